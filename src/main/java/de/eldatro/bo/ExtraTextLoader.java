/*
 * Looks up a MeldungLang by numeric key using the caller's EntityManager.
 */
package de.eldatro.bo;

import javax.persistence.EntityManager;

public interface ExtraTextLoader  {


	MeldungLang find(EntityManager em, long key);
}
