package de.eldatro.bo;

/**
 * Interface fuer alle Enums bei denen Ordinal-Werte in andere Werte uebersetzt
 * werden muessen - zum Beispiel Strings.
 */
public interface ReversibleEnum<E extends Enum<E> & ReversibleEnum<E, V>, V> {

	/**
	 * Erzeugt aus dem aktuellen Ordinal-Wert einen neuen Wert. Fuer ein String
	 * waere der Rueckgabewert zum Beispiel ein String, der den aktuellen
	 * Enum-Wert als Text untergebracht hat. Konrekt wird die convert Methode
	 * von der Implementierenden Klasse bereitgestellt
	 */
	V convert();
}
