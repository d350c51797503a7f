/*
 * Headless fragment, added under a fixed tag without a view container, that receives an activity
 * result and forwards it to a ResultListener. attachTo reuses or adds the fragment and sets the
 * listener, which then hears onFragmentReady either at once or from onCreate. After delivering one
 * result the fragment removes itself. The remaining overrides only report lifecycle changes to
 * FragmentTrackHelper.
 */
package com.solnero.androidvideochanger.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActivityResultFragment extends Fragment {
    /**
     * Set only by attachTo and replaced on each call, so only the latest listener receives the
     * result.
     */
    private ResultListener listener;

    public interface ResultListener {
        void onFragmentReady(ActivityResultFragment activityResultFragment);

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent);
    }

    public static void attachTo(FragmentActivity activity, @NonNull ResultListener listener) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The same tag is used for lookup and for add, which is how a second call finds the
        // existing fragment.
        ActivityResultFragment fragment = (ActivityResultFragment) activity.getSupportFragmentManager().findFragmentByTag("ActivityResultFragment");
        if (fragment == null) {
            fragment = new ActivityResultFragment();
        }
        fragment.listener = listener;
        // An already added fragment will not run onCreate again, so readiness is reported here; a
        // new fragment reports it from onCreate once this transaction is committed.
        if (fragment.isAdded()) {
            listener.onFragmentReady(fragment);
        } else {
            transaction.add(fragment, "ActivityResultFragment");
        }
        // Committed even when nothing was added; commit only schedules the transaction, so a new
        // fragment is not yet added when attachTo returns.
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on first and the fragment then removes itself, so each attachment
        // serves one result and a later attachTo adds a fresh fragment.
        if (this.listener != null) {
            this.listener.onActivityResult(requestCode, resultCode, data);
        }
        // A fragment with no activity has no fragment manager to remove it through, so it stays in
        // place.
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the system has no listener until attachTo sets one again.
        if (this.listener != null) {
            this.listener.onFragmentReady(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, v, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
