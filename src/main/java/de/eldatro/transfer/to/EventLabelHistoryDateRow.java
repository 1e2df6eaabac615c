/*
 * Holds one row of a week-based history table: a year and week, the dates the row covers, and
 * event counts summed per instance plus an overall total. A second constructor builds a summary
 * row spanning several weeks, flagged by istAlle. Rows compare, hash and sort by year and week
 * only.
 */
package de.eldatro.transfer.to;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class EventLabelHistoryDateRow implements Serializable, Comparable<EventLabelHistoryDateRow> {

	private static final long serialVersionUID = 1L;
	private final int year;
	private final int week;
	private final HashMap<Integer, Integer> counts;
	private int count;
	/**
	 * Mapping from a column number to an instance key; it stays null until setMapNrZuInstanz is
	 * called, so that call must come before getCount(int).
	 */
	private HashMap<Integer, Integer> mapNrZuInstanz;
	private final Date giltVon;
	private final Date giltBis;
	private final boolean istAlle;

	public int getYear() {
		return year;
	}

	public int getWeek() {
		return week;
	}

	public int getCount() {
		return count;
	}

	public HashMap<Integer, Integer> getCounts() {
		return counts;
	}

	public HashMap<Integer, Integer> getMapNrZuInstanz() {
		return mapNrZuInstanz;
	}

	public void setMapNrZuInstanz(HashMap<Integer, Integer> mapNrZuInstanz) {
		this.mapNrZuInstanz = mapNrZuInstanz;
	}

	/**
	 * Summary row: covers the start of weekMin in yearMin through six days after the start of
	 * weekMax in yearMax. It stores week weekMax + 1 so it sorts after the last real week, e.g.
	 * weekMax 52 gives week 53.
	 */
	public EventLabelHistoryDateRow(int yearMin, int weekMin, int yearMax, int weekMax) {
		Calendar calendar = Calendar.getInstance();
		// clear resets every field, so only week and year determine the date. The day comes from
		// the default locale's first day of week, via Calendar.getInstance.
		calendar.clear();
		calendar.set(Calendar.WEEK_OF_YEAR, weekMin);
		calendar.set(Calendar.YEAR, yearMin);
		this.giltVon = calendar.getTime();

		calendar.clear();
		calendar.set(Calendar.WEEK_OF_YEAR, weekMax);
		calendar.set(Calendar.YEAR, yearMax);
		calendar.add(Calendar.DAY_OF_MONTH, 6);
		this.giltBis = calendar.getTime();
		this.year = yearMax;
		this.week = weekMax + 1;
		counts = new HashMap<>();
		istAlle = true;
	}

	/**
	 * Single-week row: giltVon is the first day of that week and giltBis is six days later, with
	 * the time at midnight.
	 */
	public EventLabelHistoryDateRow(int year, int week) {
		this.year = year;
		this.week = week;
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.WEEK_OF_YEAR, week);
		calendar.set(Calendar.YEAR, year);
		this.giltVon = calendar.getTime();

		calendar.add(Calendar.DAY_OF_MONTH, 6);
		this.giltBis = calendar.getTime();

		counts = new HashMap<>();
		istAlle = false;
	}

	public boolean isIstAlle() {
		return istAlle;
	}

	public Date getGiltVon() {
		return giltVon;
	}

	public Date getGiltBis() {
		return giltBis;
	}

	/**
	 * Adds to both the total and the instance's own sum, e.g. add(3, 5) then add(3, 2) gives
	 * counts {3=7} and count 7.
	 */
	public void add(int instanz, int count) {
		this.count += count;
		if (!counts.containsKey(instanz)) {
			counts.put(instanz, count);
		} else {
			counts.put(instanz, counts.get(instanz) + count);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + week;
		result = prime * result + year;
		return result;
	}

	/**
	 * Only year and week decide equality; counts and dates are ignored, so a summary row never
	 * equals the row for week weekMax.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EventLabelHistoryDateRow other = (EventLabelHistoryDateRow) obj;
		if (week != other.week)
			return false;
		if (year != other.year)
			return false;
		return true;
	}

	@Override
	public int compareTo(EventLabelHistoryDateRow o) {
		if (year == o.year) {
			if (week == o.week) {
				return 0;
			} else {
				return Integer.valueOf(week).compareTo(o.week);
			}
		} else {
			return Integer.valueOf(year).compareTo(o.year);
		}
	}

	/**
	 * Translates a column number to an instance key and returns that instance's sum, or 0 when
	 * either lookup finds nothing.
	 */
	public int getCount(int nr) {
		final Integer key = mapNrZuInstanz.get(nr);
		if (key != null) {
			final Integer count = counts.get(key);
			if (count != null) {
				return count;
			} else {
				return 0;
			}
		}
		return 0;
	}

}
