// Stand-in for Google datatransport's Encoding (the name of a payload encoding); not served here.
package zb;

public final class b_2 {
    public final String name;

    public b_2(String name) {
        this.name = name;
    }
}
