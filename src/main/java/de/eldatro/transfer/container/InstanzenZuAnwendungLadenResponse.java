/*
 * Response listing instances as KeyValue entries with Integer values. The given list reference is
 * stored and then returned by getInstanzen.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.KeyValue;

import java.util.List;

public class InstanzenZuAnwendungLadenResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<KeyValue<Integer>> instanzen;
	public InstanzenZuAnwendungLadenResponse(List<KeyValue<Integer>> instanzen) {
		this.instanzen = instanzen;		
	}
	
	public List<KeyValue<Integer>> getInstanzen() {
		return instanzen;
	}	
	

}
