/*
 * Declares what a WebView provider exposes: its supported feature names and a converter object.
 */
package support;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface CompatFeatures {
    public String[] getSupportedFeatures();

    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
