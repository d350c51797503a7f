package app.toast;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView, with a placeholder while loading and on failure.
 */
public class ImageLoader {

    public static void loadImage(ImageView view, String url, @DrawableRes int placeholder) {
        Glide.with(view.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(view);
    }
}
