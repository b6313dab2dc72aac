/*
 * Turns push notification text into styled spans when the configuration enables HTML rendering;
 * otherwise the text comes back unchanged.
 */
package app.push;

import android.os.Build;
import android.text.Html;

import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.support.BrazeLogger;
import com.braze.support.StringUtils;

public class PushHtmlRenderer {

    public static final String TAG = BrazeLogger.getBrazeLogTag(PushHtmlRenderer.class);

    public static CharSequence toSpanned(BrazeConfigurationProvider brazeConfigurationProvider, String text) {
        // Null or blank text is returned exactly as given, so null stays null.
        if (StringUtils.isNullOrBlank(text)) {
            BrazeLogger.d(TAG, "Cannot create html spanned text on null or empty text. Returning blank string.");
            return text;
        } else if (brazeConfigurationProvider.getIsPushNotificationHtmlRenderingEnabled()) {
            // API 24 and later use the flags overload with 0, legacy mode.
            return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(text, 0) : Html.fromHtml(text);
        } else {
            return text;
        }
    }
}
