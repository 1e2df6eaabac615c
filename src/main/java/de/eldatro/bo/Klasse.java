/*
 * Persists a text value as an IdText with an integer key drawn from Klasse_SEQ, one sequence call
 * per insert. Besides the exact lookup by text, it offers a search that returns id and text pairs
 * rather than entities.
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
		// byTextAndInstanz matches text with LIKE, so callers supply their own wildcards. It keeps
		// only rows referenced by at least one LogEvent of the given instanz and sorts them by
		// text, and each result is an Object array holding id and text.
		@NamedQuery(name = "Klasse.byText", query = "from de.eldatro.bo.Klasse where text=:text"),
		@NamedQuery(name = "Klasse.byTextAndInstanz", query = "select a.id, a.text "
				+ "from de.eldatro.bo.Klasse a "
				+ "where a.text like :text "
				+ "and exists (select ' ' from de.eldatro.bo.LogEvent b "
				+ "where b.instanz=:instanz and a.id=b.klasse) order by a.text")

})
@PersistenceUnits(value = { @PersistenceUnit(unitName = "lema") })
public class Klasse extends IdText<Integer> {

	private static final String SEQ_NAME = "Klasse_SEQ";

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
