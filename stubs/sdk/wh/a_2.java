// Stand-in for Firebase Remote Config (not served here)
package wh;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.abt.AbtException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class a_2 {
    /** A cache of configs, kept in a file. */
    public static class Cache {
        public Task<Object> c;
        public Storage b;
    }

    public static class Storage {
        public Context a;
        public String b;
    }

    /** The A/B testing client. */
    public static class Abt {
        public List<Map<String, String>> experiments = new ArrayList<>();

        public void c(List<Map<String, String>> experiments) throws AbtException {
            this.experiments = experiments;
        }
    }

    public Cache d;
    public Abt b;

    /** The experiments of the JSON array as maps of their string values. */
    public static List<Map<String, String>> c(JSONArray array) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
