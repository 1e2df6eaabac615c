/*
 * Serializable map from label id to event key, filled one label at a time.
 */
package de.eldatro.transfer.store;

import de.eldatro.bo.EventLabel;

import java.io.Serializable;
import java.util.HashMap;

public class EventLabelStore implements Serializable {

  private static final long serialVersionUID = 1L;
  private final HashMap<Long, String> labels = new HashMap<>();

  public HashMap<Long, String> getLabelKey() {
    return labels;
  }

  public void append(EventLabel label) {
    // Keeps the first key seen for an id; a later label with the same id is ignored.
    if (!labels.containsKey(label.getId())) {
      labels.put(label.getId(), label.getEventKey());
    }
  }

}
