/*
 * Empty serializable base type that the response containers extend.
 */
package de.eldatro.transfer;

import java.io.Serializable;

public abstract class ResponseContainer implements Serializable {

	private static final long serialVersionUID = 1L;

}
