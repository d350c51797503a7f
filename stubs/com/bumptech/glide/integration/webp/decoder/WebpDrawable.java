// Replacement for the Glide WebP integration's WebpDrawable: the drawable type Glide gives for an animated WebP, here Android's own animated-image drawable.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.DrawableWrapper;

public class WebpDrawable extends DrawableWrapper {

    public WebpDrawable(AnimatedImageDrawable drawable) {
        super(drawable);
    }
}
