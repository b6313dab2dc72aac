package app.browse.list;

import app.browse.map.BrowseListActivity;

/**
 * Injection hook on the generated fragment component: the Hilt base of BrowseListActivity casts its component to this
 * and calls it once per instance.
 */
public interface MapListener {
    void injectBrowseListActivity(BrowseListActivity browseListActivity);
}
