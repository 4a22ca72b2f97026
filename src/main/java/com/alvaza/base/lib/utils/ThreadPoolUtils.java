package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on a shared pool.
 */
public class ThreadPoolUtils {

    private static final ExecutorService EX_POOL = Executors.newCachedThreadPool();

    /**
     * Runs the task on the pool; a full or shut pool throws RejectedExecutionException.
     */
    public static void executeEx(Runnable runnable) {
        EX_POOL.execute(runnable);
    }

    /**
     * A task whose onBackground runs on the worker and whose onEnd then runs on the main thread.
     */
    public abstract static class ThreadPoolRunnable implements Runnable {

        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            try {
                onBackground();
            } finally {
                new Handler(Looper.getMainLooper()).post(this::onEnd);
            }
        }
    }
}
