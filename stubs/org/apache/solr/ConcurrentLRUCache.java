/*
 * Stand-in for the one outside class that no served package holds: a small LRU map for
 * StringCache, written from its callers and handing the work on to Guava's cache.
 */
package org.apache.solr;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * Keeps at most size entries, the least recently used leaving first; safe for concurrent use.
 */
public class ConcurrentLRUCache<K, V> {

    private final Cache<K, V> cache;

    /**
     * The second argument is taken for the callers' signature only: Guava evicts entry by entry as
     * soon as size is passed.
     */
    public ConcurrentLRUCache(int size, int unused) {
        // One segment, so that the least recently used entry of the whole map leaves first.
        this.cache = CacheBuilder.newBuilder().maximumSize(size).concurrencyLevel(1).build();
    }

    public V get(K key) {
        return cache.getIfPresent(key);
    }

    public void put(K key, V value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.invalidateAll();
    }

    public int size() {
        return (int) cache.size();
    }
}
