// Stand-in for a minified consumer interface of RxJava/Firebase internals (not served under this name).
package tn;

public interface b_2 {
    void accept(Object value);
}
