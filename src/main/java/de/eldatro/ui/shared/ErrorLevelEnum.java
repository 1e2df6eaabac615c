package de.eldatro.ui.shared;

import de.eldatro.bo.ReversibleEnum;

/**
 * Log levels on log4j's integer scale; the queries' "only errors" threshold 40000 is ERROR.
 */
public enum ErrorLevelEnum implements ReversibleEnum<ErrorLevelEnum, Integer> {
	TRACE(5000), DEBUG(10000), INFO(20000), WARN(30000), ERROR(40000), FATAL(50000);

	private static final ReverseEnumMap<ErrorLevelEnum, Integer> map = ReverseEnumMap.create(ErrorLevelEnum.class);

	private final int code;

	ErrorLevelEnum(int code) {
		this.code = code;
	}

	public static ErrorLevelEnum get(Integer code) {
		return map.get(code);
	}

	@Override
	public Integer convert() {
		return code;
	}
}
