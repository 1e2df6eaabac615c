package de.eldatro.bo;

/**
 * Einheitliche Methode zum Ermitteln einer ID
 */
public interface HasId<T> {
	/**
	 * Lets generic code read an entity's id, whatever its type T.
	 */
	T getId();
}
