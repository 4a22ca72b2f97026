package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on a shared pool; executeEx uses a second pool so long fetches do not hold up the first.
 */
public class ThreadPoolUtils {
    private static final ExecutorService sPool = Executors.newFixedThreadPool(4);
    private static final ExecutorService sPoolEx = Executors.newCachedThreadPool();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static void executeEx(Runnable runnable) {
        sPoolEx.execute(runnable);
    }

    /**
     * onBackground runs on the pool thread, then onEnd is posted to the main thread.
     */
    public abstract static class ThreadPoolRunnable implements Runnable {
        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            onBackground();
            sMain.post(this::onEnd);
        }
    }
}
