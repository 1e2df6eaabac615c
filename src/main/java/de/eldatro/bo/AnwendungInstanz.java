/*
 * Persists one deployment of an Anwendung in an AnwendungUmgebung, together with the mail
 * recipients and two expiry periods in days, in the "lema" persistence unit. The named queries
 * list every instance by id, find the one for a given application and environment id pair, or list
 * an application's instances ordered by environment id. Rows go through Hibernate's second-level
 * cache with nonstrict read-write usage, and identity depends on the id plus both linked objects.
 */
package de.eldatro.bo;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.ForeignKey;

@Entity
@PersistenceUnits({
	@PersistenceUnit(unitName ="lema")
})
@NamedQueries({
	// The query parameters are compared with the ids of the linked objects, so callers pass ids
	// and not entities.
	@NamedQuery(name = "AnwendungInstanz.alle", query = "from de.eldatro.bo.AnwendungInstanz c order by c.id"),
	@NamedQuery(name="AnwendungInstanz.nachAnwendungUmgebung",query="from de.eldatro.bo.AnwendungInstanz c where c.anwendung.id=:anwendung and c.umgebung.id=:umgebung"),
	@NamedQuery(name="AnwendungInstanz.nachAnwendung",query="from de.eldatro.bo.AnwendungInstanz c where c.anwendung.id=:anwendung order by c.umgebung.id")

})
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AnwendungInstanz {
	
	// Persist and merge are carried on to the referenced Anwendung, which other instances may
	// share, so remove is not. The same applies to umgebung.
	@ManyToOne(cascade={CascadeType.PERSIST,CascadeType.MERGE},fetch=FetchType.EAGER)
	@ForeignKey(name="FK_INSTANZ_ANWENDUNG")
	private Anwendung anwendung;
	
	private final static String SEQ_NAME="AnwendungInstanz_SEQ";
	
	// An allocation size of 1 means each insert takes exactly one value from the database
	// sequence, starting at 1.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
	@SequenceGenerator( name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
	private Integer id;
	
	@Column(length=3000)
	private String mailAn;

	// The two-argument constructor sets this to 60, while the no-argument constructor leaves it at
	// the int default of 0.
	private int expiryDays;
	public int getAdditionalExpiryDays() {
		return additionalExpiryDays;
	}

	public void setAdditionalExpiryDays(int additionalExpiryDays) {
		this.additionalExpiryDays = additionalExpiryDays;
	}

	public int getExpiryDays() {
		return expiryDays;
	}

	public void setExpiryDays(int expiryDays) {
		this.expiryDays = expiryDays;
	}

	private int additionalExpiryDays;
	
	@ManyToOne(cascade={CascadeType.PERSIST,CascadeType.MERGE},fetch=FetchType.EAGER)
	@ForeignKey(name="FK_INSTANZ_UMGEBUNG")
	private AnwendungUmgebung umgebung;
	
	// Kept for JPA, which needs a no-argument constructor; all fields stay null or 0 until set.
	@Deprecated
	public AnwendungInstanz() {
		
	}
	
	public AnwendungInstanz(Anwendung anwendung, AnwendungUmgebung umgebung) {
		this.anwendung = anwendung;
		this.umgebung = umgebung;
		this.expiryDays=60;
	}
	
	@Override
	public boolean equals(Object other) {
		// The instanceof test accepts subclasses. The id is null until the sequence assigns it on
		// persist, so two unsaved instances with equal anwendung and umgebung compare equal, and
		// their hash codes differ from the ones they have after saving.
		if (!(other instanceof AnwendungInstanz))
			return false;
		AnwendungInstanz castOther = (AnwendungInstanz) other;
		return new EqualsBuilder().append(id, castOther.id).append(anwendung,
				castOther.anwendung).append(umgebung, castOther.umgebung)
				.isEquals();
	}

	
	public Anwendung getAnwendung() {
		return anwendung;
	}

	public Integer getId() {
		return id;
	}
	
	public String getMailAn() {
		return mailAn;
	}
	
	public AnwendungUmgebung getUmgebung() {
		return umgebung;
	}

	@Override
	public int hashCode() {
		// Built from the same three fields as equals, so objects that are equal also hash alike.
		return new HashCodeBuilder().append(id).append(anwendung).append(
				umgebung).toHashCode();
	}

	public void setAnwendung(Anwendung anwendung) {
		this.anwendung = anwendung;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	

	public void setMailAn(String mailAn) {
		this.mailAn = mailAn;
	}
	
	public void setUmgebung(AnwendungUmgebung umgebung) {
		this.umgebung = umgebung;
	}
	
	@Override
	public String toString() {
		// Depends on the toString of both linked objects; a missing link prints as "null".
		return anwendung+"-"+umgebung;
	}

	

}
