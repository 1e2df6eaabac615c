package de.eldatro.ui.shared;

import de.eldatro.bo.ReversibleEnum;

import java.util.HashMap;

/**
 * Maps each constant's convert() value back to the constant.
 */
public class ReverseEnumMap<E extends Enum<E> & ReversibleEnum<E, V>, V> {

	private final HashMap<V, E> map = new HashMap<>();

	private ReverseEnumMap(Class<E> clazz) {
		for (E e : clazz.getEnumConstants()) {
			map.put(e.convert(), e);
		}
	}

	public static <E extends Enum<E> & ReversibleEnum<E, V>, V> ReverseEnumMap<E, V> create(Class<E> clazz) {
		return new ReverseEnumMap<>(clazz);
	}

	/**
	 * Null for a value that no constant has.
	 */
	public E get(V value) {
		return map.get(value);
	}
}
