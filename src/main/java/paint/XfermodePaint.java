package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

/**
 * Paint that can be created with a {@link PorterDuffXfermode} already set.
 */
public class XfermodePaint extends Paint {
    public XfermodePaint() {
        super();
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    /**
     * The xfermode is set after the base Paint is built, so a later setXfermode call replaces it.
     */
    public XfermodePaint(PorterDuff.Mode nodeMode) {

        super();
        setXfermode( new PorterDuffXfermode( nodeMode ) );
    }

    public XfermodePaint(int flags, PorterDuff.Mode nodeMode) {
        super(flags);
        setXfermode( new PorterDuffXfermode( nodeMode ) );
    }

    /**
     * Any locale list passed in is discarded.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Text locales are left unchanged.
    }

}
