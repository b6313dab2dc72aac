// Stand-in for an indexed list type of an unknown library (a minified name), walked by app/util/IndexedIteratorKt.
package app.util;

public interface DiscoverFragment<T> {
    int size();

    T get(int index);
}
