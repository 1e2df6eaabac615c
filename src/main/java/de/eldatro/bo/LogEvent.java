/*
 * JPA entity for one logged event, persisted in the "lema" unit, in which most descriptive
 * attributes hold numeric ids of texts rather than the texts themselves. set(IdTextEnum, Number)
 * and get(IdTextEnum) map each supported text type onto its field, so generic code can fill or
 * read an event without calling each accessor. The cache- and store-based lookups go through
 * get(IdTextEnum) to turn those ids back into text. The named queries and string constants select
 * events of one instance by datumUnique, moving backwards (suffix V: <=, descending) or forwards
 * (suffix Z: >=, ascending) from a given value. datumUnique is derived from datum, so datum must
 * be set before setDatumUnique(int) is called.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.transfer.store.IdTextStore;
import de.eldatro.ui.shared.DatumUniqueUtil;
import de.eldatro.ui.shared.ErrorLevelEnum;
import de.eldatro.ui.shared.ErrorTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;

/**
 * Event log record of one action or occurrence. Texts such as class, module,
 * messages and user are stored as ids of {@link IdTextEnum} texts.
 */
@Entity
@NamedQueries({
				// In alleZuInstanzDatumVonBis, datumUniqueBegin is the upper bound and
				// datumUniqueEnd the lower bound, with newest first; countInstanzDatum uses them
				// the other way round, with Begin as the lower bound. The
				// user/klasse/meldung/modul/level variants add an equality filter on the field
				// bound to :id. mitEvent joins through BezEventLabelLogEvent to find events linked
				// to one label. alleMitLabel keeps events whose level reaches the smallest
				// labelGeneratorMinimumLevel of any Anwendung, whose instance belongs to an
				// Anwendung with labelGeneratorActive, and that already have a label link.
				// countEventsGroupByInstanz returns rows of instance, count and minimum
				// datumUnique.
				@NamedQuery(name = "LogEvent.alleZuInstanzDatumVonBis", query = "from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique<=:datumUniqueBegin and c.datumUnique>=:datumUniqueEnd order by c.datumUnique desc"),
				@NamedQuery(name = "LogEvent.countInstanzDatum", query = "select count(*) from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique>=:datumUniqueBegin and c.datumUnique<=:datumUniqueEnd"),
				@NamedQuery(name = "LogEvent.historyAlleV", query = "from de.eldatro.bo.LogEvent c where  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.historyAlleZ", query = "from de.eldatro.bo.LogEvent c where  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyUserZ", query = "from de.eldatro.bo.LogEvent c where   c.userId=:id and  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyKlasseZ", query = "from de.eldatro.bo.LogEvent c where   c.klasse=:id and  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyMeldungZ", query = "from de.eldatro.bo.LogEvent c where   c.meldungKurz=:id and  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyModulZ", query = "from de.eldatro.bo.LogEvent c where   c.modul=:id and  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyLevelZ", query = "from de.eldatro.bo.LogEvent c where   c.level=:id and  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyUserV", query = "from de.eldatro.bo.LogEvent c where   c.userId=:id and  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.historyKlasseV", query = "from de.eldatro.bo.LogEvent c where   c.klasse=:id and  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.historyMeldungV", query = "from de.eldatro.bo.LogEvent c where   c.meldungKurz=:id and  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.historyModulV", query = "from de.eldatro.bo.LogEvent c where   c.modul=:id and  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.historyLevelV", query = "from de.eldatro.bo.LogEvent c where   c.level=:id and  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.mitEvent", query = "select c from de.eldatro.bo.LogEvent c , de.eldatro.bo.BezEventLabelLogEvent b where c.id=b.idLogEvent and b.idEventLabel=:labelId order by c.datumUnique"),
				@NamedQuery(name = "LogEvent.historyUserNurErrorV", query = "from de.eldatro.bo.LogEvent c where   c.userId=:id and c.level>=40000 and  c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc "),
				@NamedQuery(name = "LogEvent.historyUserNurErrorZ", query = "from de.eldatro.bo.LogEvent c where   c.userId=:id and c.level>=40000 and  c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.alleMitLabel", query = "from de.eldatro.bo.LogEvent c where c.level>=(select min(a.labelGeneratorMinimumLevel) from de.eldatro.bo.Anwendung a) and c.instanz in (select f.id from de.eldatro.bo.AnwendungInstanz f where f.anwendung in (select g.id from de.eldatro.bo.Anwendung g where g.labelGeneratorActive=true)) and c.id in (select b.idLogEvent from de.eldatro.bo.BezEventLabelLogEvent b) "),
				@NamedQuery(name = "LogEvent.countEventsGroupByInstanz", query = "select c.instanz, count(*), min(datumUnique)  from de.eldatro.bo.LogEvent c group by c.instanz"),
				@NamedQuery(name = "LogEvent.alleEventsZuInstanzMitLevel", query = "from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.level>=:level"),
				@NamedQuery(name = "LogEvent.tail", query = "from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique < :datumUnique  order by c.instanz, c.datumUnique"),
				@NamedQuery(name = "LogEvent.tailUser", query = "from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique < :datumUnique  and c.userId=:user  order by c.instanz, c.datumUnique")

})
@SuppressWarnings("serial")
@PersistenceUnits({ @PersistenceUnit(unitName = "lema") })
public class LogEvent implements HasId<Long> , Serializable {

