/*
 * Request of type LabelSuchen carrying a string named anwendung and a LabelFilter. Both are fixed
 * at construction, and getParameters joins them into one line.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;
import de.eldatro.ui.shared.LabelFilter;

public class LabelSuchenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final String anwendung;
	private final LabelFilter filter;
	
	public String getAnwendung() {
		return anwendung;
	}
	public LabelSuchenRequest(String anwendung, LabelFilter filter) {
		super(ServerRequest.LabelSuchen);
		this.anwendung = anwendung;
		this.filter = filter;
	}
	public LabelFilter getFilter() {
		return filter;
	}
	
	/**
	 * Uses string concatenation, so a null anwendung or filter appears as "null". For example,
	 * "app" with a null filter gives "app, Filter: null".
	 */
	@Override
	public String getParameters() {
		return anwendung + ", Filter: " + filter;
	}
}
