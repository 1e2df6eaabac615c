package de.eldatro.bo.idtext;

import de.eldatro.bo.HasId;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * Base of all text entities that {@link IdTextCache} serves by id. StringCache marks an id with no
 * row by a dummy whose id is the IdTextEnum's zero and whose text is "".
 */
@MappedSuperclass
public abstract class IdText<T extends Number> implements HasId<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public abstract void setId(T id);

	/**
	 * Stored texts have ids from their sequence, starting at 1; a dummy has the zero id.
	 */
	public boolean isValid() {
		return getId() != null && getId().longValue() != 0;
	}
}
