/*
 * Stores one link between an event label and a log event as plain numeric ids, together with a
 * rule id, and numbers each row from its own sequence. The named queries list all links, count or
 * load the links of one label, load the links of a set of log events, and move every link from one
 * label to another in a single update.
 */
package de.eldatro.bo;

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

/**
 * This class maps EventLabels and LogEvents together.
 */
@Entity
@NamedQueries({
		// updateEventLabel is a bulk update that bypasses loaded entities, so instances already in
		// a persistence context keep the old idEventLabel until they are refreshed.
		@NamedQuery(name = "BezEventLabelLogEvent.alle", query = " from de.eldatro.bo.BezEventLabelLogEvent"),
		@NamedQuery(name = "BezEventLabelLogEvent.countLogEventZuEventLabel", query = "select count(*) from de.eldatro.bo.BezEventLabelLogEvent where idEventLabel=:label"),
		@NamedQuery(name = "BezEventLabelLogEvent.updateEventLabel", query = "update de.eldatro.bo.BezEventLabelLogEvent set idEventLabel=:neu where idEventLabel=:alt"),
		@NamedQuery(name = "BezEventLabelLogEvent.ladeAlleZuLabel", query = "from de.eldatro.bo.BezEventLabelLogEvent c where c.idEventLabel=:labelId"),
		@NamedQuery(name = "BezEventLabelLogEvent.ladeAlleMitLabel", query = "from de.eldatro.bo.BezEventLabelLogEvent c where c.idLogEvent in (:logEvents)") })
@PersistenceUnits(value = { @PersistenceUnit(unitName = "lema") })
public class BezEventLabelLogEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String SEQ_NAME = "BezEventLabel_SEQ";

	// With allocationSize 1, each insert takes the next value straight from BezEventLabel_SEQ,
	// with no block of ids reserved in memory.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
	@SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
	private Long id;

	// The link ids are primitives, so an instance that was never set holds 0 rather than null; the
	// getters box them to Long.
	@Column(nullable = false)
	private long idEventLabel;

	@Column(nullable = false)
	private long idLogEvent;

	@Column(nullable = false)
	private int idRule;

	public BezEventLabelLogEvent() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEventLabel() {
		return idEventLabel;
	}

	public int getIdRule() {
		return idRule;
	}

	public void setIdRule(int idRule) {
		this.idRule = idRule;
	}

	public void setIdEventLabel(long idEventLabel) {
		this.idEventLabel = idEventLabel;
	}

	public void setIdLogEvent(long idLogEvent) {
		this.idLogEvent = idLogEvent;
	}

	public Long getIdLogEvent() {
		return idLogEvent;
	}

}
