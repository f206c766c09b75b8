package smartapp.common;

import android.app.Activity;

/**
 * The app's identity and server addresses, filled once by the application's start.
 */
public class AppConfig {
    public static AppConfig instance;

    public String companyName;
    public String remoteConfigUrl;
    // Base URL of the API server; Retrofit needs it to end with "/".
    public String baseUrl;
    public String channelName;
    public Class<? extends Activity> homeActivity;
}
