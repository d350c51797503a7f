/*
 * Base for the SDK's fragment activities. It wraps the incoming context in the stored language
 * before the activity uses it, and it provides a fragment-replace helper and toast helpers.
 */
package com.sr.uisdk;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.screenrecord.LanguageConfig;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applying the language here, before super, makes every resource lookup on this activity
        // resolve in the chosen language.
        Context context = LanguageConfig.applyLanguage(newBase,LanguageConfig.getLanguage(newBase));
        super.attachBaseContext(context);
    }

    protected void changeFragment(int containerViewId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerViewId, fragment);
        // commit() runs asynchronously and throws if called after the activity has saved its
        // state.
        transaction.commit();
    }

    public void onToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void onToast(@StringRes int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

}
