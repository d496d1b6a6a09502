package com.belrozo.memberapp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on a background thread and hands its result to a callback on the main thread.
 */
public class Utils {

    public interface ResultCallback<T> {
        void onSuccess(T result);
    }

    /** The callback the screens implement. */
    public interface ValueCallback<T> extends ResultCallback<T> {
    }

    /** A task whose doInBackground result goes to the callback. */
    public abstract static class DateFetchTask<T> {
        private final ResultCallback<T> callback;

        public DateFetchTask(ResultCallback<T> callback) {
            this.callback = callback;
        }

        abstract T doInBackground();
    }

    public static <T> void runAsync(final DateFetchTask<T> task) {
        // The handler is bound to the main looper, so onSuccess runs on the UI thread whatever
        // thread calls runAsync.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts a new thread. Nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here is not caught on this thread, and onSuccess is not
                // called.
                final T result = task.doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        task.callback.onSuccess(result);
                    }
                });
            }
        }).start();
    }
}
