/*
 * Exercises IdTextCache against committed texts. A single lookup loads a text once and then
 * returns the same object; an unknown or null id gives an invalid dummy with empty text. The tests
 * track hit and miss counts and size per kind, then clear and shutdown. A bulk lookup over more
 * ids than one load chunk gives the same results and counts as single lookups.
 */
package de.eldatro.bo.idtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.eldatro.TestDb;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class IdTextCacheTest {

	@Test
	public void loadsCachesCountsAndClears() {
		int id = TestDb.text(IdTextEnum.Klasse, "de.cache.Eins");
		// The text is stored through TestDb.text and comes back from the cache with its spaces
		// untouched.
		long lang = TestDb.text(IdTextEnum.MeldungLang, "  lange Meldung ");
		IdTextCache cache = TestDb.newCache();

		IdText<Integer> text = cache.get(IdTextEnum.Klasse, id);
		assertEquals("de.cache.Eins", text.getText());
		assertTrue(text.isValid());
		assertSame(text, cache.get(IdTextEnum.Klasse, id));
		assertEquals("  lange Meldung ", cache.get(IdTextEnum.MeldungLang, lang).getText());

		// 999999 has no row; the miss yields a dummy, and the second call returns that same dummy
		// object.
		IdText<Integer> dummy = cache.get(IdTextEnum.Klasse, 999999);
		assertFalse(dummy.isValid());
		assertEquals("", dummy.getText());
		assertSame("the dummy is cached", dummy, cache.get(IdTextEnum.Klasse, 999999));
		assertFalse(cache.get(IdTextEnum.Klasse, (Integer) null).isValid());
		// Two misses (first lookups of id and 999999) and two hits (their repeats); the null
		// lookup counts as neither, and the kind holds two entries.
		assertEquals(2, cache.getHits(IdTextEnum.Klasse));
		assertEquals(2, cache.getMisses(IdTextEnum.Klasse));
		assertEquals(2, cache.size(IdTextEnum.Klasse));

		cache.clear();
		assertEquals(0, cache.size(IdTextEnum.Klasse));
		cache.shutdown();
		// After shutdown the cache can no longer serve lookups and throws NullPointerException.
		assertThrows(NullPointerException.class, () -> cache.get(IdTextEnum.Klasse, id));
	}

	@Test
	public void bulkLoadsMoreIdsThanOneChunk() {
		int stored = TestDb.text(IdTextEnum.Modul, "Modul im zweiten Block");
		IdTextCache cache = TestDb.newCache();
		Set<Integer> ids = new LinkedHashSet<>();
		// 2000 ids from 1000000 up, plus the one stored id, make 2001 keys; every key is a miss
		// the first time and cached, dummies included.
		for (int i = 0; i < 2000; i++) {
			ids.add(1000000 + i);
		}
		ids.add(stored);

		Map<Integer, IdText<Integer>> texts = cache.get(null, IdTextEnum.Modul, ids);
		assertEquals(2001, texts.size());
		assertEquals("Modul im zweiten Block", texts.get(stored).getText());
		assertTrue(texts.get(stored).isValid());
		assertFalse(texts.get(1000000).isValid());
		assertEquals(2001, cache.getMisses(IdTextEnum.Modul));
		assertEquals(2001, cache.size(IdTextEnum.Modul));

		// The repeat call is served entirely from the cache: 2001 hits and an equal map.
		assertEquals(texts, cache.get(null, IdTextEnum.Modul, ids));
		assertEquals(2001, cache.getHits(IdTextEnum.Modul));
	}
}
