/*
 * Declares one operation that turns a byte array and an int into bytes.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface ByteTransform {
    byte[] transform(byte[] bytes, int i) throws GeneralSecurityException;
}
