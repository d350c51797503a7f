/*
 * Exposes two of the app's style resource ids, the plain and the bottom rectification dialog
 * style, as constants.
 */
package app.rectification;

import com.solnero.androidvideochanger.R;

/**
 * Dialog styles of the rectification module.
 */
public final class RectificationStyles {

    public static final int Rectification_dialog_style = R.style.Rectification_dialog_style;

    public static final int Rectification_dialog_style_bottom = R.style.Rectification_dialog_style_bottom;
}
