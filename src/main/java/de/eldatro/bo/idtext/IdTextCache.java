/*
 * Keeps one StringCache per IdTextEnum constant in a single Guice singleton, and every read or
 * statistics call looks up that cache by its enum. Each cache gets the shared EntityManager
 * provider and the constant's class and zero value, so callers pass only the enum and the id.
 * clear empties every cache but keeps it in the map, while shutdown removes the caches from the
 * map.
 */
package de.eldatro.bo.idtext;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * Verwaltet ein {@link Map} mit allen moeglichen {@link IdText}-Caches
 * {@link #get(IdTextEnum, Number)}.
 * 
 */
@Singleton
public class IdTextCache {
	private static final long serialVersionUID = 1L;

	private final HashMap<IdTextEnum, StringCache<? extends Number>> map;

	@Inject
	@SuppressWarnings({ "unchecked", "rawtypes" })
	IdTextCache(final Provider<EntityManager> emProv) {
		this.map = new HashMap<IdTextEnum, StringCache<? extends Number>>();
		for (final IdTextEnum e : IdTextEnum.values()) {
			// ExceptionStacktrace and MeldungLang get a capacity of 5000 entries, and every other
			// constant gets 20000.
			final int size = e == IdTextEnum.ExceptionStacktrace || e == IdTextEnum.MeldungLang ? 5000 : 20000; // IDs
			// The raw StringCache is needed because the id type differs per constant, and the get
			// methods cast it back to the typed cache.
			this.map.put(e, new StringCache(size, e.getClazz(), emProv, e.getZero()));
		}
	}

	public <T extends Number> IdText<T> get(final IdTextEnum e, final T id) {
		// Delegates to the three-argument overload with a null EntityManager.
		return get(null, e, id);
	}

	@SuppressWarnings("unchecked")
	public <T extends Number> IdText<T> get(final EntityManager em, final IdTextEnum e, final T id) {
		// The cast is unchecked, so the caller must pass an id of the type that e's cache was
		// built with.
		final StringCache<T> cache = (StringCache<T>) this.map.get(e);
		return cache.get(em, id);
	}

	@SuppressWarnings("unchecked")
	public <T extends Number> Map<T, IdText<T>> get(final EntityManager em, final IdTextEnum e, final Set<T> ids) {
		// Batch lookup on the same cache, which returns a map from each requested id to its
		// IdText.
		final StringCache<T> cache = (StringCache<T>) this.map.get(e);
		return cache.get(em, ids);
	}

	public int size(final IdTextEnum e) {
		final StringCache<?> cache = this.map.get(e);
		return cache.size();
	}

	public int getHits(final IdTextEnum e) {
		final StringCache<?> cache = this.map.get(e);
		return cache.getHits();
	}

	public int getMisses(final IdTextEnum e) {
		final StringCache<?> cache = this.map.get(e);
		return cache.getMisses();
	}

	public void clear() {
		// Only the contents are cleared and the caches stay registered, unlike shutdown, which
		// drops the caches from the map.
		for (final Map.Entry<IdTextEnum, StringCache<?>> entry : this.map.entrySet()) {
			entry.getValue().clear();
		}
	}

	public void shutdown() {
		this.map.clear();
	}
}
