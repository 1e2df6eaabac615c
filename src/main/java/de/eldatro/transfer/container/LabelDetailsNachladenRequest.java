/*
 * Request of type LabelDetailsNachladen that identifies one label by its numeric id.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class LabelDetailsNachladenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final long labelId;
	public LabelDetailsNachladenRequest(long labelId) {
		super(ServerRequest.LabelDetailsNachladen);
		this.labelId = labelId;
	}
	public long getLabelId() {
		return labelId;
	}
	
	/**
	 * The parameter text is only the id in decimal, so 7 becomes "7".
	 */
	@Override
	public String getParameters() {
		return String.valueOf(labelId);
	}
}
