// Stand-in for an unidentified paging-list library's list model (not served here).
package listscreen.model;

public interface ListViewModel {
    void reload();
}
