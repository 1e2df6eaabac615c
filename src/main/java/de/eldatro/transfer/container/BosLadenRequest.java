/*
 * BosLaden request for objects of the class clazz, with an optional serializable filter that is
 * sent along with the class.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

import java.io.Serializable;

public class BosLadenRequest<T> extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final Class<T> clazz;
	private final Serializable filter;

	@Override
	public String getParameters() {
		// Only the class name goes into the parameter text, and the filter is left out of it.
		return this.clazz.getName();
	}

	public BosLadenRequest(final Class<T> clazz, final Serializable filter) {
		super(ServerRequest.BosLaden);
		this.clazz = clazz;
		this.filter = filter;
	}

	public BosLadenRequest(final Class<T> clazz) {
		// The filter is left null in this form.
		this(clazz, null);
	}

	public Serializable getFilter() {
		return this.filter;
	}

	public Class<T> getClazz() {
		return this.clazz;
	}
}
