/*
 * Carries the toast arguments. When run on any thread, it posts a ToastRunnable to the main-looper
 * handler, so the toast is built and shown on the UI thread.
 */
package ui.dialogs;

import android.content.Context;

class ToastTask implements Runnable {

        final Context context;
        final String title;
        final String message;
        final int duration;

        ToastTask(Context context, String title, String message, int duration) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.duration = duration;
        }

        @Override
        public void run() {
            DialogUtils.mainHandler.post(new ToastRunnable(this));
        }
    }
