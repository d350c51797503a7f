package state;

import android.view.View;

/** Builds the loading, empty and error views that a StateView shows in place of its content. */
public interface ViewFactory {
    <T extends View & LoadingController> T createLoadingView();

    View createEmptyView();

    View createErrorView(int code, String msg);
}
