package de.eldatro.ui.shared;

import java.util.Date;

/**
 * Builds one long from an event time and its sender number: unique for each pair while the number
 * stays below FACTOR, and ordered by the event time first.
 */
public final class DatumUniqueUtil {

	private static final long FACTOR = 1000000L;

	private DatumUniqueUtil() {
	}

	public static long createDatumUnique(int nr, long datum) {
		return datum * FACTOR + nr;
	}

	public static Date toDate(long datumUnique) {
		return new Date(Math.floorDiv(datumUnique, FACTOR));
	}
}
