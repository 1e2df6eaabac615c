package de.eldatro.transfer.to;

import java.io.Serializable;

/**
 * One entry of the option lists in the responses.
 */
public class KeyValue<T> implements Serializable {

	private static final long serialVersionUID = 1L;
}
