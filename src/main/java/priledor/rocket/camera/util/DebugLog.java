/*
 * Writes debug lines to the Android log under the app's single tag.
 */
package priledor.rocket.camera.util;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class DebugLog {
    private static final String TAG = "RocketCamera";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
