/*
 * Stores short message texts as entities with a sequence-generated integer key. The inherited text
 * column is widened to 1000 characters and must not be null. The named queries look texts up by
 * exact match, or by pattern among those used by one instance's log events.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdText;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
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
@NamedQueries({
        // byText returns whole entities; byTextAndInstanz returns only id and text pairs, ordered
        // by text, and ignores log events that have no short message.
        @NamedQuery(name = "MeldungKurz.byText", query = "from de.eldatro.bo.MeldungKurz where text=:text"),
        @NamedQuery(name = "MeldungKurz.byTextAndInstanz", query = "select a.id, a.text from de.eldatro.bo.MeldungKurz a where a.text like :text and a.id in (select b.meldungKurz from de.eldatro.bo.LogEvent b where b.instanz=:instanz and not b.meldungKurz is null) order by a.text")})
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
@AttributeOverrides({@AttributeOverride(name = "text", column = @Column(nullable = false, length = 1000))})
public class MeldungKurz extends IdText<Integer> {

    private final static String SEQ_NAME = "MeldungKurz_SEQ";


    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
    @SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
    private int id;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        // The field is a primitive int, so a null argument throws NullPointerException on
        // unboxing, and an unsaved entity reports 0.
        this.id = id;
    }

}
