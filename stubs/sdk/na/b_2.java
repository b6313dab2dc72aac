// Stand-in for an unidentified device-data SDK's bluetooth data provider (not served here): no data.
package na;

public class b_2 {
    public Object a() {
        return null;
    }
}
