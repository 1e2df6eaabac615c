/*
 * Stores a text as a row in the lema unit, keyed by an Integer from Version_SEQ. Version.byText
 * returns the rows whose text equals the :text parameter exactly.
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
    @NamedQuery(name = "Version.byText", query = "from de.eldatro.bo.Version where text=:text")
})
public class Version extends IdText<Integer> {
    static final private String SEQ_NAME = "Version_SEQ";
	// allocationSize 1 makes each insert draw a single value from Version_SEQ, starting at 1.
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
