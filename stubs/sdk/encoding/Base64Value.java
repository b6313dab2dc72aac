// Stand-in for the JOSE library's Base64 value (com.nimbusds.jose.util.Base64, not in this build).
package encoding;

public class Base64Value {
    private final String value;

    public Base64Value(String value) {
        this.value = value;
    }

    public byte[] decode() {
        return java.util.Base64.getDecoder().decode(value);
    }
}
