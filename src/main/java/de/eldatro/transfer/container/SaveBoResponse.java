/*
 * Response type that adds no fields or methods to ResponseContainer.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;

public class SaveBoResponse extends ResponseContainer {

}
