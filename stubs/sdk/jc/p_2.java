// Stand-in for Google datatransport's SQLiteEventStore (its proto Encoding and its Function interface); not served here.
package jc;

public final class p_2 {
    public static final zb.b_2 f = new zb.b_2("proto");

    /** SQLiteEventStore.Function: maps one value to another. */
    public interface b_2 {
        Object apply(Object value);
    }

    /** SQLiteEventStore's dropped-event counter: one more event [name] dropped for [reason]; kept nowhere here. */
    public void d(int id, gc.c_2.a_2 reason, String name) {
    }

    /** A stored event's metadata pair. */
    public static final class c_2 {
        public final String name;
        public final String value;

        public c_2(String name, String value, Object unused) {
            this.name = name;
            this.value = value;
        }
    }

    /** SQLiteEventStore.Producer: produces a value inside the store's database work. */
    public interface d_2 {
        Object g();
    }
}
