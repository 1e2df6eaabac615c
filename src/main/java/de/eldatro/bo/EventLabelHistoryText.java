package de.eldatro.bo;

import de.eldatro.bo.idtext.IdTextEnum;

import java.io.Serializable;

/**
 * One id of a text kind in a label's history; IdTextStore.resolve turns the id into its text.
 */
public class EventLabelHistoryText implements Serializable {

	private static final long serialVersionUID = 1L;
	private final IdTextEnum idTextEnum;
	private final long value;

	public EventLabelHistoryText(IdTextEnum idTextEnum, long value) {
		this.idTextEnum = idTextEnum;
		this.value = value;
	}

	public IdTextEnum getIdTextEnum() {
		return idTextEnum;
	}

	public long getValue() {
		return value;
	}
}
