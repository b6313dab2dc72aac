// Stand-in for Firebase Messaging's proto encoder holder (the encoder of its client-event messages); not served here.
package th;

public final class v_2 {
    /**
     * Writes a message's fields in protobuf form. The message schema is not served, and the stand-in
     * message uh.b_2 declares no fields, so its encoding is empty.
     */
    public static final ih.h_2 a = (value, out) -> {
    };
}
