/*
 * Stores a user's text together with surname and first name, keyed by an Integer from UserId_SEQ
 * in the lema unit. UserId.byText finds rows by exact text. UserId.byTextAndInstanz returns the id
 * and a display string for users who have at least one LogEvent with the given instanz. toStringUi
 * builds the label for a single user.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdText;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;

@Entity
@PersistenceUnits({
@PersistenceUnit(unitName= "lema") })

@NamedQueries({
    // In byTextAndInstanz, LIKE matches against text, surname and first name, in that order. The
    // returned label lists text, first name and surname instead. Any wildcards must already be in
    // :text.
    @NamedQuery(name = "UserId.byText", query = "from de.eldatro.bo.UserId where text=:text"),
    @NamedQuery(name = "UserId.byTextAndInstanz", query = "select a.id, concat(a.text,' ',a.vorname,' ',a.nachname) from de.eldatro.bo.UserId a where concat(a.text,' ',a.nachname,' ',a.vorname) like :text and exists (select ' ' from de.eldatro.bo.LogEvent b where b.instanz=:instanz and a.id=b.userId) order by a.text")
})
public class UserId extends IdText<Integer> {
    static final private String SEQ_NAME = "UserId_SEQ";
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator=SEQ_NAME)
	@SequenceGenerator(name=SEQ_NAME, sequenceName=SEQ_NAME,  initialValue=1, allocationSize=1)
	private Integer id;

    @Override
    public Integer getId() {
        return id;
    }
    @Override
    public void setId(Integer id) {
        this.id = id;
    }
    
    @Column
    private String nachname;
    @Column
    private String vorname = "";
    
    /**
     * Prüfen ob das unbedingt sein muss.... :(
     */
    public UserId() {
        // Both names start as empty strings, so a new object is persisted with empty names rather
        // than null.
        nachname = "";
    }

    public String getNachname() {
        return nachname;
    }
    public void setNachname(String nachname) {
        this.nachname = nachname;
    }
    public String getVorname() {
        return vorname;
    }
    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    /**
     * Return the user's text followed by the surname and, if both are set,
     * a comma and the first name, for display.
     *
     * @return the string
     */
    public String toStringUi() {
        // For example, text jdoe, nachname Doe and vorname John give "jdoe Doe, John". If nachname
        // is empty, only "jdoe" is returned, even when vorname is set.
        StringBuilder builder = new StringBuilder();
        builder.append(getText());
        if (nachname != null && !nachname.equals("")) {
            builder.append(" ").append(nachname);
            if (vorname != null && !vorname.equals("")) {
                builder.append(", ").append(vorname);
            }
        }
        return builder.toString();
    }

}