	private static final long serialVersionUID = 1L;

	// The package-visible query strings repeat the named query texts so that callers can also
	// build queries from strings; INSTANZ_VON_BIS has the same bound order as
	// alleZuInstanzDatumVonBis.
	static final String INSTANZ_VON_BIS = "from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique<=:datumUniqueBegin and c.datumUnique>=:datumUniqueEnd order by c.datumUnique desc";

	// Starts with a space and ends with the order clause, so any filter placed before it must end
	// in "and ", as the HISTORY_*_Z constants do.
	private static final String INSTANZ_ORDER_BY_Z = " c.instanz=:instanzId and c.datumUnique>=:datumUnique order by c.instanz, c.datumUnique";

	// Backward counterpart of INSTANZ_ORDER_BY_Z; the trailing space after "desc" lets further
	// text be appended.
	private static final String INSTANZ_ORDER_BY_V = " c.instanz=:instanzId and c.datumUnique<=:datumUnique order by c.instanz, c.datumUnique desc ";

	private static final String FROM_LOGEVENT = "from de.eldatro.bo.LogEvent c where ";

	static final String COUNT_INSTANZ_DATUM = "select count(*) from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique>=:datumUniqueBegin and c.datumUnique<=:datumUniqueEnd";

	// FROM_LOGEVENT plus the fragment gives the historyAlleZ text, for example "from
	// de.eldatro.bo.LogEvent c where  c.instanz=:instanzId and c.datumUnique>=:datumUnique order
	// by c.instanz, c.datumUnique".
	static final String HISTORY_Z = FROM_LOGEVENT + INSTANZ_ORDER_BY_Z;

	static final String HISTORY_V = FROM_LOGEVENT + INSTANZ_ORDER_BY_V;

	// For HISTORY_LEVEL_Z the caller binds :id to the level value, and :instanzId and :datumUnique
	// as in HISTORY_Z.
	static final String HISTORY_LEVEL_Z = FROM_LOGEVENT + "  c.level=:id and " + INSTANZ_ORDER_BY_Z;

	static final String HISTORY_KLASSE_Z = FROM_LOGEVENT + "  c.klasse=:id and " + INSTANZ_ORDER_BY_Z;

	static final String HISTORY_USER_Z = FROM_LOGEVENT + "  c.userId=:id and " + INSTANZ_ORDER_BY_Z;

	// Like HISTORY_USER_Z, but it also requires a level of at least 40000, the same threshold as
	// the named query historyUserNurErrorZ.
	static final String HISTORY_USER_NUR_ERROR_Z = FROM_LOGEVENT + "  c.userId=:id and c.level>=40000" + " and " + INSTANZ_ORDER_BY_Z;

	static final String HISTORY_MODUL_Z = FROM_LOGEVENT + "  c.modul=:id and " + INSTANZ_ORDER_BY_Z;

	static final String HISTORY_MELDUNGKURZ_Z = FROM_LOGEVENT + "  c.meldungKurz=:id and " + INSTANZ_ORDER_BY_Z;

	static final String HISTORY_LEVEL_V = FROM_LOGEVENT + "  c.level=:id and " + INSTANZ_ORDER_BY_V;

	static final String HISTORY_KLASSE_V = FROM_LOGEVENT + "  c.klasse=:id and " + INSTANZ_ORDER_BY_V;

	static final String HISTORY_USER_V = FROM_LOGEVENT + "  c.userId=:id and " + INSTANZ_ORDER_BY_V;

	static final String HISTORY_USER_NUR_ERROR_V = FROM_LOGEVENT + "  c.userId=:id and c.level>=40000" + " and " + INSTANZ_ORDER_BY_V;

	static final String HISTORY_MODUL_V = FROM_LOGEVENT + "  c.modul=:id and " + INSTANZ_ORDER_BY_V;

