/*
 * Pairs an empty init hook with a runnable that ends the whole process through System.exit(0).
 */
package com.zenbevio.xf;

import android.content.Context;

public class AppExit {

    public static void init(final Context context) {
    }

    static final class ExitRunnable implements Runnable {
        ExitRunnable() {
        }

        public void run() {
            System.exit(0);
        }
    }
}
