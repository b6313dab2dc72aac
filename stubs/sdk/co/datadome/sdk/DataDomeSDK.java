// Stand-in for the DataDome bot-protection SDK (not served here): holds the client key and app
// version it is started with; it filters no traffic.
package co.datadome.sdk;

import android.app.Application;

public class DataDomeSDK {
    public final Application application;
    public final String clientKey;
    public final String appVersion;

    private DataDomeSDK(Application application, String clientKey, String appVersion) {
        this.application = application;
        this.clientKey = clientKey;
        this.appVersion = appVersion;
    }

    public static DataDomeSDK with(Application application, String clientKey, String appVersion) {
        return new DataDomeSDK(application, clientKey, appVersion);
    }
}
