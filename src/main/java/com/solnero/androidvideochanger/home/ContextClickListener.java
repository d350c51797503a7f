/*
 * Single-method callback that receives a Context, for click handlers needing one.
 */
package com.solnero.androidvideochanger.home;

import android.content.Context;

public interface ContextClickListener {
    void onClick(Context context );
}
