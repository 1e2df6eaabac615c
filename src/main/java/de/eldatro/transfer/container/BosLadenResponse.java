/*
 * Generic response wrapping a list of any element type. getList returns exactly the list that was
 * passed to the constructor.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;

import java.util.List;

public class BosLadenResponse<T> extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<T> list;
	public BosLadenResponse(List<T> list) {
		this.list = list;
	}
	public List<T> getList() {
		return list;
	}
}
