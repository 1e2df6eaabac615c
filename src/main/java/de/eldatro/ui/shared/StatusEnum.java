/*
 * Label status stored as an int code, with neu as 1. get turns a stored code back into its
 * constant through a reverse map built once at class load and gives null for a code no constant
 * has, such as 2.
 */
package de.eldatro.ui.shared;

import de.eldatro.bo.ReversibleEnum;

/**
 * Processing status of an EventLabel.
 */
public enum StatusEnum implements ReversibleEnum<StatusEnum, Integer> {
	neu(1);

	private static final ReverseEnumMap<StatusEnum, Integer> map = ReverseEnumMap.create(StatusEnum.class);

	private final int code;

	StatusEnum(int code) {
		this.code = code;
	}

	public static StatusEnum get(Integer code) {
		return map.get(code);
	}

	@Override
	public Integer convert() {
		return code;
	}
}
