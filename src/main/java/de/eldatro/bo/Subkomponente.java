/*
 * Stores a text as a row in the lema unit, keyed by an Integer from Subkomponente_SEQ.
 * Subkomponente.byText returns the rows whose text equals the :text parameter exactly.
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

@Entity
@PersistenceUnits({
@PersistenceUnit(unitName= "lema") })

@NamedQueries({
    @NamedQuery(name = "Subkomponente.byText", query = "from de.eldatro.bo.Subkomponente where text=:text")
})
public class Subkomponente extends IdText<Integer> {
    static final private String SEQ_NAME = "Subkomponente_SEQ";
	// allocationSize 1 means every persisted entity consumes one value of the database sequence,
	// which starts at 1. No keys are reserved in blocks.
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
}
