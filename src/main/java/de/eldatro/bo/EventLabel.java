/*
 * Persists a label for one event key within an application, identified here by a plain string. It
 * holds a description, remarks, a JIRA id, report settings and integer codes for status, category
 * and priority. The enum accessors map those codes through StatusEnum, KategorieEnum and
 * PrioritaetEnum. create builds a new label from a LogEvent. completeFromRule and
 * completeBeschreibung fill only the fields that are still null or empty, so values already set
 * win over rule defaults. Equality rests on the generated id alone.
 */
package de.eldatro.bo;

import de.eldatro.ui.shared.KategorieEnum;
import de.eldatro.ui.shared.PrioritaetEnum;
import de.eldatro.ui.shared.StatusEnum;

import java.io.Serializable;
import java.sql.Timestamp;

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

@Entity
@PersistenceUnits({
	@PersistenceUnit(unitName ="lema")
})
@NamedQueries({
	// The queries "nachKey" and "history" have the same text, and both filter on the application
	// string and the event key.
	@NamedQuery(name="EventLabel.alle",query="from de.eldatro.bo.EventLabel c"),
	@NamedQuery(name="EventLabel.alleZurAnwendung",query="from de.eldatro.bo.EventLabel c where c.anwendung=:anwendung"),
	@NamedQuery(name="EventLabel.nachKey",query="from de.eldatro.bo.EventLabel c where c.anwendung=:anwendung and c.eventKey=:eventKey"),
	@NamedQuery(name="EventLabel.history",query="from de.eldatro.bo.EventLabel c where c.anwendung=:anwendung and c.eventKey=:eventKey")
})
public class EventLabel implements Serializable,HasId<Long>{
	private static final long serialVersionUID = 1L;

	private String anwendung;
	
	

	// Returns the raw column value, which can be null; isSendReportOnEveryEvent below maps null to
	// false.
	public Boolean getSendReportOnEveryEvent() {
		return sendReportOnEveryEvent;
	}

	public void setSendReportOnEveryEvent(Boolean sendReportOnEveryEvent) {
		this.sendReportOnEveryEvent = sendReportOnEveryEvent;
	}

	public String getAnwendung() {
		return anwendung;
	}

	public void setAnwendung(String anwendung) {
		this.anwendung = anwendung;
	}
	
	public Timestamp getCreated() {
		return created;
	}

	public void setCreated(Timestamp created) {
		this.created = created;
	}

	

	public int getHistoricalDataCount() {
		return historicalDataCount;
	}

	public void setHistoricalDataCount(int historicalDataCount) {
		this.historicalDataCount = historicalDataCount;
	}

	public Integer getSendReportTimeIntervalInSeconds() {
		return sendReportTimeIntervalInSeconds;
	}

	public void setSendReportTimeIntervalInSeconds(
			Integer sendReportTimeIntervalInSeconds) {
		this.sendReportTimeIntervalInSeconds = sendReportTimeIntervalInSeconds;
	}

	public Integer getSendReportEventCount() {
		return sendReportEventCount;
	}

	public void setSendReportEventCount(Integer sendReportEventCount) {
		this.sendReportEventCount = sendReportEventCount;
	}

