/*
 * Gives spacing to items whose view tag holds their position: 7dp above and below, and side gaps
 * chosen by the position modulo 4. Positions 0 and 3 of each group of four get 15dp on their outer
 * side and 7.5dp inside; the middle two get 7.5dp on both sides.
 */
package com.solnero.androidvideochanger.convert;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

public class ConvertPopItemDecoration extends RecyclerView.ItemDecoration {
	private Context context;

	public ConvertPopItemDecoration(Context context) {
		this.context = context;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// Views without a tag get no offsets at all.
		if (view.getTag() == null) return;
		outRect.bottom = outRect.top = CoreUtils.dip2px(context, 7f);
		int position = 0;
		try {
			// A tag that is not an Integer throws and is logged; position then stays 0, so the
			// item gets the first-column spacing.
			position = (int) view.getTag();
		} catch (Exception e) {
			LogUtil.e("HomeItemDecoration", e.getMessage());
		}
		// For example, position 6 gives 6 % 4 = 2, so the item gets 7.5dp on both sides.
		int reminder = position % 4;
		switch (reminder) {
			case 0:
				outRect.left = CoreUtils.dip2px(context, 15f);
				outRect.right = CoreUtils.dip2px(context, 7.5f);
				break;
			case 1:
			case 2:
				outRect.left = CoreUtils.dip2px(context, 7.5f);
				outRect.right = CoreUtils.dip2px(context, 7.5f);
				break;
			case 3:
				outRect.left = CoreUtils.dip2px(context, 7.5f);
				outRect.right = CoreUtils.dip2px(context, 15f);
			default:
				break;
		}

	}
}
