// Stand-in for an unidentified library's callback interface (minified, not served here); no member is called.
package ee;

public interface d_2 {
}
