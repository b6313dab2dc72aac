// Stand-in for Firebase Cloud Messaging's topic subscriber (not served here)
package th;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class g0_2 {
    public final Set<String> topics = new LinkedHashSet<>();

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
