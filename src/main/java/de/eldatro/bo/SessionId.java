/*
 * Stores a text as a row in the lema unit, keyed by a Long from SessionId_SEQ. SessionId.byText
 * finds the rows whose text equals :text.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdText;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Unlike the Integer-keyed text entities beside it, this one uses a Long key. Its instances are
 * also held in Hibernate's entity cache with the read-write concurrency strategy.
 */
@Entity
@PersistenceUnits({
@PersistenceUnit(unitName= "lema") })

@NamedQueries({
    @NamedQuery(name = "SessionId.byText", query = "from de.eldatro.bo.SessionId where text=:text")
})
@Cache(usage=CacheConcurrencyStrategy.READ_WRITE)
public class SessionId extends IdText<Long> {
    static final private String SEQ_NAME = "SessionId_SEQ";
	// One sequence value is taken per insert, starting at 1.
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator=SEQ_NAME)
	@SequenceGenerator(name=SEQ_NAME, sequenceName=SEQ_NAME,  initialValue=1, allocationSize=1)
	private Long id;

    @Override
    public Long getId() {
        return id;
    }
    @Override
    public void setId(Long id) {
        this.id = id;
    }
}
