/*
 * Appends a security exception's message to a builder and returns its full text, and shows a toast
 * through a checkout fragment's context, which must be attached.
 */
package app.compat;

import android.widget.Toast;

import java.security.GeneralSecurityException;

import app.checkout.callbacks.CheckoutFragment;

public final class MessageUtils {
    public static String appendExceptionMessage(GeneralSecurityException generalSecurityException, StringBuilder sb) {
        sb.append(generalSecurityException.getMessage());
        return sb.toString();
    }

    public static void showToast(CheckoutFragment checkoutFragment, int messageRes, int duration) {
        Toast.makeText(checkoutFragment.requireContext(), messageRes,
                duration).show();
    }
}
