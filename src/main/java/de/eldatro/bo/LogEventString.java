/*
 * Holds one log event as it arrives, before its texts are turned into database ids. Numeric fields
 * (date, instance, level, line, sender number, environment) are kept directly, while every text
 * attribute lives in a map keyed by IdTextEnum. The named setters such as setVersion or
 * setHostname are shortcuts that write into that map. toLogEvent is the end of the path: it looks
 * each stored text up in per-type id tables and builds a LogEvent from the resulting numbers.
 * equals and hashCode compare every field, including the whole text map.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.ui.shared.ErrorLevelEnum;

import java.util.HashMap;

import javax.persistence.EntityManager;

public class LogEventString {

	/**
	 * Holds one entry for every IdTextEnum constant because the constructor puts each key in up
	 * front. Texts that were never set stay mapped to null rather than being absent.
	 */
	private final HashMap<IdTextEnum, String> map;

	private long datum;

	private int instanz;

	private Integer level;

	private Integer line;

	private int instanzSenderNr;

	private final String anwendung;

	private boolean validateLabel;
	
	private final int umgebung;
	

	/**
	 * Uses the usual 31-multiplier scheme over the same fields that equals compares, so equal
	 * objects get equal hashes. The long date is folded to an int by XOR of its high and low
	 * halves. The flag adds 1231 for true and 1237 for false, the same constants Boolean.hashCode
	 * uses.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((anwendung == null) ? 0 : anwendung.hashCode());
		result = prime * result + (int) (datum ^ (datum >>> 32));
		result = prime * result + instanz;
		result = prime * result + instanzSenderNr;
		result = prime * result + ((level == null) ? 0 : level.hashCode());
		result = prime * result + ((line == null) ? 0 : line.hashCode());
		result = prime * result + ((map == null) ? 0 : map.hashCode());
		result = prime * result + umgebung;
		result = prime * result + (validateLabel ? 1231 : 1237);
		return result;
	}



	/**
	 * Two instances are equal only if every field matches, including the complete text map, where
	 * a null value counts as equal only to null. Exact runtime class equality is required, so a
	 * subclass instance never equals a LogEventString.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LogEventString other = (LogEventString) obj;
		if (anwendung == null) {
			if (other.anwendung != null) {
				return false;
			}
		} else if (!anwendung.equals(other.anwendung)) {
			return false;
		}
		if (datum != other.datum) {
			return false;
		}
		if (instanz != other.instanz) {
			return false;
		}
		if (instanzSenderNr != other.instanzSenderNr) {
			return false;
		}
		if (level == null) {
			if (other.level != null) {
				return false;
			}
		} else if (!level.equals(other.level)) {
			return false;
		}
		if (line == null) {
			if (other.line != null) {
				return false;
			}
		} else if (!line.equals(other.line)) {
			return false;
		}
		if (map == null) {
			if (other.map != null) {
				return false;
			}
		} else if (!map.equals(other.map)) {
			return false;
		}
		if (umgebung != other.umgebung) {
			return false;
		}
		if (validateLabel != other.validateLabel) {
			return false;
		}
		return true;
	}



	public String getAnwendung() {
		return anwendung;
	}

	public int getInstanzSenderNr() {
		return instanzSenderNr;
	}

	public void setInstanzSenderNr(int instanzSenderNr) {
		this.instanzSenderNr = instanzSenderNr;
	}

	/**
	 * The lookup map must contain a table for every IdTextEnum constant, because resolve is called
	 * for each one. The Klasse id must resolve to a non-null Number, since intValue() is called on
	 * it to create the event. The loop then sets all types on the event, including Klasse again.
	 */
	public LogEvent toLogEvent(EntityManager em, HashMap<IdTextEnum, HashMap<String, Number>> map) {
		final Number klasseId = resolve(map, IdTextEnum.Klasse);
		final LogEvent e = LogEvent.create(level, datum, klasseId.intValue(), instanz);
		e.setLine(getLine());
		e.setInstanzSenderNr(getInstanzSenderNr());
		for (final IdTextEnum type : IdTextEnum.values()) {
			e.set(type, resolve(map, type));
		}
		return e;
	}


	/**
	 * Finds the table for the type and looks up this event's text for that type. If the type has
	 * no table, this throws NullPointerException. A text that is not in the table, or a null text
	 * with no null key, yields null.
	 */
	private Number resolve(HashMap<IdTextEnum, HashMap<String, Number>> map, IdTextEnum type) {
		return map.get(type).get(get(type));
	}

	public int getInstanz() {
		return instanz;
	}

	public void setInstanz(int instanz) {
		this.instanz = instanz;
	}

	public boolean isValidateLabel() {
		return validateLabel;
	}

	/**
	 * The flag is true only when the application's label generator is active and the level is at
	 * least its configured minimum. For example, level 3 with minimum 2 gives true. Because &&
	 * short-circuits, the level is only unboxed when the generator is active.
	 */
	public void setValidateLabel(AnwendungInstanz instanz) {
		validateLabel = instanz.getAnwendung().isLabelGeneratorActive() && level.intValue() >= instanz.getAnwendung().getLabelGeneratorMinimumLevel();
	}

	public void setValidateLabel(boolean value) {
		this.validateLabel = value;
	}
	
	/**
	 * The map is filled with all keys before the Klasse, Version and Hostname texts are written.
	 * Those later puts overwrite the nulls.
	 */
	public LogEventString(ErrorLevelEnum errorLevel, long datum, String klasse, int instanz, String anwendung, int umgebung, String version, String hostname) {
		this.anwendung = anwendung;
		this.umgebung = umgebung;
		map = new HashMap<IdTextEnum, String>();
		for (IdTextEnum e:IdTextEnum.values()) {
			map.put(e, null);
		}
		level = errorLevel.convert();
		this.datum = datum;
		map.put(IdTextEnum.Klasse, klasse);
		this.setVersion(version);
		this.setHostname(hostname);
		this.instanz = instanz;
	}

	public int getUmgebung() {
		return umgebung;
	}

	/**
	 * Overwrites any earlier text for the type. Passing null clears the text but keeps the key in
	 * the map.
	 */
	public void set(IdTextEnum type, String text) {
		map.put(type, text);
	}

	public String get(IdTextEnum type) {
		return map.get(type);
	}

	/**
	 * Returns the live map, not a copy. Changes made through it alter this object's state and its
	 * equals and hashCode.
	 */
	public HashMap<IdTextEnum, String> getMap() {
		return map;
	}

	public static LogEventString create(ErrorLevelEnum errorLevel, long datum, String klasse, int instanz, String anwendung, int umgebung, String version, String hostname) {
		return new LogEventString(errorLevel, datum, klasse, instanz, anwendung, umgebung, version, hostname);
	}


	public long getDatum() {
		return datum;
	}

	public void setDatum(long datum) {
		this.datum = datum;
	}

	/**
	 * This setter and the named setters and getters below all read or write the map under their
	 * IdTextEnum key. Each one is equivalent to calling set or get with that key.
	 */
	public void setExceptionStacktrace(String exceptionStacktrace) {
		set(IdTextEnum.ExceptionStacktrace, exceptionStacktrace);
	}

	/**
	 * Unboxes the Integer level, so this throws NullPointerException if level is null.
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Integer getLine() {
		return line;
	}

	public void setLine(Integer line) {
		this.line = line;
	}

	public void setMeldungLang(String meldungLang) {
		set(IdTextEnum.MeldungLang, meldungLang);
	}

	public void setSessionId(String sessionId) {
		set(IdTextEnum.SessionId, sessionId);
	}

	public void setMeldungKurz(String meldungKurz) {
		set(IdTextEnum.MeldungKurz, meldungKurz);
	}

	public void setVersion(String version) {
		set(IdTextEnum.Version, version);
	}

	public void setHostname(String hostname) {
		set(IdTextEnum.Hostname, hostname);
	}
	public void setServerId(String serverId) {
		set(IdTextEnum.ServerId, serverId);
	}
	public void setClientId(String clientId) {
		set(IdTextEnum.ClientId, clientId);
	}

	public void setKlassifizierung(String klassifizierung) {
		set(IdTextEnum.Klassifizierung, klassifizierung);
	}

	public void setModul(String modul) {
		set(IdTextEnum.Modul, modul);
	}

	public void setSubKomponente(String subKomponente) {
		set(IdTextEnum.SubKomponente, subKomponente);
	}

	public String getExceptionStacktrace() {
		return get(IdTextEnum.ExceptionStacktrace);
	}

	public String getMeldungLang() {
		return get(IdTextEnum.MeldungLang);
	}

	public String getSessionId() {
		return get(IdTextEnum.SessionId);
	}
}
