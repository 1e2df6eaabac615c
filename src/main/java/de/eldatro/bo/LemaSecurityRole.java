/*
 * JPA entity in the "lema" persistence unit describing a security role identified by a string key,
 * with the application names it covers and a set of boolean permissions. Its named query lists all
 * roles ordered by that key. Identity is based on the key alone: hashCode, equals and toString use
 * only the id.
 */
package de.eldatro.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;

@NamedQueries(@NamedQuery(name = "LemaSecurityRole.alle",
                          query = "from de.eldatro.bo.LemaSecurityRole c order by c.id"))
@Entity
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
public class LemaSecurityRole implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The key is assigned by the caller rather than generated, so it must be set before the role is
   * persisted.
   */
  @Id
  private String            id;

  /**
   * Required text naming the applications this role covers; the column does not accept null.
   */
  @Column(nullable = false)
  private String            anwendungen;

  /**
   * Each permission flag maps to a non-null column, so an unsaved role defaults every permission
   * to false.
   */
  @Column(nullable = false)
  private boolean           editLabels;

  @Column(nullable = false)
  private boolean           editAnwendungen;

  @Column(nullable = false)
  private boolean           editInstanzen;

  @Column(nullable = false)
  private boolean           editRules;

  @Column(nullable = false)
  private boolean           editPermissions;

  @Column(nullable = false)
  private boolean           editUmgebung;

  @Column(nullable = false)
  private boolean           editSystemData;

  @Column(nullable = false)
  private boolean           viewSystemData;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public boolean isEditUmgebung() {
    return editUmgebung;
  }

  public void setEditUmgebung(boolean editUmgebung) {
    this.editUmgebung = editUmgebung;
  }

  public String getAnwendungen() {
    return anwendungen;
  }

  public void setAnwendungen(String anwendungen) {
    this.anwendungen = anwendungen;
  }

  public boolean isEditSystemData() {
    return editSystemData;
  }

  public void setEditSystemData(boolean editSystemData) {
    this.editSystemData = editSystemData;
  }

  public boolean isViewSystemData() {
    return viewSystemData;
  }

  public void setViewSystemData(boolean viewSystemData) {
    this.viewSystemData = viewSystemData;
  }

  public boolean isEditLabels() {
    return editLabels;
  }

  public void setEditLabels(boolean editLabels) {
    this.editLabels = editLabels;
  }

  public boolean isEditAnwendungen() {
    return editAnwendungen;
  }

  public void setEditAnwendungen(boolean editAnwendungen) {
    this.editAnwendungen = editAnwendungen;
  }

  public boolean isEditInstanzen() {
    return editInstanzen;
  }

  public void setEditInstanzen(boolean editInstanzen) {
    this.editInstanzen = editInstanzen;
  }

  public boolean isEditRules() {
    return editRules;
  }

  public void setEditRules(boolean editRules) {
    this.editRules = editRules;
  }

  public boolean isEditPermissions() {
    return editPermissions;
  }

  public void setEditPermissions(boolean editPermissions) {
    this.editPermissions = editPermissions;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only id feeds the hash, matching equals; roles with the same id hash alike whatever their
    // permissions, and a null id hashes to 31.
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    LemaSecurityRole other = (LemaSecurityRole) obj;
    if (id == null) {
      if (other.id != null) return false;
    }
    else if (!id.equals(other.id)) return false;
    return true;
  }

  @Override
  public String toString() {
    // Returns the bare id, which is null for a role whose key has not been set yet.
    return id;
  }

}
