package de.eldatro;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Provides;

import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The persistence unit "lema" and IdTextCache joined as a caller joins them.
 */
public final class TestDb {

	public static final EntityManagerFactory EMF = Persistence.createEntityManagerFactory("lema");

	private TestDb() {
	}

	/** A fresh cache from its own injector, with fresh hit and miss counts. */
	public static IdTextCache newCache() {
		return Guice.createInjector(new AbstractModule() {
			@Provides
			EntityManager entityManager() {
				return EMF.createEntityManager();
			}
		}).getInstance(IdTextCache.class);
	}

	public static void persist(Object... entities) {
		EntityManager em = EMF.createEntityManager();
		em.getTransaction().begin();
		for (Object entity : entities) {
			em.persist(entity);
		}
		em.getTransaction().commit();
		em.close();
	}

	/** Stores a text of the given kind and gives its id. */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T text(IdTextEnum type, String text) {
		try {
			IdText<T> idText = (IdText<T>) type.getClazz().getDeclaredConstructor().newInstance();
			idText.setText(text);
			persist(idText);
			return idText.getId();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
