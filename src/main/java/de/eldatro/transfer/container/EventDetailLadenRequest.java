/*
 * Request of type EventDetailLaden that names one event by its numeric id.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class EventDetailLadenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final long eventId;

	public EventDetailLadenRequest(long eventId) {
		super(ServerRequest.EventDetailLaden);
		this.eventId = eventId;
	}

	public long getEventId() {
		return eventId;
	}
	
	/**
	 * The parameter text is only the id in decimal, so 42 becomes "42".
	 */
	@Override
	public String getParameters() {
		return String.valueOf(eventId);
	}

}
