/*
 * Loads typefaces from the app's assets and caches them at two levels: one map holds each raw
 * family by name, the other holds the styled result per (family, style) pair. getTypeface checks
 * the styled map first, then loadFont reads the family file once per successful load, and
 * applyStyle derives the bold or italic variant from words in the style string. A failed load
 * returns null and is not cached, so the next call tries the asset again.
 */
package assets;

import engine.Renderer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import app.util.GenericPair;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private final AssetManager assets;

    /**
     * Reused probe key for styled lookups; each stored entry gets its own new pair object in
     * getTypeface, distinct from this probe.
     */
    private final GenericPair<String> lookupKey = new GenericPair<String>();
    private final Map<GenericPair<String>, Typeface> styledFonts = new HashMap<>();
    private final Map<String, Typeface> fontsByName = new HashMap<>();
private String fontExtension = ".ttf";

    public FontCache(Context context, Renderer render) {
        assets = context.getAssets();

    }

    /**
     * Matching is case-sensitive: "Bold Italic" gives BOLD_ITALIC and "Regular" gives NORMAL, but
     * "bold" also gives NORMAL. A typeface already in that style is returned as is.
     */
    private Typeface applyStyle(Typeface typeface, String style) {
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int newStyle;
        if (isItalic && isBold) {
            newStyle = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            newStyle = Typeface.ITALIC;
        } else if (isBold) {
            newStyle = Typeface.BOLD;
        } else {
            newStyle = Typeface.NORMAL;
        }

        if (typeface.getStyle() == newStyle) {
            return typeface;
        }

        return Typeface.create(typeface, newStyle);
    }

    private Typeface loadFont(String fontFamily) {
        Typeface typeface = fontsByName.get(fontFamily);
        if (typeface != null) return typeface;

        try {
            // A family "Roboto" loads the asset "fonts/Roboto.ttf".
            String assetPath = "fonts/" + fontFamily + fontExtension;
            typeface = Typeface.createFromAsset(assets, assetPath);
            fontsByName.put(fontFamily, typeface);
        } catch (Exception e) {
            e.printStackTrace();
            typeface = null;
        }
        return typeface;
    }

    public Typeface getTypeface(String fontFamily, String fontStyle) {
        lookupKey.setValues(fontFamily, fontStyle);
        Typeface typeface = styledFonts.get(lookupKey);
        if (typeface != null) return typeface;

        Typeface loadedFont = loadFont(fontFamily);
        if (loadedFont != null) {
            typeface = applyStyle(loadedFont, fontStyle);
            GenericPair<String> storedKey = new GenericPair<String>();
            storedKey.setValues(fontFamily, fontStyle);
            styledFonts.put(storedKey, typeface);
        }
        return typeface;
    }

}
