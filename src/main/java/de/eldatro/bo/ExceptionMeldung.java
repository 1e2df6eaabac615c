/*
 * Persists a text value as an IdText with an integer key taken from ExceptionMeldung_SEQ;
 * allocationSize 1 means every insert asks the sequence for its next value.
 * ExceptionMeldung.byText fetches the row whose text equals the given parameter, so an existing
 * key can be looked up before a new row is created.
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
@NamedQueries({
		@NamedQuery(name = "ExceptionMeldung.byText", query = "from de.eldatro.bo.ExceptionMeldung where text=:text") })
@PersistenceUnits(value = { @PersistenceUnit(unitName = "lema") })
public class ExceptionMeldung extends IdText<Integer> {

	private static final String SEQ_NAME = "ExceptionMeldung_SEQ";

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
	@SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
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
