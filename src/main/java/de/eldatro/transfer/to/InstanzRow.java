/*
 * Holds one application instance as a serializable table row. The constructor copies ids, a
 * combined description, the event count, the last event date and expiry settings out of an
 * AnwendungInstanz, and later code reads them through getters. Only expiry days, additional expiry
 * days and the mail recipient can change after construction. Rows sort first by application id,
 * then by environment id.
 */
package de.eldatro.transfer.to;

import de.eldatro.bo.AnwendungInstanz;

import java.io.Serializable;
import java.util.Date;

public class InstanzRow implements Serializable, Comparable<InstanzRow> {

	private static final long serialVersionUID = 1L;
	private final int id;
	private final String name;
	private final int anzahlEvents;
	private final Date lastEvent;
	private final int verbunden;
	private final String anwendung;
	private final int umgebung;
	private int expireDays;
	private String mailAn;
	private int additionalExpiryDays;

	public int getExpireDays() {
		return expireDays;
	}

	public void setExpireDays(int expireDays) {
		this.expireDays = expireDays;
	}

	public void setMailAn(String mailAn) {
		this.mailAn = mailAn;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getAnzahlEvents() {
		return anzahlEvents;
	}

	public Date getLastEvent() {
		return lastEvent;
	}

	public int getVerbunden() {
		return this.verbunden;
	}

	/**
	 * A null event count is stored as 0. The name joins the application and environment
	 * descriptions with " - ", so "Shop" and "Test" give "Shop - Test".
	 */
	public InstanzRow(AnwendungInstanz instanz, Integer anzahlEvents,
			Date lastEvent, int verbunden) {
		this.id = instanz.getId();
		anwendung = instanz.getAnwendung().getId();
		umgebung = instanz.getUmgebung().getId();
		this.name = instanz.getAnwendung().getBeschreibung() + " - "
				+ instanz.getUmgebung().getBeschreibung();
		this.anzahlEvents = anzahlEvents != null ? anzahlEvents : 0;
		this.mailAn = instanz.getMailAn();
		this.lastEvent = lastEvent;
		this.verbunden = verbunden;
		this.expireDays = instanz.getExpiryDays();
		this.additionalExpiryDays = instanz.getAdditionalExpiryDays();
	}
	
	

	public int getAdditionalExpiryDays() {
		return additionalExpiryDays;
	}

	public void setAdditionalExpiryDays(int additionalExpiryDays) {
		this.additionalExpiryDays = additionalExpiryDays;
	}

	public String getAnwendung() {
		return anwendung;
	}

	public int getUmgebung() {
		return umgebung;
	}

	public String getMailAn() {
		return mailAn;
	}

	@Override
	public int compareTo(InstanzRow o) {
		// Environment id decides only when application ids are equal: ("A",2) sorts before
		// ("A",3), and any "A" row sorts before any "B" row whatever its environment.
		if (anwendung.equals(o.anwendung)) {
			return Integer.valueOf(umgebung).compareTo(o.umgebung);
		}
		return anwendung.compareTo(o.anwendung);
	}

	@Override
	public String toString() {
		// Id and name, e.g. "7 - Shop - Test".
		return id + " - " + name;
	}
}
