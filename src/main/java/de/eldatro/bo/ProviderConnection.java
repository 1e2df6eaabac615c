/*
 * Defines a JPA entity in the "lema" persistence unit that records one client connection. It
 * stores the connection's begin and optional end, its duration and disconnection cause, and event
 * counters. It also stores a snapshot of the client's runtime environment: Java and OS details,
 * user settings, class path and memory. Two named queries read these rows, either all connections
 * or those of one instance up to a point in time, always newest first. The class is otherwise
 * plain state with getters and setters, and no method depends on another.
 */
package de.eldatro.bo;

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
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
@NamedQueries({
	// Both queries sort by connectionBegin descending. In "filtered", the first row is therefore
	// the latest connection of the given instance that began at or before the given time. "alle"
	// applies no filter and returns every connection.
	@NamedQuery(name = "ProviderConnection.alle", query = "from de.eldatro.bo.ProviderConnection c order by connectionBegin desc"),
	@NamedQuery(name = "ProviderConnection.filtered", query = "from de.eldatro.bo.ProviderConnection c where c.instanz=:instanz and c.connectionBegin<=:connectionBegin order by connectionBegin desc"),
})
public class ProviderConnection implements Serializable {
	
	static final long serialVersionUID = 1L;
	
	private static final String SEQ_NAME = "ProviderConnection_SEQ";
	
	
	// The id is drawn from its own database sequence starting at 1. With allocationSize 1, each
	// insert fetches exactly one sequence value instead of reserving a block.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
	@SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
	private Long id;
	
	@Column(nullable = true)
	private String appVerion;
	
	@Column(nullable = false)
	private boolean beacon;
	
	@Column(nullable = true)
	private Timestamp clientTime;
	
	// Must be set before persisting because the column is not nullable. It is also the field that
	// both named queries filter and sort on.
	@Column(nullable = false)
	private Timestamp connectionBegin;

	@Column(nullable = true)
	private Timestamp connectionEnde;
	
	// The primitive non-null columns (beacon, the counters and the instance) default to false or 0
	// when never set, so they can always be stored.
	@Column(nullable = false)
	private int anzahlEvents;
	
	@Column(nullable = false)
	private int timeToIdentifyInMillis;
	
	@Column(nullable = false)
	private int trashOldEvents;
	
	// Uses a nullable Integer, unlike the primitive counters, so a connection without a known
	// duration stores NULL rather than 0.
	@Column(nullable = true)
	private Integer connectedInSeconds;
	
	@Column(nullable = true)
	private String disconnectionCause;
	
	@Column(nullable = true)
	private String fileEncoding;
	
	// Must be set before persisting, since the column is not nullable and a String field has no
	// default.
	@Column(nullable = false)
	private String clientHostname;
	
	@Column(nullable = false)
	private int instanz;
	
	// The length of 50000 lets the column hold long class path strings that would not fit a
	// default-length column.
	@Column(nullable = true, length = 50000)
	private String javaClassPath;
	
	@Column(nullable = true)
	private String javaClassVersion;
	
	@Column(nullable = true)
	private String javaVersion;
	
	@Column(nullable = true)
	private String logVersion;
	
	@Column(nullable = true)
	private Long maxMemory;
	
	@Column(nullable = true)
	private String osName;
	
	@Column(nullable = true)
	private String osVersion;

	@Column(nullable = true)
	private String userName;

	@Column(nullable = true)
	private String userDir;
	
	@Column(nullable = true)
	private String osArch;
	
	@Column(nullable = true)
	private String userCountry;
	
	@Column(nullable = true)
	private String userLanguage;
	
	// Has no access modifier, so other classes in this package can read and write it directly,
	// bypassing the getter and setter.
	@Column(nullable = false)
	int senderNr;
	
	public int getTrashOldEvents() {
		return trashOldEvents;
	}

