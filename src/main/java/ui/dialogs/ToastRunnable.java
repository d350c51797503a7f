/*
 * Runs on the main thread for a ToastTask. While holding DialogUtils.toastLock, it makes sure the
 * cached Toast exists and carries this task's title and message, then shows it.
 */
package ui.dialogs;

class ToastRunnable implements Runnable {
    final ToastTask toastTask;

    ToastRunnable(ToastTask toastTask){
        this.toastTask=toastTask;
    }

    @Override
    public void run()
    {
        synchronized (DialogUtils.toastLock) {
            // A null or cleared reference goes through showToast, which builds a new Toast; a live
            // one is reused through showCustomToast.
            if (DialogUtils.toastRef == null) {
                DialogUtils.showToast(toastTask.context, toastTask.title, toastTask.message, toastTask.duration);
            } else {
                if (DialogUtils.toastRef.get() != null){
                    DialogUtils.showCustomToast(toastTask.context, toastTask.title, toastTask.message, toastTask.duration);
                }else{
                    DialogUtils.showToast(toastTask.context, toastTask.title, toastTask.message, toastTask.duration);
                }
            }
            if (DialogUtils.toastRef.get() != null)
                DialogUtils.toastRef.get().show();
        }

    }
}
