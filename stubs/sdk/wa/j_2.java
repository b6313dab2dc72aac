// Stand-in for Firebase Crashlytics' stack-frame parser (the report JSON transform's frame lambda); not served here.
package wa;

import android.util.JsonToken;

import java.util.LinkedHashMap;
import java.util.Map;

public final class j_2 {
    /** Reads one frame object into a map of its fields: numbers as long, strings as text. */
    public static final xg.a_2.a_3 d = reader -> {
        Map<String, Object> frame = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            JsonToken token = reader.peek();
            if (token == JsonToken.NUMBER) {
                frame.put(name, reader.nextLong());
            } else if (token == JsonToken.STRING) {
                frame.put(name, reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return frame;
    };
}
