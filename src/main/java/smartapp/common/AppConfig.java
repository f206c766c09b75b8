/*
 * Global settings holder. App.onCreate fills one instance and stores it in the static field, and
 * code such as FeedbackYesListener reads that field and calls createApiService to reach the
 * server.
 */
package smartapp.common;

import android.app.Activity;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

    // A client for the API server at baseUrl.
    public ApiService createApiService() {
        // Builds a new client on every call, and nothing is kept between calls.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build().create(ApiService.class);
    }
}
