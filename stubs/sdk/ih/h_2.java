// Stand-in for firebase-encoders-proto's ProtobufEncoder (encode = a); not served here.
package ih;

import java.io.IOException;
import java.io.OutputStream;

public interface h_2 {
    void a(Object value, OutputStream out) throws IOException;
}
