// Stand-in for an unidentified device-data SDK's network data provider (not served here): no data.
package na;

public class e_2 {
    public e_2(android.content.Context context) {
    }

    public Object a() {
        return null;
    }
}
