// Stand-in for Braze's former com.appboy.IAppboyEndpointProvider (a marketing service not rebuilt here).
package com.appboy;

public interface IAppboyEndpointProvider {
    android.net.Uri getApiEndpoint(android.net.Uri base);
}
