/*
 * Reads text files from the app's assets. exists probes a file by opening and closing it, and read
 * copies the whole stream into memory in 4096-byte chunks and decodes it as UTF-8. Both turn any
 * IOException into a plain false or null.
 */
package app.assets;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON text files shipped in the app's assets.
 */
public final class AssetJsonReader {

    public static boolean exists(Context context, String name) {
        try {
            // Opening the file is the only probe used here, and the stream is closed straight
            // away.
            context.getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // The file's text as UTF-8, or null when it can't be read.
    public static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
