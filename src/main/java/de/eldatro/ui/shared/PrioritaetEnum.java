package de.eldatro.ui.shared;

import de.eldatro.bo.ReversibleEnum;

/**
 * Priority of an EventLabel; a new label starts at 2, one from EventLabel.create at 1.
 */
public enum PrioritaetEnum implements ReversibleEnum<PrioritaetEnum, Integer> {
	hoch(1), normal(2);

	private static final ReverseEnumMap<PrioritaetEnum, Integer> map = ReverseEnumMap.create(PrioritaetEnum.class);

	private final int code;

	PrioritaetEnum(int code) {
		this.code = code;
	}

	public static PrioritaetEnum get(Integer code) {
		return map.get(code);
	}

	@Override
	public Integer convert() {
		return code;
	}
}
