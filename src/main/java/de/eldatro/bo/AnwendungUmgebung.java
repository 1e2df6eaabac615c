/*
 * JPA entity for one environment an application instance runs in: a required description of up to
 * 255 characters and a production flag. The id comes from the entity's own sequence, starting at
 * 1. toString gives the description.
 */
package de.eldatro.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;

/**
 * Umgebung (environment) of an AnwendungInstanz, for example a test or a production system.
 */
@Entity
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
public class AnwendungUmgebung implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String SEQ_NAME = "AnwendungUmgebung_SEQ";

	/**
	 * allocationSize 1 makes every new row take the next sequence value itself, with no block of
	 * ids kept in memory.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = SEQ_NAME)
	@SequenceGenerator(name = SEQ_NAME, sequenceName = SEQ_NAME, initialValue = 1, allocationSize = 1)
	private Integer id;

	/**
	 * The column is declared NOT NULL, so an environment without a description cannot be stored.
	 */
	@Column(nullable = false, length = 255)
	private String beschreibung;

	@Column(nullable = false)
	private boolean istProduktion;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public boolean isIstProduktion() {
		return istProduktion;
	}

	public void setIstProduktion(boolean istProduktion) {
		this.istProduktion = istProduktion;
	}

	@Override
	public String toString() {
		return beschreibung;
	}
}
