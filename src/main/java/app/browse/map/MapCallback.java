package app.browse.map;

/**
 * Injection hook on the generated fragment component: the Hilt base of BoxListFragment casts its component to this
 * and calls it once per instance.
 */
public interface MapCallback {
    void injectBoxListFragment(BoxListFragment boxListFragment);
}