	static final String HISTORY_MELDUNGKURZ_V = FROM_LOGEVENT + "  c.meldungKurz=:id and " + INSTANZ_ORDER_BY_V;

	static final String HISTORY_MIT_EVENT = "select c from de.eldatro.bo.LogEvent c , de.eldatro.bo.BezEventLabelLogEvent b where c.id=b.idLogEvent and b.idEventLabel=:labelId order by c.datumUnique";

	static final String TAIL_ORDER_BY = " order by c.instanz, c.datumUnique";

	// Uses a strict less-than, so the event whose datumUnique equals the bound is excluded; the
	// trailing space separates it from TAIL_ORDER_BY or the user filter.
	static final String TAIL_WHERE = "from de.eldatro.bo.LogEvent c where c.instanz=:instanzId and c.datumUnique < :datumUnique ";

	static final String TAIL = TAIL_WHERE + TAIL_ORDER_BY;

	// The user filter sits between the where part and the order part, which gives the same
	// condition as the named query tailUser.
	static final String TAIL_USER = TAIL_WHERE + " and c.userId=:user " + TAIL_ORDER_BY;

	// Original date of event
	@Column(nullable = false)
	private long datum;

	// Unique date built from sender number and datum
	@Column(nullable = false)
	private long datumUnique;

	// The exception fields and the other nullable Integer fields hold text ids and stay null when
	// the event lacks that attribute.
	@Column(nullable = true)
	private Integer exceptionKlasse;

	@Column(nullable = true)

	private Integer exceptionMeldung;

	// The stack trace, meldungLang and sessionId use Long ids while the other text ids are
	// Integer; set and get follow this split through toLong and toInt.
	@Column(nullable = true)

