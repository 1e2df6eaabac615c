/*
 * Stores a text as a row in the lema persistence unit, keyed by an Integer drawn from its own
 * database sequence. The named query ServerId.byText returns the rows whose inherited text equals
 * the :text parameter exactly.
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

/**
 * Server-ID in der Map des {@link de.eldatro.bo.idtext.IdTextCache}.
 *
 */
@Entity
@PersistenceUnits({
@PersistenceUnit(unitName= "lema") })

@NamedQueries({
    @NamedQuery(name = "ServerId.byText", query = "from de.eldatro.bo.ServerId where text=:text")
})
public class ServerId extends IdText<Integer> {
    static final private String SEQ_NAME = "ServerId_SEQ";

    // With allocationSize 1, each insert fetches exactly one value from ServerId_SEQ, starting at
    // 1. No block of keys is reserved in memory.
    @Id
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator=SEQ_NAME)
    @SequenceGenerator(name=SEQ_NAME, sequenceName=SEQ_NAME,initialValue=1,allocationSize=1)
    private Integer id;

    @Override
    public Integer getId() {
        return id;
    }
    @Override
    public void setId(Integer id) {
        this.id = id;
    }
}
