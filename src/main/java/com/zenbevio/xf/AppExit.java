package com.zenbevio.xf;

import android.content.Context;

/**
 * Holds only a no-op init, so calling it has no effect on the app.
 */
public class AppExit {

    public static void init(final Context context) {
    }
}
