/*
 * JPA entity in the "lema" persistence unit that inherits its text handling from IdText with an
 * Integer key, and whose named query finds a classification by its exact text.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdText;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;

@NamedQueries(
    @NamedQuery(name = "Klassifizierung.byText", query = "from de.eldatro.bo.Klassifizierung where text=:text"))
@Entity
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
public class Klassifizierung extends IdText<Integer> {

  private static final String SEQ_NAME = "Klassifizierung_SEQ";

  @Override
  public Integer getId() {
    return id;
  }

  /**
   * Keys come from Klassifizierung_SEQ starting at 1, and because allocationSize is 1 every insert
   * asks the sequence for the next value instead of reserving a block.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
  @SequenceGenerator(initialValue = 1, name = SEQ_NAME, sequenceName = SEQ_NAME, allocationSize = 1)
  private Integer                                                   id;

  @Override
  public void setId(final Integer id) {
    this.id = id;
  }

}
