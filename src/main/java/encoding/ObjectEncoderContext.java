/*
 * Writes named fields one at a time. Each call returns a context, so calls can be chained.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext encodeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    ObjectEncoderContext encodeInt(FieldDescriptor fieldDescriptor, int value) throws IOException;

    ObjectEncoderContext encodeLong(FieldDescriptor fieldDescriptor, long value) throws IOException;

    /**
     * Takes any object, so fields that are not boolean, int or long go through here.
     */
    ObjectEncoderContext encodeObject(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
