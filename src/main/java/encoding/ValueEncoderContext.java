/*
 * Writes bare values without field descriptors, returning a context so calls can be chained.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext encodeBooleanValue(boolean value) throws IOException;

    ValueEncoderContext encodeString(String value) throws IOException;
}
