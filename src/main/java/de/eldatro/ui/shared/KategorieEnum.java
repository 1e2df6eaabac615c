package de.eldatro.ui.shared;

import de.eldatro.bo.ReversibleEnum;

/**
 * Category of an EventLabel; a label from EventLabel.create starts in category 1.
 */
public enum KategorieEnum implements ReversibleEnum<KategorieEnum, Integer> {
	fehler(1);

	private static final ReverseEnumMap<KategorieEnum, Integer> map = ReverseEnumMap.create(KategorieEnum.class);

	private final int code;

	KategorieEnum(int code) {
		this.code = code;
	}

	public static KategorieEnum get(Integer code) {
		return map.get(code);
	}

	@Override
	public Integer convert() {
		return code;
	}
}
