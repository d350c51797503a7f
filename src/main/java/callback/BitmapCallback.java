package callback;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Success callback carrying a bitmap, a uri and a text; failures arrive through onError.
 */
public interface BitmapCallback extends ErrorCallback {
    /**
     * Called on success with the resulting bitmap, its uri and a text.
     *
     * @param bitmap The resulting {@link Bitmap}.
     */
    void onSuccess(Bitmap bitmap, Uri uri, String text);
}
