/*
 * Wraps one LogEvent for display, together with its label id, its rule id and the stores that turn
 * the event's numeric attribute ids into text. Most getters pass an IdTextEnum to event.getText
 * with the IdTextStore. The rest combine those texts, such as class, method and line, or exception
 * class and message, or look up label and rule texts in their stores. Instances come from the
 * static create factory. The running number and application name are set by the caller after
 * creation.
 */
package de.eldatro.transfer.to;

import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.transfer.store.EventLabelStore;
import de.eldatro.transfer.store.IdTextStore;
import de.eldatro.transfer.store.LabelRuleStore;
import de.eldatro.ui.shared.ErrorLevelEnum;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEventRow implements Serializable {

	private static final long serialVersionUID = 1L;

	public Long getLabel() {
		return label;
	}

	public Integer getRule() {
		return rule;
	}

	/**
	 * The weekday name from "EE" follows the default locale. SimpleDateFormat is not thread-safe,
	 * so each thread has its own.
	 */
	private final static ThreadLocal<SimpleDateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat(
			"EE dd.MM.yyyy HH:mm:ss,SSS"));

	private final LogEvent event;
	private final IdTextStore idTextStore;
	private final EventLabelStore eventLabelStore;
	private final LabelRuleStore labelRuleStore;
	/**
	 * Null means the event has no label. isLabeled and getLabelString depend on this.
	 */
	private final Long label;
	private final Integer rule;
	/**
	 * nr and application are transient, so a deserialized row reads 0 and null here until they are
	 * set again.
	 */
	private transient int nr;
	private transient String application;

	public ErrorLevelEnum getLevelEnum() {
		return this.event.getLevelEnum();
	}

	public long getDatum() {
		return this.event.getDatum();
	}

	private LogEventRow(LogEvent event, Long label, Integer rule,
			IdTextStore idTextStore, EventLabelStore eventLabelStore,
			LabelRuleStore labelRuleStore) {
		this.event = event;
		this.label = label;
		this.rule = rule;
		this.idTextStore = idTextStore;
		this.eventLabelStore = eventLabelStore;
		this.labelRuleStore = labelRuleStore;
	}

	/**
	 * Appends ".method" only for a non-empty method name, and "(line)" only for a non-null,
	 * non-zero line. Foo, run, 42 gives "Foo.run(42)", while Foo, "", 0 gives "Foo".
	 */
	public String getKlasseMethodLine(String klasse, String methodName,
			Integer line) {
		StringBuilder result = new StringBuilder(klasse);
		if (methodName != null && !methodName.equals("")) {
			result.append(".").append(methodName);
		}
		if (line != null && line.intValue() != 0) {
			result.append("(").append(line).append(")");
		}
		return result.toString();
	}

	/**
	 * Null and empty both count as missing. Both present gives "Klasse: Meldung", only one present
	 * gives that one alone, and neither gives an empty string, never null.
	 */
	private String createExceptionText(String exceptionKlasse,
			String exceptionMessage) {
		boolean klasseVorhanden = !(exceptionKlasse == null || exceptionKlasse
				.equals(""));
		boolean meldungVorhanden = !(exceptionMessage == null || exceptionMessage
				.equals(""));
		if (!klasseVorhanden && !meldungVorhanden) {
			return "";
		}
		if (klasseVorhanden && meldungVorhanden) {
			return exceptionKlasse + ": " + exceptionMessage;
		}
		return klasseVorhanden ? exceptionKlasse : exceptionMessage;
	}

	/**
	 * The argument order differs from the constructor: the IdTextStore comes second here.
	 */
	public static LogEventRow create(LogEvent event, IdTextStore store,
			Long label, Integer rule, EventLabelStore eventLabelStore,
			LabelRuleStore labelRuleStore) {
		return new LogEventRow(event, label, rule, store, eventLabelStore,
				labelRuleStore);
	}

	public Integer getInstanzId() {
		return this.event.getInstanz();
	}

	public long getId() {
		return event.getId();
	}

	public long getDatumUnique() {
		return event.getDatumUnique();
	}

	/**
	 * The level, a space, then the event time formatted by this thread's formatter.
	 */
	public String toDetail() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getLevelEnum());
		stringBuilder.append(" ").append(DATE_FORMAT.get().format(new Date(getDatum())));
		return stringBuilder.toString();
	}

	public String getMessage() {
		return event.getText(IdTextEnum.MeldungKurz, idTextStore);
	}

	public String getExceptionText() {
		return createExceptionText(
				event.getText(IdTextEnum.ExceptionKlasse, idTextStore),
				event.getText(IdTextEnum.ExceptionMeldung, idTextStore));
	}

	public String getExceptionKlasse() {
		return event.getText(IdTextEnum.ExceptionKlasse, idTextStore);
	}

	public String getExceptionMeldung() {
		return event.getText(IdTextEnum.ExceptionMeldung, idTextStore);
	}

	/**
	 * Depends only on whether the event holds a stacktrace value, without resolving its text.
	 */
	public boolean isTrace() {
		return event.getExceptionStacktrace() != null;
	}

	public boolean isLabeled() {
		return label != null;
	}

	public String getUserid() {
		return event.getText(IdTextEnum.User, idTextStore);
	}

	public String getThreadName() {
		return event.getText(IdTextEnum.ThreadName, idTextStore);
	}

	public String getKlassifizierung() {
		return event.getText(IdTextEnum.Klassifizierung, idTextStore);
	}

	public Integer getLine() {
		return event.getLine();
	}

	public String getModul() {
		return event.getText(IdTextEnum.Modul, idTextStore);
	}

	public int getInstanzSenderNr() {
		return event.getInstanzSenderNr();
	}

	public String getKlasse() {
		return event.getText(IdTextEnum.Klasse, idTextStore);
	}

	public String getKlasseMethodLine() {
		return getKlasseMethodLine(
				event.getText(IdTextEnum.Klasse, idTextStore),
				event.getText(IdTextEnum.MethodName, idTextStore), getLine());
	}

	/**
	 * Null when there is no stacktrace; otherwise the same as getExceptionTextMitTrace.
	 */
	public String getTraceShort() {
		if (isTrace()) {
			return getExceptionTextMitTrace();
		} else {
			return null;
		}
	}

	/**
	 * The exception line and its newline are added only when getExceptionText is non-empty, so a
	 * trace without class or message starts directly with the stacktrace text.
	 */
	public String getExceptionTextMitTrace() {
		StringBuilder builder = new StringBuilder();
		String exceptionText = getExceptionText();
		if (exceptionText.length() > 0) {
			builder.append(exceptionText).append("\n");
		}
		builder.append(event.getText(IdTextEnum.ExceptionStacktrace,
				idTextStore));
		return builder.toString();
	}

	public String getVersion() {
		return event.getText(IdTextEnum.Version, idTextStore);
	}

	public String getHostname() {
		return event.getText(IdTextEnum.Hostname, idTextStore);
	}

	public String getServerId() {
		return event.getText(IdTextEnum.ServerId, idTextStore);
	}

	public String getClientId() {
		return event.getText(IdTextEnum.ClientId, idTextStore);
	}

	public String getSubkomponente() {
		return event.getText(IdTextEnum.SubKomponente, idTextStore);
	}

	public String getMeldungLang() {
		return event.getText(IdTextEnum.MeldungLang, idTextStore);
	}

	/**
	 * Null for unlabeled rows. Otherwise it gives two blocks, the label id with its key text and
	 * the rule id with its rule text, each text on an indented next line. A missing store entry is
	 * appended as "null".
	 */
	public String getLabelString() {
		if (isLabeled()) {
			StringBuilder builder = new StringBuilder();
			if (label != null) {
				String ruleString = labelRuleStore.getRules().get(rule);
				String labelString = getLabelKey();
				builder.append("Label-ID=").append(label).append("\n ")
						.append(labelString);
				builder.append("\nRule-ID=").append(rule).append("\n ")
						.append(ruleString);
			}
			return builder.toString();
		}
		return null;
	}

	/**
	 * Looks up the label's key text by label id in the EventLabelStore map.
	 */
	public String getLabelKey() {
		return eventLabelStore.getLabelKey().get(label);
	}

	public int getNr() {
		return nr;
	}

	public void setNr(int nr) {
		this.nr = nr;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

}
