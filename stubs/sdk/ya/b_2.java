// Stand-in for the Facebook SDK's model-ready callback (not served here)
package ya;

import java.io.File;

import db.i_2;

public class b_2 implements i_2.a_2 {
    public final eb.c_2.b_2 task;
    public final eb.b_2 model;
    public File ruleFile;

    public b_2(eb.c_2.b_2 task, eb.b_2 model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void c(File file) {
        ruleFile = file;
    }
}
