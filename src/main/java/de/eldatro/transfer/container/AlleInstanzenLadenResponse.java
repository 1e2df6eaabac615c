/*
 * Response holding a list of InstanzRow results. The constructor keeps the given list reference,
 * and getRows returns that same list.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.InstanzRow;

import java.util.ArrayList;

public class AlleInstanzenLadenResponse extends ResponseContainer {
	private final ArrayList<InstanzRow> rows;
	private static final long serialVersionUID = 1L;

	public AlleInstanzenLadenResponse(ArrayList<InstanzRow> rows) {
		this.rows = rows;
	}

	public ArrayList<InstanzRow> getRows() {
		return rows;
	}

}
