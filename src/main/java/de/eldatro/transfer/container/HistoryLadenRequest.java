/*
 * Request of type HistoryLaden describing one page of history for an instance. The constructor
 * fixes the instance, limit and offset, and it normalises the filter. datumUnique, the load mode,
 * the filter option, the id and the istZurueck flag stay mutable through setters. toString builds
 * a readable summary of the request, and getParameters reuses that same text.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;
import de.eldatro.ui.shared.DatumUniqueUtil;
import de.eldatro.ui.shared.OptionFilter;

public class HistoryLadenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final int instanzId;
	/**
	 * Always 0, because the only constructor assigns 0 and the field is final.
	 */
	private final int offset;
	private final int limit;
	private long datumUnique;
	/**
	 * Set only through setIstZurueck; nothing here derives it from ladeModus, whose enum has its
	 * own istZurueck flag.
	 */
	private boolean istZurueck;
	private OptionFilter option;
	private Integer id;
	private LadeModus ladeModus;

	/**
	 * The passed option is kept only when id is non-null. For example, id null with any option
	 * stores OptionFilter.Alle and a null id.
	 */
	public HistoryLadenRequest(int instanzId, long datumUnique,
			OptionFilter option, Integer id, LadeModus ladeModus, int limit) {
		super(ServerRequest.HistoryLaden);
		this.instanzId = instanzId;
		this.datumUnique = datumUnique;
		this.ladeModus = ladeModus;
		this.offset = 0;

		this.limit = limit;

		// without an id there is nothing to filter on
		if (id == null) {
			this.option = OptionFilter.Alle;
			this.id = null;
		} else {
			this.option = option;
			this.id = id;
		}

	}

	public int getInstanzId() {
		return instanzId;
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setIstZurueck(boolean istZurueck) {
		this.istZurueck = istZurueck;
	}

	public long getDatumUnique() {
		return datumUnique;
	}

	public void setDatumUnique(long datumUnique) {
		this.datumUnique = datumUnique;
	}

	public boolean isIstZurueck() {
		return istZurueck;
	}

	public LadeModus getLadeModus() {
		return ladeModus;
	}

	public void setLadeModus(LadeModus ladeModus) {
		this.ladeModus = ladeModus;
	}

	public OptionFilter getOption() {
		return option;
	}

	public void setOption(OptionFilter option) {
		this.option = option;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Each mode pairs two flags. Only zurueck has istMitOffset true; vor is the only mode with
	 * istZurueck false; mitte and refresh carry identical flags.
	 */
	public enum LadeModus {
		mitte(true, false), vor(false, false), zurueck(true, true), refresh(
				true, false);

		private final boolean istZurueck;
		private final boolean istMitOffset;

		public boolean isIstZurueck() {
			return istZurueck;
		}

		public boolean isIstMitOffset() {
			return istMitOffset;
		}

		LadeModus(boolean istZurueck, boolean istMitOffset) {
			this.istZurueck = istZurueck;
			this.istMitOffset = istMitOffset;
		}
	}

	/**
	 * Calls toString on option and ladeModus directly, so a null in either throws
	 * NullPointerException. A null id prints as "null". The date goes through
	 * DatumUniqueUtil.toDate.
	 */
	@Override
	public String toString() {
		return "Instanz: " + instanzId + ", Option: " + option.toString()
				+ ", LadeModus: " + ladeModus.toString() + ", ID: " + id
				+ ", Datum: " + DatumUniqueUtil.toDate(datumUnique)
				+ ", Limit: " + limit;
	}

	/**
	 * Parameter text is the same summary as toString, so both must change together.
	 */
	@Override
	public String getParameters() {
		return toString();
	}
}
