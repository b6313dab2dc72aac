package app.editdata;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

/**
 * Injection hook on the generated component: the Hilt base of EditDataActivity casts its component to this
 * and calls it once per instance.
 */
public interface EditDataInjector {
    void injectEditDataActivity(EditDataActivity editDataActivity);
}
