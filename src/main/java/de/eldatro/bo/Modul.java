/*
 * Stores module names as entities with a sequence-generated Integer key. Names are kept in the
 * inherited text column. The named queries look modules up by exact name, or by pattern among
 * modules referenced by log events of one instance.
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

@Entity
@NamedQueries({
        // byTextAndInstanz returns id and text pairs sorted by text. Its exists subquery keeps a
        // module once, however many of the instance's log events point to it.
        @NamedQuery(name = "Modul.byText", query = "from de.eldatro.bo.Modul where text=:text"),
        @NamedQuery(name = "Modul.byTextAndInstanz", query = "select a.id, a.text from de.eldatro.bo.Modul a where a.text like :text and exists (select b.id from de.eldatro.bo.LogEvent b where b.instanz=:instanz and a.id=b.modul) order by a.text")})
@PersistenceUnits({@PersistenceUnit(unitName = "lema")})
public class Modul extends IdText<Integer> {

    private final static String SEQ_NAME = "Modul_SEQ";

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
    @SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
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
