// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (JSON encoder field, array parser, ObjectParser); not served here.
package xg;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /** The report's JSON encoder; nothing here encodes with it. */
    public static final fh.a_2 a = new fh.a_2() {
    };

    /** Reads a JSON array, each element with parser. */
    public static wg.b0_2 c(JsonReader reader, a_3 parser) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(parser.a(reader));
        }
        reader.endArray();
        return new wg.b0_2(items);
    }

    /** ObjectParser: reads one value from the reader. */
    public interface a_3 {
        Object a(JsonReader reader) throws IOException;
    }
}
