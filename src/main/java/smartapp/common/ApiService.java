/*
 * Retrofit interface; each method posts a form-encoded body to a path relative to
 * AppConfig.baseUrl, and AppConfig.createApiService builds the client.
 */
package smartapp.common;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The company's API server: form posts, answered with a body that is not read.
 */
public interface ApiService {

    /**
     * Every value travels as a string, so callers convert numbers such as the version code, for
     * example with String.valueOf, before calling.
     */
    @FormUrlEncoded
    @POST("install")
    Call<ResponseBody> reportInstall(@Field("company_name") String companyName,
                                     @Field("remote_config_url") String remoteConfigUrl,
                                     @Field("package_name") String packageName,
                                     @Field("channel_name") String channelName,
                                     @Field("version_code") String versionCode,
                                     @Field("imei") String imei);

    /**
     * FeedbackYesListener calls this with the trimmed, non-empty text from the feedback screen and
     * the app's identity fields.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<ResponseBody> feedback(@Field("company_name") String companyName,
                                @Field("package_name") String packageName,
                                @Field("channel_name") String channelName,
                                @Field("version_code") String versionCode,
                                @Field("content") String content);
}
