/*
 * Defines a JPA entity in the "lema" persistence unit that logs one server action. Each row
 * records the action name, the requesting host and user, optional parameters, a duration in
 * milliseconds and a timestamp. Its single named query lists the entries for one action, newest
 * first.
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
	// Because the query filters on a single action, the leading sort on action has no effect. Rows
	// therefore come out ordered by zeit descending.
	@NamedQuery(name = "ServerAction.alle", query = "from de.eldatro.bo.ServerAction c where c.action=:action order by action, c.zeit desc") 
})
public class ServerAction implements Serializable {

	private static final String SEQ_NAME = "ServerAction_SEQ";
	
	private static final long serialVersionUID = 1L;
	
	@Column(nullable = false)
	private String action;
	
	@Column(nullable = false)
	private String clientHost;
	
	// Ids come from a dedicated sequence starting at 1, fetched one value per insert.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
	@SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
	private Long id;
	
	// Parameters are optional and limited to 10000 characters.
	@Column(nullable = true, length = 10000)
	private String parameters;
	
	// A primitive long holding an elapsed duration. It is separate from zeit, which records the
	// point in time as a Timestamp.
	@Column(nullable = false)
	private long timeInMillis;
	
	@Column(nullable = false)
	private String username;
	
	// Must be set before persisting, since it is non-nullable and is the sort key of the named
	// query.
	@Column(nullable = false)
	private Timestamp zeit;
	
	
	public String getAction() {
		return action;
	}

	public String getClientHost() {
		return clientHost;
	}

	public Long getId() {
		return id;
	}

	public String getParameters() {
		return parameters;
	}

	public long getTimeInMillis() {
		return timeInMillis;
	}

	public String getUsername() {
		return username;
	}

	public Timestamp getZeit() {
		return zeit;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setClientHost(String clientHost) {
		this.clientHost = clientHost;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public void setTimeInMillis(long timeInMillis) {
		this.timeInMillis = timeInMillis;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setZeit(Timestamp zeit) {
		this.zeit = zeit;
	}


}
