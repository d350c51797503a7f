/*
 * Data-binding adapters that let layout expressions set view visibility from a boolean, an
 * ImageView source from a drawable id or a URL, and strike-through text through the "hl"
 * attribute.
 */
package app.analytics;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import app.toast.ImageLoader;

import com.solnero.androidvideochanger.R;

public class BindingAdapters2 {

    @BindingAdapter("android:visibility")
    public static void bindVisibility(View view, boolean visibility) {
        // False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("android:src")
    public static void bindImageResource(ImageView view, int resource) {
        view.setImageResource(resource);
    }

    /**
     * Shares android:src with the int overload; data binding picks one by the bound expression's
     * type, and a URL goes to ImageLoader with bg_image as its drawable argument.
     */
    @BindingAdapter("android:src")
    public static void bindImageUrl(ImageView view, String url) {
        ImageLoader.loadImage(view, url, R.drawable.bg_image);
    }

    /**
     * Only the strike-through flag is set or cleared; other paint flags are kept.
     */
    @BindingAdapter("hl")
    public static void bindStrikeThrough(TextView textView, boolean strikeThrough) {
        if (strikeThrough) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
