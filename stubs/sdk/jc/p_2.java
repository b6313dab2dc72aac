// Stand-in for Google datatransport's SQLiteEventStore (its proto Encoding and its Function interface); not served here.
package jc;

public final class p_2 {
    public static final zb.b_2 f = new zb.b_2("proto");

    /** SQLiteEventStore.Function: maps one value to another. */
    public interface b_2 {
        Object apply(Object value);
    }

    /** SQLiteEventStore.Producer: produces a value inside the store's database work. */
    public interface d_2 {
        Object g();
    }
}
