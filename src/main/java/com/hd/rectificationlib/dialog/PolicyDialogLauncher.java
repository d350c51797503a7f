/*
 * Entry point for the policy dialog: create takes the activity's support FragmentManager,
 * setListener stores the callbacks, and show builds a new PolicyDialog with that listener and
 * displays it. Call setListener before show, because show hands the current reference to the new
 * dialog.
 */
package com.hd.rectificationlib.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PolicyDialogLauncher {
    private FragmentManager fragmentManager;

    private PolicyDialogListener listener;

    private PolicyDialogLauncher() {
    }

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static PolicyDialogLauncher create(FragmentActivity activity) {
        PolicyDialogLauncher launcher = new PolicyDialogLauncher();
        launcher.setFragmentManager(activity.getSupportFragmentManager());
        return launcher;
    }

    public void show() {
        PolicyDialog mExamDialog = new PolicyDialog();
        mExamDialog.setListener(listener);
        // The tag is the current time in milliseconds plus "_policy", so each call gets its own
        // tag.
        mExamDialog.show(fragmentManager, System.currentTimeMillis() + "_policy");
    }

    public PolicyDialogLauncher setListener(PolicyDialogListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Callbacks from PolicyDialog: onExit after the second decline tap, onAgreed after consent is
     * stored, and the two link callbacks from taps on the agreement and policy words.
     */
    public interface PolicyDialogListener {

        void onExit();

        void onPrivacyPolicyClick();

        void onUserAgreementClick();

        void onAgreed();
    }
}
