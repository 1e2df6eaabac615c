/*
 * Base callback whose failure handler does nothing, so subclasses need only implement onSuccess.
 */
package de.eldatro.transfer;

public abstract class AsyncCallbackIgnoreError<T> implements AsyncCallback<T> {

	@Override
	public void onFailure(Throwable caught) {

	}

}
