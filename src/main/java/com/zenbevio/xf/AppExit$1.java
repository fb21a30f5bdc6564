package com.zenbevio.xf;

final class AppExit$1 implements Runnable {
    AppExit$1() {
    }

    /**
     * Ends the whole process with status 0 whenever run, without finishing any activity.
     */
    public void run() {
        System.exit(0);
    }
}
