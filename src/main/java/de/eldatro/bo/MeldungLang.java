/*
 * Stores long messages and stack traces as entities with a sequence-generated Long key. The text
 * holds up to 1000000 characters. Instances are meant to come from create, which trims the input
 * and rejects blank text. Every setText call stores the text's length in a separate column, so the
 * byLaenge query can match texts by length together with an md5 value supplied through setMd5.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdText;

import java.io.Serializable;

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

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Objekte dieser klasse sind lang Meldungen und Stacktraces
 */
@Entity
@NamedQueries({
        // allTraces returns only rows flagged as stack traces; byLaenge needs both length and md5
        // to match.
        @NamedQuery(name = "MeldungLang.alle", query = "from de.eldatro.bo.MeldungLang c"),
        @NamedQuery(name = "MeldungLang.allTraces", query = "from de.eldatro.bo.MeldungLang c where c.istStacktrace=true"),
        @NamedQuery(name = "MeldungLang.byLaenge", query = "from de.eldatro.bo.MeldungLang c where c.length=:length and c.md5=:md5")})
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
@AttributeOverrides({@AttributeOverride(name = "text", column = @Column(nullable = false, length = 1000000))})
public class MeldungLang extends IdText<Long> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final static String SEQ_NAME = "MeldungLang_SEQ";

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
    @SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
    private Long id;

    // Always the character count of the current text, because setText is the only place that
    // updates it.
    private int length;

    @Column(length = 50)
    private String md5;

    @Column(nullable = false)
    private boolean istStacktrace;

    private MeldungLang(String text) {
	super();
	setText(text);
	this.length = text.length();
    }

    // Example: " abc " becomes an entity with text "abc" and length 3, while null, "" or "   "
    // yield null instead of an entity.
    public static MeldungLang create(String text, boolean istTrace) {
	if (text != null) {
	    String trim = text.trim();
	    if (!trim.equals("")) {
		MeldungLang meldungLang = new MeldungLang(trim);
		meldungLang.setIstStacktrace(istTrace);
		return meldungLang;
	    }
	}
	return null;
    }

    // Gives JPA the public no-argument constructor it needs to instantiate loaded rows.
    @Deprecated
    public MeldungLang() {

    }

    @Override
    public boolean equals(final Object other) {
	if (!(other instanceof MeldungLang)) {
	    return false;
	}
	MeldungLang castOther = (MeldungLang) other;
	// Compares the same four fields that hashCode hashes, so equal objects get equal hash codes.
	return new EqualsBuilder().append(this.id, castOther.id).append(this.length, castOther.length).append(this.getText(), castOther.getText())
	        .append(this.md5, castOther.md5).isEquals();
    }

    @Override
    public int hashCode() {
	return new HashCodeBuilder().append(this.id).append(this.length).append(this.getText()).append(this.md5).toHashCode();
    }

    @Override
    public String toString() {
	// Texts over 300 characters are cut for readability: a 500-character text shows its first 300
	// characters followed by "...".
	return new ToStringBuilder(this).append("id", this.id).append("length", this.length).append("extraText", (this.getText() != null && this.getText().length() > 300) ? this.getText().substring(0, 300) + "..." : this.getText()).append("md5", this.md5).toString();
    }

    @Override
    public Long getId() {
	return this.id;
    }

    @Override
    public void setId(Long id) {
	this.id = id;
    }

    public int getLength() {
	return length;
    }

    private void setLength(int length) {
	this.length = length;
    }

    @Override
    public void setText(String text) {
	super.setText(text);
	// The length is recomputed on every set, so a null text throws NullPointerException here.
	setLength(text.length());
    }

    public boolean isIstStacktrace() {
	return istStacktrace;
    }

    public void setIstStacktrace(boolean istStacktrace) {
	this.istStacktrace = istStacktrace;
    }

    public String getMd5() {
	return md5;
    }

    public void setMd5(String md5) {
	this.md5 = md5;
    }

    public boolean istNull() {
	// True for null text or text made only of whitespace.
	return (getText() == null) || getText().trim().equals("");
    }

    public void complete() {
	// Trims the text and, through setText, updates the stored length to match.
	setText(getText().trim());
    }

}
