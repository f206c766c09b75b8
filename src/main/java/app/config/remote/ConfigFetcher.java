/*
 * Background thread that downloads one config file over HTTP and hands the body to the
 * UpdateCallback. Each path, including a bad URL, a connection failure or a read error, ends with
 * exactly one onResponse call, with an empty string on failure, so the receiver always learns that
 * the fetch is over. A null callback skips the fetch entirely.
 */
package app.config.remote;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

// 从远程获取配置
public class ConfigFetcher extends Thread {

    public final String url;
    public final Callback callback;

    public ConfigFetcher(Context context, String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();

        // 设置为后台线程
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        if (callback == null) {
            return;
        }

        String response = "";
        // Step1,url解析
        URL urlParse;
        try {
            urlParse = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ((UpdateCallback) callback).onResponse(response);
            return;
        }

        // Step2,建立HTTP链接
        HttpURLConnection urlConn;
        try {
            urlConn = (HttpURLConnection) urlParse.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            ((UpdateCallback) callback).onResponse(response);
            return;
        }
        urlConn.setRequestProperty("Keep-Alive", "300");
        urlConn.setRequestProperty("Connection", "keep-alive");
        // Connect and read each time out after 20 seconds (20 * 1000 ms).
        urlConn.setConnectTimeout(20 * 1000);
        urlConn.setReadTimeout(20 * 1000);

        // Step3,读取配置
        try {
            urlConn.connect();
        } catch (Exception e) {
            ((UpdateCallback) callback).onResponse(response);
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            String line;
            StringBuilder builder = new StringBuilder();
            // Every line, including the last, gets a trailing newline, so a body a becomes a
            // followed by a newline.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            // Set only after the whole body is read, so a read error midway leaves it empty rather
            // than partial.
            response = builder.toString();
        } catch (Exception e) {
            // 忽略任何错误
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignore) {
            }
        }
        urlConn.disconnect();

        // 回调
        ((UpdateCallback) callback).onResponse(response);
    }

    /**
     * Marker type; onResponse is reached by casting to UpdateCallback.
     */
    public interface Callback {
    }
}
