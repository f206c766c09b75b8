/*
 * Retrofit callback for ApiService calls. onResponse logs the URL and HTTP code, onFailure logs
 * the network error, and each passes a success flag to the listener.
 */
package smartapp.common;

import android.util.Log;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the answer of an ApiService call and tells a non-null listener whether it succeeded.
 */
public class ApiCallback implements Callback<ResponseBody> {

    public interface Listener {
        void onResult(boolean success);
    }

    public final Listener listener;

    public ApiCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d("api", call.request().url() + " answered " + response.code());
        if (listener != null) {
            // isSuccessful is true only for codes 200 to 299, so a 404 or 500 still reaches
            // onResponse but reports false.
            listener.onResult(response.isSuccessful());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("api", call.request().url() + " failed", t);
        if (listener != null) {
            listener.onResult(false);
        }
    }
}
