// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): there is no crash-report service
// here, so logged exceptions go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Only logs; real Crashlytics records a non-fatal.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