	public void setTrashOldEvents(int trashOldEvents) {
		this.trashOldEvents = trashOldEvents;
	}

	public String getUserDir() {
		return userDir;
	}

	public void setUserDir(String userDir) {
		this.userDir = userDir;
	}

	public String getOsArch() {
		return osArch;
	}

	public void setOsArch(String osArch) {
		this.osArch = osArch;
	}

	public String getUserCountry() {
		return userCountry;
	}

	public void setUserCountry(String userCountry) {
		this.userCountry = userCountry;
	}

	public String getUserLanguage() {
		return userLanguage;
	}

	public void setUserLanguage(String userLanguage) {
		this.userLanguage = userLanguage;
	}

	public int getSenderNr() {
		return senderNr;
	}

	public void setSenderNr(int senderNr) {
		this.senderNr = senderNr;
	}

	public String getAppVerion() {
		return appVerion;
	}

	public Timestamp getClientTime() {
		return clientTime;
	}

	public String getFileEncoding() {
		return fileEncoding;
	}

	// Stays null until the entity is persisted and the sequence value is assigned.
	public Long getId() {
		return id;
	}

	public int getInstanz() {
		return instanz;
	}

	public String getJavaClassPath() {
		return javaClassPath;
	}

	public String getJavaClassVersion() {
		return javaClassVersion;
	}

	public String getClientHostname() {
		return clientHostname;
	}

	public void setClientHostname(String clientHostname) {
		this.clientHostname = clientHostname;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public String getLogVersion() {
		return logVersion;
	}

	public Long getMaxMemory() {
		return maxMemory;
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isBeacon() {
		return beacon;
	}

	public void setAppVerion(String appVerion) {
		this.appVerion = appVerion;
	}

	public void setBeacon(boolean beacon) {
		this.beacon = beacon;
	}

	public void setClientTime(Timestamp clientTime) {
		this.clientTime = clientTime;
	}

	public Timestamp getConnectionBegin() {
		return connectionBegin;
	}

	// Sets the value the named queries sort and filter on, so changing it moves the row in their
	// results.
	public void setConnectionBegin(Timestamp connectionBegin) {
		this.connectionBegin = connectionBegin;
	}

	public Timestamp getConnectionEnde() {
		return connectionEnde;
	}

	public void setConnectionEnde(Timestamp connectionEnde) {
		this.connectionEnde = connectionEnde;
	}

	public int getAnzahlEvents() {
		return anzahlEvents;
	}

	public void setAnzahlEvents(int anzahlEvents) {
		this.anzahlEvents = anzahlEvents;
	}

	public Integer getConnectedInSeconds() {
		return connectedInSeconds;
	}

	public void setConnectedInSeconds(Integer connectedInSeconds) {
		this.connectedInSeconds = connectedInSeconds;
	}

	public String getDisconnectionCause() {
		return disconnectionCause;
	}

	public void setDisconnectionCause(String disconnectionCause) {
		this.disconnectionCause = disconnectionCause;
	}

	public void setFileEncoding(String fileEncoding) {
		this.fileEncoding = fileEncoding;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInstanz(int instanz) {
		this.instanz = instanz;
	}

	public void setJavaClassPath(String javaClassPath) {
		this.javaClassPath = javaClassPath;
	}

	public void setJavaClassVersion(String javaClassVersion) {
		this.javaClassVersion = javaClassVersion;
	}

	public void setJavaVersion(String javaVersion) {
		this.javaVersion = javaVersion;
	}

	public void setLogVersion(String logVersion) {
		this.logVersion = logVersion;
	}

	public void setMaxMemory(Long maxMemory) {
		this.maxMemory = maxMemory;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getTimeToIdentifyInMillis() {
		return timeToIdentifyInMillis;
	}

	public void setTimeToIdentifyInMillis(int timeToIdentifyInMillis) {
		this.timeToIdentifyInMillis = timeToIdentifyInMillis;
	}
	
	
	
	
}
