/*
 * Sends error lines to the Android log, and short toasts to the user through a stored application
 * context.
 */
package priledor.rocket.camera.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Error log lines, and messages the user sees. show() has no Context of its own: it uses the
 * application context handed to init(), and must run on the UI thread.
 */
public class Logger {
    private static final String TAG = "RocketCamera";
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept, so no screen is held by this; BaseActivity calls this
        // at the start of each onCreate.
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
