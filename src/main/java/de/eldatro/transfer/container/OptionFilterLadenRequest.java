/*
 * Request of type OptionFilterLaden carrying an instance number, an OptionFilter and a string
 * named likeOption. All three are fixed at construction.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;
import de.eldatro.ui.shared.OptionFilter;

public class OptionFilterLadenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final int instanz;
	private final OptionFilter filter;
	private final String likeOption;
	
	public OptionFilterLadenRequest(int instanz, OptionFilter filter,
			String likeOption) {
		super(ServerRequest.OptionFilterLaden);
		this.instanz = instanz;
		this.filter = filter;
		this.likeOption = likeOption;
	}
	public int getInstanz() {
		return instanz;
	}
	public OptionFilter getFilter() {
		return filter;
	}
	public String getLikeOption() {
		return likeOption;
	}
	
	@Override
	public String getParameters() {
		// The instance and the like text are separated by ": " rather than ", ". Null values print
		// as "null", so instance 2 with like "ab" and a null filter gives "Instanz: 2: Like: ab,
		// Filter: null".
		return "Instanz: " + instanz + ": Like: " + likeOption + ", Filter: " + filter;
	}
}