	@Column(length=1000)
	private String bemerkungen;
	@Column(length=1000)
	private String beschreibung;
	
	
	// A sequence named "eventlabel_Seq" with allocation size 1 gives each insert one fresh value.
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator = "eventlabel")
    @SequenceGenerator(name = "eventlabel",  sequenceName = "eventlabel_Seq",allocationSize=1)
	private Long id;
	
	@Column(nullable=false)
	private boolean sendReport;
	@Column(nullable=true)
	private Boolean sendReportOnEveryEvent;
	
	@Column(nullable=false)
	private boolean bearbeitet;
	
	@Column(length=200)
	private String jiraId;
	
	@Column(nullable=false)
	private String eventKey;
	
	// Starts at 2 through the field initializer, so a label never leaves this field null on its
	// own; create overrides it with 1.
	@Column(nullable=false)
	private Integer prioritaet=2;
	@Column(nullable=false)
	private Integer status;
	@Column(nullable=false)
	private Integer kategorie;
	
	@Column(nullable=true)
	private Integer sendReportTimeIntervalInSeconds;
	
	@Column(nullable=true)
	private Integer sendReportEventCount;
	
	@Column(nullable=false)
	private Timestamp created;
	
	private int historicalDataCount;
	
	public String getBemerkungen() {
		return bemerkungen;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	// Converts between the stored integer codes and the enums in both directions; each setter
	// dereferences its argument, so passing null throws a NullPointerException.
	public StatusEnum getStatusEnum() {
		return StatusEnum.get(status);
	}
	
	public void setStatusEnum(StatusEnum val) {
		this.status=val.convert();
	}

	public KategorieEnum getKategorieEnum() {
		return KategorieEnum.get(kategorie);
	}
	
	public void setKategorieEnum(KategorieEnum val) {
		this.kategorie=val.convert();
	}

	public PrioritaetEnum getPrioritaetEnum() {
		return PrioritaetEnum.get(prioritaet);
	}
	
	public void setPrioritaetEnum(PrioritaetEnum val) {
		this.prioritaet=val.convert();
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getJiraId() {
		return jiraId;
	}



	public Integer getPrioritaet() {
		return prioritaet;
	}

	public Integer getStatus() {
		return status;
	}

	public void setBemerkungen(String bemerkungen) {
		this.bemerkungen = bemerkungen;
	}

	public void setBeschreibung(String description) {
		this.beschreibung = description;
	}
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isSendReport() {
		return sendReport;
	}

	public void setSendReport(boolean sendReport) {
		this.sendReport = sendReport;
	}

	public boolean isBearbeitet() {
		return bearbeitet;
	}

	public void setBearbeitet(boolean bearbeitet) {
		this.bearbeitet = bearbeitet;
	}

	public Integer getKategorie() {
		return kategorie;
	}

	public void setKategorie(Integer kategorie) {
		this.kategorie = kategorie;
	}


	public void setJiraId(String jiraId) {
		this.jiraId = jiraId;
	}

	
	public void setPrioritaet(Integer prioritaet) {
		this.prioritaet = prioritaet;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	// Gives a new label status neu, category 1, priority 1, reporting on and empty remarks. Its
	// creation time is taken from the event's getDatum. The id stays null until the label is
	// persisted.
	public static EventLabel create(LogEvent error,String eventKey,
			String beschreibung,String anwendung) {
		EventLabel neu = new EventLabel();
		neu.setEventKey(eventKey);
		neu.setBeschreibung(beschreibung);
		neu.setBemerkungen("");
		neu.setSendReport(true);
		neu.setStatusEnum(StatusEnum.neu);
		neu.setAnwendung(anwendung);
		neu.setKategorie(1);
		neu.setPrioritaet(1);
		neu.setCreated(new Timestamp(error.getDatum()));
		return neu;
	}

	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String key) {
		this.eventKey = key;
	}

	// Copies a value from the rule only where this label has none. Remarks and the JIRA id also
	// count as missing when they are empty. A label built by create already has a category,
	// priority and status, so for such a label only remarks, the JIRA id and
	// sendReportOnEveryEvent can come from the rule.
	public void completeFromRule(LabelRule rule) {
		if (this.kategorie==null){
			this.setKategorie(rule.getLabelKategorie());
		}
		if(this.bemerkungen==null||"".equals(this.bemerkungen)){
			this.setBemerkungen(rule.getLabelBemerkung());
		}
		if (this.jiraId==null||"".equals(this.jiraId)){
			this.setJiraId(rule.getLabelJiraId());
		}
		if (this.prioritaet==null){
			this.setPrioritaet(rule.getLabelPrioritaet());
		}
		if (this.status==null){
			this.setStatus(rule.getLabelStatus());
		}
		if (this.sendReportOnEveryEvent==null){
			this.setSendReportOnEveryEvent(rule.isSendReportOnEveryEvent());
		}
		
		
	}

	// Treats an unset column as false so callers get a primitive flag.
	public boolean isSendReportOnEveryEvent() {
		return this.sendReportOnEveryEvent!=null?this.sendReportOnEveryEvent:false;
	}

	// This overload and the Boolean one both write the same nullable field; this one always stores
	// a non-null value.
	public void setSendReportOnEveryEvent(boolean sendReportOnEveryEvent) {
		this.sendReportOnEveryEvent = sendReportOnEveryEvent;
	}

	// Uses the id alone, so unsaved labels all hash to 31 and get a different hash once the
	// sequence assigns an id.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// EventLabel.
		if (getClass() != obj.getClass())
			return false;
		EventLabel other = (EventLabel) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	// Leaves an existing non-empty description untouched; null or "" is replaced by the rule's
	// text.
	public void completeBeschreibung(String beschreibungRule) {
		if (this.getBeschreibung()==null||this.getBeschreibung().equals("")){
			this.setBeschreibung(beschreibungRule);
		}
		
	}
	
	// Turns the processed flag into the German display words "Ja" or "Nein".
	public String getBearbeitetText(){
		return this.bearbeitet?"Ja":"Nein";
	}




	
	
}
