/*
 * Resolves a Typeface for a font family and a style name by loading "fonts/<family>.ttf" from the
 * app's assets and deriving a bold, italic or bold-italic variant. getTypeface first checks a
 * cache keyed by family and style. On a miss it calls loadFromAsset, which keeps its own cache
 * keyed by family alone, then applyStyle, which turns the style text into a Typeface style
 * constant. The assets come from the Context of the View passed as the drawable callback; if the
 * callback is not a View, the asset manager stays null.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontProvider {
    private final MutablePair<String> assetManager = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> pairTypefaces = new HashMap<>();
    /**
     * Holds unstyled typefaces by family name, so all styles of one family share a single asset
     * load.
     */
    private final Map<String, Typeface> typefaceCache = new HashMap<>();
    private final AssetManager assets;
    private String extension = ".ttf";

    public FontProvider(final Drawable.Callback callback, @Nullable LottieComposition composition) {
        // Without a view there is no Context to load the font assets from.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }

    public void setComposition(@Nullable LottieComposition composition) {
    }

    private Typeface loadFromAsset(String face) {

        Typeface typeface = typefaceCache.get(face);
        if (typeface != null) {
            return typeface;
        }

        // Example: face "Roboto" with the default extension resolves to "fonts/Roboto.ttf".
        final String path = "fonts/" + face + extension;
        typeface = Typeface.createFromAsset(assets, path);
        typefaceCache.put(face, typeface);

        return typeface;
    }

    private Typeface applyStyle(Typeface base, String style) {
        // The substring tests are case-sensitive, so "Bold Italic" gives BOLD_ITALIC while "bold"
        // gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int styleToApply = Typeface.NORMAL;
        if (italic && bold) {
            styleToApply = Typeface.BOLD_ITALIC;
        } else if (italic) {
            styleToApply = Typeface.ITALIC;
        } else if (bold) {
            styleToApply = Typeface.BOLD;
        }
        // Returns the loaded typeface unchanged when it already has the wanted style, so no
        // derived copy is made.
        if (base.getStyle() == styleToApply) {
            return base;
        }
        return Typeface.create(base, styleToApply);
    }

    public Typeface getTypeface(String fontFamily, String style) {
        assetManager.set(fontFamily, style);
        Typeface typeface = pairTypefaces.get(assetManager);
        if (typeface != null) {
            return typeface;
        }
        Typeface typefaceFromAsset = loadFromAsset(fontFamily);
        typeface = applyStyle(typefaceFromAsset, style);
        pairTypefaces.put(assetManager, typeface);
        return typeface;
    }
}
