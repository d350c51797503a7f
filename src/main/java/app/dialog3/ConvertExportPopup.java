/*
 * Export popup relabelled for conversion; with no cancel callback, its left button only closes it.
 */
package app.dialog3;

import android.content.Context;

import com.solnero.androidvideochanger.R;

public class ConvertExportPopup extends ExportPopup{

    public ConvertExportPopup(Context context, Runnable onVipClick) {
        super(context,onVipClick);
        binding.btnVip.setText(R.string.vip_to_convert);
        binding.btnLeft.setText(R.string.cancel_convert);
    }
}
