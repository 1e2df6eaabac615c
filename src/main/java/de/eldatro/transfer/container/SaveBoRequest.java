/*
 * Packs one object into a request of kind SaveBo for the server.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class SaveBoRequest extends RequestContainer {

  private final Object bo;
  private static final long serialVersionUID = 1L;

  public SaveBoRequest(Object bo) {
    super(ServerRequest.SaveBo);
    this.bo = bo;
  }

  public Object getBo() {
    return bo;
  }

  @Override
  public String getParameters() {
    // Reports the object's runtime class name; a null bo makes this throw NullPointerException.
    return bo.getClass().getName();
  }

}
