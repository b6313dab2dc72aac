package app.item;

import com.app.tgtg.activities.itemview.ItemViewActivity;

/**
 * Injection hook on the generated component: the Hilt base of ItemViewActivity casts its component to this
 * and calls it once per instance.
 */
public interface ItemInjector {
    void injectItemViewActivity(ItemViewActivity itemViewActivity);
}
