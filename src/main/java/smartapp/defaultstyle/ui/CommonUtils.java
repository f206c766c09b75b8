/*
 * Static helpers for order ids, key=value query pairs, HTTP method and URL formatting, dp and px
 * conversion, a boolean store in the "smart_pref" preferences file, and screen width. The methods
 * keep no state of their own. Both preference helpers open the same file through the application
 * context, so a value written by putBooleanPref is read back by getBooleanPref under the same key.
 */
package smartapp.defaultstyle.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;

import okhttp3.HttpUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import common.text.QueryBuilder;
import payment.PayManager;

@SuppressWarnings("SameParameterValue")
public final class CommonUtils {

    /**
     * Builds an id from the local time as month, day, hour, minute and second (10 characters)
     * followed by a random int, keeps the first 15 characters, and puts the default pay channel
     * plus "_" in front when a channel is set.
     */
    public static String generateOrderId() {
        String outTradeNo;
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        String date = sdf.format(new Date());
        Random rand = new Random();
        outTradeNo = QueryBuilder.newBuilder(date).append(rand.nextInt()).toString();
        outTradeNo = outTradeNo.substring(0, 15);
        String channel = PayManager.getInstance().defaultChannel;
        if (!TextUtils.isEmpty(channel)) {
            outTradeNo = QueryBuilder.join(channel, "_", outTradeNo);
        }
        return outTradeNo;
    }

    /**
     * Yields key, "=" and value as started by QueryBuilder.startPair. With urlEncode the value is
     * UTF-8 form-encoded first, so a space becomes "+". If encoding fails, the raw value is
     * appended instead.
     */
    public static String buildPair(String key, String value, boolean urlEncode) {
        StringBuilder builder = QueryBuilder.startPair(key, "=");
        if (urlEncode) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return builder.append(value).toString();
            }
        }
        return builder.append(value).toString();
    }

    /**
     * Case-sensitive: only the exact strings "GET" and "HEAD" count as having no body, and a null
     * method throws NullPointerException.
     */
    public static boolean hasRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    // Path of the url, followed by "?" and the query when there is one.
    public static String urlWithQuery(HttpUrl url) {
        String path = url.encodedPath();
        // OkHttp returns null here when the url has no "?" at all but an empty string for a bare
        // "?", so "/a?" keeps its trailing "?".
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    public static int pxToDp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density, and adding 0.5 before the int cast rounds positive
        // values to nearest: 30 px at density 2.0 gives 15.5, which is cast to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Same rounding in the other direction: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns whether the write succeeded; that result is
        // passed back to the caller.
        return editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getScreenWidth(@NonNull Activity activity) {
        // From Android R on, the width is the window bounds minus the left and right system-bar
        // insets, counted even while the bars are hidden. Older versions report the default
        // display's full width in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = windowMetrics.getWindowInsets();
            final Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }
}