	private Long exceptionStacktrace;
	// Local event id
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "logevent")
	@SequenceGenerator(name = "logevent", sequenceName = "logevent_Seq", initialValue = 1, allocationSize = 1)
	private long id;

	// Anwendungsinstanz, um die Quelle zu erkennen
	@Column(nullable = false)
	private int instanz;

	// Source Class
	@Column(nullable = false)
	private int klasse;

	// Meldungsklassifizierung, siehe ErrorTypeEnum
	@Column(nullable = true)
	private Integer klassifizierung;

	// Level, siehe ErrorLevelEnum
	@Column(nullable = false)
	private int level;

	// Optional line
	@Column(nullable = true)
	private Integer line;

	// Kurze Meldung
	@Column(nullable = true)
	private Integer meldungKurz;

	// Lange Meldung
	@Column(nullable = true)
	private Long meldungLang;

	// Module
	@Column(nullable = true)
	private Integer modul;

	// SessionId
	@Column(nullable = true)
	private Long sessionId;

	// Subkomponente
	@Column(nullable = true)
	private Integer subkomponente;

	@Column(nullable = true)
	private Integer userId;

	// Not nullable, so it must be set before persisting; it is not the number used by
	// setDatumUnique(int), which takes its number as a parameter.
	@Column(nullable = false)
	private int instanzSenderNr;

	public Integer getServerId() {
		return serverId;
	}

	public void setServerId(Integer serverId) {
		this.serverId = serverId;
	}

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	@Column(nullable = true)
	private Integer methodName;

	@Column(nullable = true)
	private Integer version;

	@Column(nullable = true)
	private Integer hostname;

	@Column(nullable = true)
	private Integer serverId;

	@Column(nullable = true)
	private Integer clientId;

	// Transient, so rule and label are carried only in memory and never written to or read from
	// the table.
	@Transient
	private Integer rule;

	@Transient
	private Long label;

	public Integer getRule() {
		return rule;
	}

	public void setRule(Integer rule) {
		this.rule = rule;
	}

	public Long getLabel() {
		return label;
	}

	public void setLabel(Long label) {
		this.label = label;
	}

	public Integer getMethodName() {
		return methodName;
	}

	public void setMethodName(Integer methodName) {
		this.methodName = methodName;
	}

	public int getInstanzSenderNr() {
		return instanzSenderNr;
	}

	public void setInstanzSenderNr(int instanzSenderNr) {
		this.instanzSenderNr = instanzSenderNr;
	}

	// Returns a primitive int id because threadName is a non-null column, unlike most other text
	// ids here.
	public int getThreadName() {
		return threadName;
	}

	public void setThreadName(int threadName) {
		this.threadName = threadName;
	}

	@Column(nullable = false)
	private int threadName;

	// Casts rather than converts, so a Long passed for an Integer-backed type raises
	// ClassCastException; callers must pass the boxed type that matches the field.
	private Integer toInt(Number id) {
		if (id == null)
			return null;
		return (Integer)id;
	}

	// Same contract as toInt, but for the Long-backed types; an Integer passed here fails the
	// cast.
	private Long toLong(Number id) {
		if (id == null)
			return null;
		return (Long)id;
	}

	// Dispatches the id to the field for the given text type; any type not listed in the switch
	// ends in IllegalArgumentException.
	public void set(IdTextEnum type, Number id) {
		switch (type) {
		case ExceptionKlasse:
			setExceptionKlasse(toInt(id));
			break;
		case ExceptionMeldung:
			setExceptionMeldung(toInt(id));
			break;
		// setKlasse takes a primitive int, so a null id is unboxed here and raises
		// NullPointerException; ThreadName behaves the same way.
		case Klasse:
			setKlasse(toInt(id));
			break;
		case Klassifizierung:
			setKlassifizierung(toInt(id));
			break;
		case MeldungKurz:
			setMeldungKurz(toInt(id));
			break;
		case MethodName:
			setMethodName(toInt(id));
			break;
		case Modul:
			setModul(toInt(id));
			break;
		case SubKomponente:
			setSubkomponente(toInt(id));
			break;
		case ThreadName:
			setThreadName(toInt(id));
			break;
		case User:
			setUserId(toInt(id));
			break;
		case Version:
			setVersion(toInt(id));
			break;
		// MeldungLang, ExceptionStacktrace and SessionId go through toLong because their fields
		// are Long.
		case MeldungLang:
			setMeldungLang(toLong(id));
			break;
		case ExceptionStacktrace:
			setExceptionStacktrace(toLong(id));
			break;
		case SessionId:
			setSessionId(toLong(id));
			break;
		case Hostname:
			setHostname(toInt(id));
			break;
		case ServerId:
			setServerId(toInt(id));
			break;
		case ClientId:
			setClientId(toInt(id));
			break;
		default:
			throw new IllegalArgumentException(type + " nicht unterstuetzt.");
		}
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Mirror of set: Klasse and ThreadName come back as boxed ints that are never null, while the
	// other types may return null when unset. instanz and level cannot be reached through this
	// method.
	public Number get(IdTextEnum type) {
		switch (type) {
		case ExceptionKlasse:
			return getExceptionKlasse();
		case ExceptionMeldung:
			return getExceptionMeldung();
		case Klasse:
			return getKlasse();
		case Klassifizierung:
			return getKlassifizierung();
		case MeldungKurz:
			return getMeldungKurz();
		case MethodName:
			return getMethodName();
		case Modul:
			return getModul();
		case SubKomponente:
			return getSubkomponente();
		case ThreadName:
			return getThreadName();
		case User:
			return getUserId();
		case Version:
			return getVersion();
		case MeldungLang:
			return getMeldungLang();
		case ExceptionStacktrace:
			return getExceptionStacktrace();
		case SessionId:
			return getSessionId();
		case Hostname:
			return getHostname();
		case ServerId:
			return getServerId();
		case ClientId:
			return getClientId();

		default:
			throw new IllegalArgumentException(type + " nicht unterstuetzt.");
		}
	}

	public LogEvent() {
	}

	// Sets only the four mandatory values; id, datumUnique and every optional text id keep their
	// defaults until set separately.
	private LogEvent(int errorLevel, long datum, int klasse, int instanz) {
		this.level = errorLevel;
		this.datum = datum;
		this.klasse = klasse;
		this.instanz = instanz;
	}

	// Eventzeitpunkt
	public long getDatum() {
		return datum;
	}

	// Eindeutiger long-Wert aus Sendernummer und Eventzeitpunkt
	public long getDatumUnique() {
		return datumUnique;
	}

	public Integer getExceptionKlasse() {
		return exceptionKlasse;
	}

	public Integer getExceptionMeldung() {
		return exceptionMeldung;
	}

	public Long getExceptionStacktrace() {
		return exceptionStacktrace;
	}

	// Event-ID als primary Key
	@Override
	public Long getId() {
		return id;
	}

	// Id der Instanz
	public int getInstanz() {
		return instanz;
	}

	// Klasse als Id eines Textes
	public int getKlasse() {
		return klasse;
	}

	public Integer getKlassifizierung() {
		return klassifizierung;
	}

	public int getLevel() {
		return level;
	}

	// Converts the stored int level through ErrorLevelEnum.get; setLevelEnum stores the reverse
	// conversion.
	public ErrorLevelEnum getLevelEnum() {
		return ErrorLevelEnum.get(level);
	}

	public Integer getLine() {
		return line;
	}

	public Integer getMeldungKurz() {
		return meldungKurz;
	}

	public Long getMeldungLang() {
		return meldungLang;
	}

	// Zuordnung zu Modul
	public Integer getModul() {
		return modul;
	}

	// optional
	public Long getSessionId() {
		return sessionId;
	}

	public Integer getSubkomponente() {
		return subkomponente;
	}

	// Passes klassifizierung unchanged, so a null classification is handed to ErrorTypeEnum.get as
	// null.
	public ErrorTypeEnum getTypeEnum() {
		return ErrorTypeEnum.get(klassifizierung);
	}

	// User ID
	public Integer getUserId() {
		return userId;
	}

	public void setDatum(long datum) {
		this.datum = datum;
	}

	// Static factory over the private constructor; the caller must still call setDatumUnique
	// afterwards, or datumUnique stays 0.
	public static LogEvent create(int errorLevel, long datum, int klasse, int instanz) {
		return new LogEvent(errorLevel, datum, klasse, instanz);

	}

	// Computes the value from nr and the current datum, so it has to run after datum is set. A
	// later setDatum does not recompute datumUnique.
	public void setDatumUnique(int nr) {
		datumUnique = DatumUniqueUtil.createDatumUnique(nr, datum);

	}

	// Stores an already computed value without using datum, for example when copying an event that
	// already has its datumUnique.
	public void setDatumUniqueDirekt(long datumUnique) {
		this.datumUnique = datumUnique;
	}

	public void setExceptionKlasse(Integer exceptionKlasse) {
		this.exceptionKlasse = exceptionKlasse;

	}

	public void setExceptionMeldung(Integer exceptionMeldung) {
		this.exceptionMeldung = exceptionMeldung;

	}

	public void setExceptionStacktrace(Long exceptionStacktrace) {
		this.exceptionStacktrace = exceptionStacktrace;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInstanz(int instanz) {
		this.instanz = instanz;
	}

	public void setKlasse(int klasse) {
		this.klasse = klasse;
	}

	public void setKlassifizierung(Integer klassifizierung) {
		this.klassifizierung = klassifizierung;
	}

	public void setLevel(int level) {
		this.level = level;

	}

	// Stores level.convert(), so getLevelEnum afterwards goes back through
	// ErrorLevelEnum.get(int).
	public void setLevelEnum(ErrorLevelEnum level) {
		this.level = level.convert();

	}

	public void setLine(Integer line) {
		this.line = line;
	}

	public void setMeldungKurz(Integer meldungKurz) {
		this.meldungKurz = meldungKurz;
	}

	public Integer getHostname() {
		return hostname;
	}

	public void setHostname(Integer hostname) {
		this.hostname = hostname;
	}

	public void setMeldungLang(Long meldungLang) {
		this.meldungLang = meldungLang;
	}

	public void setModul(Integer modul) {
		this.modul = modul;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public void setSubkomponente(Integer subkomponente) {
		this.subkomponente = subkomponente;
	}

	public void setUserId(Integer user) {
		this.userId = user;

	}

	// Reads the id for e via get(e) and resolves it in the cache; the id types follow the same
	// Integer/Long split as the fields.
	public IdText<? extends Number> get(IdTextEnum e, IdTextCache cache) {
		return cache.get(e, get(e));
	}

	// Same lookup as the cache variant, but returns the text directly from an IdTextStore.
	public String getText(IdTextEnum e, IdTextStore store) {
		return store.getText(e, get(e));
	}

	// Chooses the text by priority: an exception class, followed by ": " and the exception message
	// when both are set; otherwise the short message; otherwise the fixed fallback. For example,
	// with exceptionKlasse and exceptionMeldung set, the result is "<class text>: <message text>",
	// and meldungKurz is ignored.
	public String buildMessageMitException(IdTextCache cache) {
		StringBuilder builder = new StringBuilder();
		if (exceptionKlasse != null) {
			builder.append(get(IdTextEnum.ExceptionKlasse, cache).getText());
			// The exception message is appended only together with an exception class; a message
			// set without a class is not shown.
			if (exceptionMeldung != null)
				builder.append(": ").append(get(IdTextEnum.ExceptionMeldung, cache).getText());
		} else if (this.meldungKurz != null) {
			builder.append(get(IdTextEnum.MeldungKurz, cache).getText());
		} else {
			builder.append("Generischer Stacktrace");
		}
		return builder.toString();
	}

	public String ladeSessionId() {
		return "???";
	}

}
