// Stand-in for Firebase's inject Provider (not served here).
package nh;

public interface b_2 {
    Object get();
}
