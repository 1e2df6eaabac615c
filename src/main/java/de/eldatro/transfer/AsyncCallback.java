/*
 * Callback contract with separate methods for receiving either a failure or a successful result.
 */
package de.eldatro.transfer;

public interface AsyncCallback<T> {
	
	void onFailure(Throwable caught);
	void onSuccess(T result);
}
