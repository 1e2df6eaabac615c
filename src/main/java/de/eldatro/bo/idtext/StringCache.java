/*
 * Caches IdText entities by id in a bounded concurrent LRU map and loads misses from the database
 * through an EntityManager. For ids the database lacks it caches a dummy with a zero id and empty
 * text, so repeated misses do not query again. Single lookups use find, while set lookups first
 * split ids into cached hits and misses, then load the misses in chunks of BULK_LOAD_SIZE. When no
 * EntityManager is passed in, one is taken from the provider and cleared and closed afterwards; a
 * caller's manager is left open. Hit and miss counts accumulate across calls.
 */
package de.eldatro.bo.idtext;

import com.google.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.solr.ConcurrentLRUCache;

class StringCache<T extends Number> {

    private final ConcurrentLRUCache<T, IdText<T>> lruMap;
    private final Class<? extends IdText<T>> clazz;
    private final Provider<EntityManager> emProv;
    private final AtomicInteger hit;
    private final AtomicInteger miss;
    private final T zero;
    /**
     * Upper bound on ids per IN query; 4500 missing ids are loaded in three queries of 2000, 2000
     * and 500.
     */
    private static final int BULK_LOAD_SIZE = 2000;
  

    public StringCache(int size,Class<? extends IdText<T>> clazz, Provider<EntityManager> emProv,T zero){
        this.clazz = clazz;
        this.emProv = emProv;
        this.zero = zero;
        lruMap = new ConcurrentLRUCache<>(size, 10);
        hit  = new AtomicInteger(0);
        miss = new AtomicInteger(0);
       
    }
    public IdText<T> get(T id){
        return get(null,id);
    }

    /**
     * Sieht in Cache nach. Wenn nicht vorhanden DB Zugriff, eintragen in Cache und zurückgeben
     */
    public IdText<T> get(EntityManager em,T id) {
        EntityManager emIntern = em;
        // A null id returns a fresh dummy without touching the cache or the counters.
        if(id == null){
            return makeDummy();
        }
        IdText<T> value = lruMap.get(id);
        if(value == null){
            miss.incrementAndGet();
            if (emIntern == null){
                emIntern = emProv.get();
            }
            try {
                IdText<T> idText = emIntern.find(clazz, id);
                if (idText != null){
                    lruMap.put(idText.getId(), idText);
                } else {
                    // The dummy is stored under the requested id but carries zero as its own id,
                    // so later hits for that id also return a zero-id entry.
                    idText = makeDummy();               
                    lruMap.put(id,idText); 
                }    
                return idText;
            } finally {
                if (em == null){
                    emIntern.clear();
                    emIntern.close();
                }   
            }
        }else{
            hit.incrementAndGet();
            return value;
        }
    }

    /**
     * Liefert die Texte zu den Ids aus dem Cache oder per Bulk-Load aus der DB;
     * nicht gefundene Ids erhalten Dummies.
     */
    public Map<T,IdText<T>> get(EntityManager em,Set<T> ids) {
       // Null or empty input returns an immutable empty map without obtaining an EntityManager.
       if(ids == null || ids.isEmpty()){
           return Collections.emptyMap();
       } else {
            ArrayList<T> bulk = new ArrayList<>(ids.size());
            HashMap<T, IdText<T>> back = new HashMap<>(ids.size());

            searchCache(ids, bulk, back);

            // Even when every id was a cache hit, a manager is obtained here, and closed if
            // internal, though the loop below runs no query.
            EntityManager emIntern = em;
            if (emIntern == null){
                emIntern = emProv.get();
            }    
            try {
                // One HQL query is built per call, and its ids parameter is rebound for each
                // chunk.
                Query q = emIntern.createQuery("from "+clazz.getName()+" where id in (:ids)"); 
                int start = 0;
                while(start < bulk.size()){
                    int ende= start+BULK_LOAD_SIZE;
                    ende = ende<bulk.size() ? ende : bulk.size();                    
                    List<T> toLoad = bulk.subList(start, ende);
                    start = ende;
                    // The sorted copy tracks which ids of the chunk are still unanswered;
                    // addResult removes the found ids and addMissing fills the rest with dummies.
                    TreeSet<T>toFind = new TreeSet<>(toLoad);
                    List<IdText<T>> resultList = executeQuery(q, toLoad);
                    addResult(back, toFind, resultList);
                    addMissing(back, toFind);
                }
            } finally {
                if (em == null){
                    emIntern.clear();
                    emIntern.close();
                }   
            }
            return back;
        }  
    }

    private void searchCache(Set<T> ids, ArrayList<T> bulk, HashMap<T, IdText<T>> back) {
        for (T id : ids) {
            IdText<T> value = lruMap.get(id);
            if (value == null) {
                miss.incrementAndGet();
                bulk.add(id);
            } else {                    
                hit.incrementAndGet();
                back.put(id, value); 
            }                
        }
    }

    private void addMissing(HashMap<T, IdText<T>> back, TreeSet<T> toFind) {
        for (T id : toFind) {
            IdText<T> dummy = makeDummy();
            back.put(id, dummy);
            lruMap.put(id, dummy); 
        }
    }

    private void addResult(HashMap<T, IdText<T>> back, TreeSet<T> toFind, List<IdText<T>> resultList) {
        for (Iterator<IdText<T>> it = resultList.iterator(); it.hasNext();) {
            IdText<T> idText = it.next();
            T id = idText.getId();
            toFind.remove(id);
            back.put(id, idText);  
            lruMap.put(id, idText); 
        }
    }
    private List<IdText<T>> executeQuery(Query q, List<T> toLoad) {
        q.setParameter("ids", toLoad);
        // Unchecked cast; the query selects from clazz, so the results are of that entity type.
        return (List<IdText<T>>) q.getResultList();
    }

    /**
     * Creates an entity through its no-argument constructor by reflection; reflection failures are
     * rethrown as unchecked exceptions.
     */
    private IdText<T> makeDummy() {
        IdText<T> dummy = null;
        try {
            dummy = clazz.newInstance();
        } catch (InstantiationException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
        dummy.setId(zero);
        dummy.setText("");
        return dummy;
    }

    /**
     * Empties the cache but keeps the hit and miss counters.
     */
    public void clear() {
        lruMap.clear();
    }

    public int size() {
        return lruMap.size();
    }

    public int getHits() {
        return hit.get();
    }

    public int getMisses() {
        return miss.get();
    }

   
}
