/*
 * Enumerates the id-to-text entity types, giving each a numeric code, a query name, a table name,
 * its IdText entity class, a maximum text length and a typed zero id. The code is what convert
 * returns and what get resolves back through a reverse map; parse instead matches constant names
 * ignoring case. The zero value decides whether ids are Integer or Long, and toNumber narrows raw
 * long ids to match.
 */
package de.eldatro.bo.idtext;

import de.eldatro.bo.ClientId;
import de.eldatro.bo.Hostname;
import de.eldatro.bo.ReversibleEnum;
import de.eldatro.bo.ServerId;
import de.eldatro.ui.shared.ReverseEnumMap;

import java.io.Serializable;

public enum IdTextEnum implements ReversibleEnum<IdTextEnum,Integer>, Serializable{

    /**
     * Arguments are code, query name, table, entity class, then an optional length and the zero
     * id. Constants without a length get 255, MeldungKurz has 1000 and the two long-text constants
     * have 1000000.
     */
    Klasse(1, "Klasse.byText", "klasse", de.eldatro.bo.Klasse.class, 0),
    Modul(2, "Modul.byText", "modul", de.eldatro.bo.Modul.class, 0),
    User(3, "UserId.byText", "userid", de.eldatro.bo.UserId.class,0),    
    Klassifizierung(4, "Klassifizierung.byText", "klassifizierung", de.eldatro.bo.Klassifizierung.class,0),    
    SubKomponente(5, "Subkomponente.byText", "subkomponente", de.eldatro.bo.Subkomponente.class, 0),
    MeldungKurz(6, "MeldungKurz.byText", "meldungkurz", de.eldatro.bo.MeldungKurz.class,1000, 0),
    ExceptionMeldung(7, "ExceptionMeldung.byText", "exceptionmeldung", de.eldatro.bo.ExceptionMeldung.class, 0),
    ExceptionKlasse(8, "ExceptionKlasse.byText", "exceptionklasse", de.eldatro.bo.ExceptionKlasse.class, 0),
    ThreadName(9, "ThreadName.byText", "threadname", de.eldatro.bo.ThreadName.class, 0),
    MethodName(10, "MethodName.byText", "methodname", de.eldatro.bo.MethodName.class, 0),
    Version(11, "Version.byText", "version", de.eldatro.bo.Version.class, 0),
    /**
     * SessionId, MeldungLang and ExceptionStacktrace pass 0L, so their ids are Long; all other
     * constants use Integer ids.
     */
    SessionId(12, "SessionId.byText", "sessionid", de.eldatro.bo.SessionId.class, 0L),
    MeldungLang(13, "<undefined>", "meldunglang", de.eldatro.bo.MeldungLang.class, 1000000, 0L),
    ExceptionStacktrace(14, "<undefined>", "meldunglang", de.eldatro.bo.MeldungLang.class, 1000000, 0L),
    Hostname(15, "Hostname.byText", "hostname",Hostname.class, 0),
    ServerId(16, "ServerId.byText", "serverid", ServerId.class, 0),
    ClientId(17, "ClientId.byText", "clientid", ClientId.class, 0)
    ;

    /**
     * Created from this enum's class; get delegates code lookups to it.
     */
    private final static ReverseEnumMap<IdTextEnum,Integer> map =
            ReverseEnumMap.create(IdTextEnum.class);

    public Number getZero() {
        return zero;
    }

    public static IdTextEnum get(Integer val){
        return map.get(val);
    }
    private final String query;
    private final int length;
    private final Number zero;
    private final int code; 
    private final Class<? extends IdText<? extends Number>> clazz;
    private final String table;

    public Class<? extends IdText<? extends Number>> getClazz() {
        return clazz;
    }
    
    public String getQuery() {
        return query;
    }

    /**
     * The type parameter T ties the zero value to the id type of the entity class, so a constant
     * cannot pair an Integer-keyed class with a Long zero.
     */
    private <T extends Number > IdTextEnum(int code, String query, String table, Class<? extends IdText<T>> clazz, int length, T zero) {
        this.code = code;
        this.query = query;        
        this.table = table;
        this.clazz = clazz;        
        this.length = length;
        this.zero = zero;        
    }
    public int getLength() {
        return length;
    }

    private <T extends Number> IdTextEnum(int code, String query, String table, Class<? extends IdText<T>> clazz,T zero) {
        this(code, query, table, clazz, 255, zero);
    }
    
    public String getTable() {
        return table;
    }
    
    /**
     * Compares each constant's name ignoring case, so "meldungkurz" yields MeldungKurz; returns
     * null when nothing matches, including for a null name.
     */
    public static IdTextEnum parse(String name){
        for (IdTextEnum idTextIntegerEnum : IdTextEnum.values()) {
            if (idTextIntegerEnum.name().equalsIgnoreCase(name)){
                return idTextIntegerEnum;                
            }            
        }
        return null;
    }

    @Override
    public Integer convert() {
        return code;
    }

    /**
     * Narrows to int when the zero is an Integer: 5L for Klasse becomes Integer 5, while SessionId
     * keeps Long 5. Values outside the int range are truncated by the cast.
     */
    public Number toNumber(long value) {
        if (zero instanceof Integer){
            return (int) value;
        }else{
            return value;
        }
    }

}
