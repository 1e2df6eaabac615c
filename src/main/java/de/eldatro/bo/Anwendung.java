/*
 * Persists an application keyed by a caller-chosen string id, with a description, an optional link
 * and two settings for a label generator: an on/off flag and a minimum level. The level is stored
 * as a plain int column, and getLevelEnum and setLevelEnum convert it to and from ErrorLevelEnum
 * so callers can work with the enum. Instances print as their id and sort by it.
 */
package de.eldatro.bo;

import de.eldatro.ui.shared.ErrorLevelEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Anwendung für Lema
 * <br>Eine Anwendung ordnet mehrere Instanzen zu...
 *
 */
@Entity
@NamedQueries({
        // Loads all applications sorted by id.
        @NamedQuery(name = "Anwendung.alle", query = "from de.eldatro.bo.Anwendung c order by c.id"),
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@PersistenceUnits(value = @PersistenceUnit(unitName = "lema"))
public class Anwendung implements Serializable, Comparable<Anwendung> {
    private static final long serialVersionUID = 1L;

    // The id is not generated and is limited to 100 characters; toString and compareTo both depend
    // on it being set.
    @Id
    @Column(length = 100)
    private String id;

    @Column(nullable = false, length = 255)
    private String beschreibung;

    @Column(nullable = true, length = 255)
    private String jiraLink;

    @Column(nullable = false)
    private int labelGeneratorMinimumLevel;

    @Column(nullable = false)
    private boolean labelGeneratorActive;

    @Deprecated
    public Anwendung() {
    }

    // New applications start with the label generator off and the minimum level at ERROR;
    // beschreibung stays null and must be set before persisting, because its column is not
    // nullable.
    public Anwendung(String id) {
        this.id = id;
        this.labelGeneratorActive = false;
        this.labelGeneratorMinimumLevel = ErrorLevelEnum.ERROR.convert();
    }

    public int getLabelGeneratorMinimumLevel() {
        return labelGeneratorMinimumLevel;
    }

    public void setLabelGeneratorMinimumLevel(int labelGeneratorMinimumLevel) {
        this.labelGeneratorMinimumLevel = labelGeneratorMinimumLevel;
    }

    public boolean isLabelGeneratorActive() {
        return labelGeneratorActive;
    }

    public void setLabelGeneratorActive(boolean labelGeneratorActive) {
        this.labelGeneratorActive = labelGeneratorActive;
    }

    public String getJiraLink() {
        return jiraLink;
    }

    public void setJiraLink(String jiraLink) {
        this.jiraLink = jiraLink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    @Override
    public String toString() {
        return id;
    }

    public ErrorLevelEnum getLevelEnum() {
        return ErrorLevelEnum.get(labelGeneratorMinimumLevel);
    }

    public void setLevelEnum(ErrorLevelEnum e) {
        this.labelGeneratorMinimumLevel = e.convert();
    }

    // Compares ids with String.compareTo, so the order is case-sensitive and a null id on either
    // side throws NullPointerException.
    @Override
    public int compareTo(Anwendung o) {
        return id.compareTo(o.getId());
    }

}
