/*
 * Response listing options as KeyValue entries with Integer values. getOptions returns the list
 * reference given to the constructor.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.KeyValue;

import java.util.List;

public class OptionFilterLadenResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<KeyValue<Integer>> options;
	public OptionFilterLadenResponse(List<KeyValue<Integer>> options) {
		this.options = options;
	}
	
	public List<KeyValue<Integer>> getOptions() {
		return options;
	}

}
