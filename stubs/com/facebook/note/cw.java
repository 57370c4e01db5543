package com.facebook.note;

import android.content.Context;

/**
 * Stand-in for a Facebook SDK entry point that MainActivity.setupCamera calls under this name. No
 * package registry here serves it, so this class only lets the call run: it does nothing.
 */
public class cw {
    public static void sa(Context context) {
    }
}
