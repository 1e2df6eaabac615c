/*
 * Serializable lookup built once from a list, indexing each AnwendungUmgebung by its id.
 */
package de.eldatro.transfer.store;

import de.eldatro.bo.AnwendungUmgebung;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UmgebungStore implements Serializable {

  private static final long serialVersionUID = 1L;
  private final HashMap<Integer, AnwendungUmgebung> map = new HashMap<>();

  public UmgebungStore(List<AnwendungUmgebung> list) {
    for (AnwendungUmgebung anwendungUmgebung : list) {
      // A later entry with a duplicate id replaces the earlier one, unlike the first-wins append
      // in the other stores.
      map.put(anwendungUmgebung.getId(), anwendungUmgebung);
    }
  }

  public HashMap<Integer, AnwendungUmgebung> getMap() {
    return map;
  }
}
