// Stand-in for the Braintree PayPal client's result callback (not served here)
package t5;

import com.braintreepayments.api.PayPalAccountNonce;

public final class e_2 {
    public interface a_2 {
        void d(PayPalAccountNonce nonce, Exception error);
    }
}
