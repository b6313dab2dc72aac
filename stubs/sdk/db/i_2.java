// Stand-in for the Facebook SDK's model file download task (not served here); it downloads nothing
package db;

import java.io.File;

public class i_2 {
    public interface a_2 {
        void c(File file);
    }

    public final String uri;
    public final File file;
    public final a_2 callback;

    public i_2(String uri, File file, a_2 callback) {
        this.uri = uri;
        this.file = file;
        this.callback = callback;
    }

    public void execute() {
    }
}
