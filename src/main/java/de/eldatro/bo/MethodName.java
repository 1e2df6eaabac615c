/*
 * Stores method names as entities with a sequence-generated Integer key. The name is kept in the
 * inherited text column. The byText named query finds an entry by its exact name.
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
@NamedQueries( { @NamedQuery(name = "MethodName.byText", query = "from de.eldatro.bo.MethodName where text=:text") })
@PersistenceUnits( { @PersistenceUnit(unitName = "lema") })
public class MethodName extends IdText<Integer> {

	private static final long serialVersionUID = 1L;

	private final static String SEQ_NAME = "MethodName_SEQ";

	// Because allocationSize is 1, each insert draws exactly one value from the database sequence,
	// starting at 1.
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
