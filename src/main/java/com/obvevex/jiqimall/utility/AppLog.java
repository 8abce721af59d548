/*
 * Wraps android.util.Log with one overload pair per level. The single-argument form logs under the
 * shared TAG, and the two-argument form logs under the given tag.
 */
package com.obvevex.jiqimall.utility;

import android.util.Log;

public class AppLog {
    /**
     * A compile-time constant gating every method; set to false, every logging call becomes a
     * no-op.
     */
    private static final boolean DEBUG = true;

    public static final String TAG = "WisdomResiden";

    public static final void Logv(String log) {
        if (DEBUG) {
            Logv(TAG, log);
        }
    }

    public static final void Logv(String tag, String log) {

        if (DEBUG) {
            Log.v(tag, log);
        }
    }

    public static final void Loge(String msg) {
        if (DEBUG) {
            Loge(TAG, msg);
        }
    }

    public static final void Loge(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static final void Logi(String msg) {
        if (DEBUG) {
            Logi(TAG, msg);
        }
    }

    public static final void Logi(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static final void Logw(String msg) {
        if (DEBUG) {
            Logw(TAG, msg);
        }
    }

    public static final void Logw(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static final void Logd(String msg) {
        if (DEBUG) {
            Logd(TAG, msg);
        }
    }

    public static final void Logd(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

}
