/*
 * Stand-in for the analytics service's client, which no registry serves. It keeps whether a
 * session is open and logs each event with its parameters through android.util.Log (tag
 * "Analytics") instead of sending it.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    private static boolean sessionActive;

    private a() {
    }

    /** Whether a session is open. */
    public static boolean a() {
        return sessionActive;
    }

    /** Opens the session and tells the listener. */
    public static void a(Context context, b listener) {
        sessionActive = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
    }

    public static void a(String event, Map<String, String> params) {
        Log.i("Analytics", event + " " + params);
    }

    public static void a(String event, String value) {
        Log.i("Analytics", event + " " + value);
    }
}
