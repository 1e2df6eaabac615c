/*
 * Maps each classification constant to its int code and back. The reverse map is built once when
 * the enum class loads, and get gives null for any code that no constant carries.
 */
package de.eldatro.ui.shared;

import de.eldatro.bo.ReversibleEnum;

/**
 * Classification of a log event (LogEvent.klassifizierung).
 */
public enum ErrorTypeEnum implements ReversibleEnum<ErrorTypeEnum, Integer> {
	;

	private static final ReverseEnumMap<ErrorTypeEnum, Integer> map = ReverseEnumMap.create(ErrorTypeEnum.class);

	private final int code;

	ErrorTypeEnum(int code) {
		this.code = code;
	}

	public static ErrorTypeEnum get(Integer code) {
		return map.get(code);
	}

	@Override
	public Integer convert() {
		return code;
	}
}
