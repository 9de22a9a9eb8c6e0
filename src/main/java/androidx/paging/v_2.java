package androidx.paging;

import com.google.common.collect.MapMaker;
import com.google.common.collect.h4_2;

import java.util.concurrent.ConcurrentMap;

/**
 * The concurrent-map builder that the files reach under this short name: e holds the key
 * strength (null = strong), b is set once any option is chosen, and c() builds the map through
 * Guava's MapMaker.
 */
public final class v_2 {
    public final int kind;
    public Object e;
    public boolean b;

    public v_2(int kind) {
        this.kind = kind;
    }

    public ConcurrentMap c() {
        MapMaker maker = new MapMaker();
        if (e == h4_2.WEAK) {
            maker.weakKeys();
        }
        return maker.makeMap();
    }
}
