package com.dalrivio.publik;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the SDK's screens; isZh tells whether the screens show Chinese.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
