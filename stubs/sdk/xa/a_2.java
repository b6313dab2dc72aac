// Stand-in for a Facebook SDK feature class (its singleton a); Facebook internals are not rebuilt here.
package xa;

public final class a_2 {
    public static final a_2 a = new a_2();
}
