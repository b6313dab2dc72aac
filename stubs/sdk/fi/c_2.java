// Stand-in for a Play services tasks failure listener under its minified name (not served here).
package fi;

public final class c_2 {
    public interface e_2 {
        void onFailure(Exception e);
    }
}
