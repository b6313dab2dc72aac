// Stand-in for the Facebook SDK's FeatureManager (its Callback interface only); Facebook internals are not rebuilt here.
package jb;

public final class s_2 {
    /** FeatureManager.Callback: told whether the feature asked about is enabled. */
    public interface a_2 {
        void c(boolean enabled);
    }
}
