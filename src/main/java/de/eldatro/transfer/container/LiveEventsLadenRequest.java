/*
 * Request of type LiveEventsLaden for one instance. It carries a page size, an optional
 * lastDatumUnique and an optional user. The two constructors differ only in whether
 * lastDatumUnique is supplied, and getParameters prints every field.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class LiveEventsLadenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final int instanz;
	private final int elementeInPage;
	/**
	 * Boxed so it can be null. The shorter constructor always leaves it null.
	 */
	private final Long lastDatumUnique;
	private final Integer user;

	public int getInstanz() {
		return instanz;
	}

	public LiveEventsLadenRequest(int instanz, int elementeInPage,
			Long lastDatumUnique, Integer user) {
		super(ServerRequest.LiveEventsLaden);
		this.instanz = instanz;
		this.elementeInPage = elementeInPage;
		this.lastDatumUnique = lastDatumUnique;
		this.user = user;
	}

	/**
	 * Same as the full constructor with lastDatumUnique set to null.
	 */
	public LiveEventsLadenRequest(int instanz, int elementeInPage, Integer user) {
		this(instanz, elementeInPage, null, user);
	}

	
	public int getElementeInPage() {
		return elementeInPage;
	}

	public Long getLastDatumUnique() {
		return lastDatumUnique;
	}
	
	public Integer getUser() {
		return user;
	}
	
	/**
	 * Null values print as "null". For example, instance 3, page size 50, with no date and no user
	 * gives "Instanz: 3, elementeInPage: 50, Datum:null, User: null".
	 */
	@Override
	public String getParameters() {
		return "Instanz: " + instanz + ", elementeInPage: " + elementeInPage + ", Datum:" + lastDatumUnique + ", User: " + user;
	}
}
