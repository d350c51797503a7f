/*
 * Lists the bundled filters from FilterListLoader in a horizontal RecyclerView and keeps the
 * chosen index and a 0..1 strength in fields that outlive the views. A tap on an item goes to
 * onSelected, which updates the strength bar's visibility and, when the activity implements
 * IFilterHandler, sends the filter's lookup config, index and path, then the strength if the bar
 * is enabled. Moving the strength bar sends only the new value. When the activity lacks
 * IFilterHandler, nothing is sent, but the panel's own selection still changes.
 */
package com.dalrivio.camera.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.VisualFilterConfig;
import com.bravotra.vecameravideochanger.model.WebFilterInfo;
import com.bravotra.vecameravideochanger.utils.FilterListLoader;
import com.dalrivio.camera.R;
import com.dalrivio.camera.api.manager.NetWorkConfiguration;
import com.dalrivio.camera.base.BaseFragment;
import com.dalrivio.camera.helper.IFilterHandler;

import java.util.List;

/**
 * The recorder's filter panel: the bundled lookup filters (index 0 is "none"), the chosen one and
 * its strength go to the host activity (IFilterHandler). The network configuration names the
 * server's filter lists; only the bundled filters are listed here, so it is not kept.
 */
public class FilterGroupFragment extends BaseFragment {

    /**
     * True: the strength bar shows while a filter is chosen.
     */
    private boolean mEnableStrength;
    /**
     * Used only for the sure button.
     */
    private OnFilterClickListener mListener;
    /**
     * Loaded again on each onCreateView; the adapter and onSelected both index into it by list
     * position.
     */
    private List<WebFilterInfo> mFilters;
    /**
     * Index into mFilters; 0 is the "none" entry, which hides the strength bar.
     */
    private int mCurrentIndex = 0;
    /**
     * Kept across selections, so a newly chosen filter receives the strength last set on the bar.
     */
    private float mStrength = 1f;
    private LinearLayout mStrengthLayout;

    public static FilterGroupFragment newInstance(NetWorkConfiguration config, boolean enableStrength) {
        // The strength flag goes into the arguments, so it is restored when the system re-creates
        // the fragment.
        Bundle args = new Bundle();
        args.putBoolean("enableStrength", enableStrength);
        FilterGroupFragment fragment = new FilterGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vecamera_fragment_filter_group, container, false);
        // Missing arguments mean no strength bar.
        mEnableStrength = getArguments() != null && getArguments().getBoolean("enableStrength");
        mFilters = new FilterListLoader(getContext()).getFilters();
        mStrengthLayout = $(R.id.llFilterStrength);
        SeekBar sbStrength = $(R.id.sbFilterStrength);
        // 1f shows as 100; after the view is recreated, the last chosen strength shows again.
        sbStrength.setProgress((int) (mStrength * 100));
        sbStrength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves are sent, so the initial setProgress pushes nothing to the host.
                if (fromUser) {
                    // For example, progress 65 gives 0.65f; it is stored before sending so that
                    // later selections reuse it.
                    mStrength = progress / 100f;
                    IFilterHandler handler = getFilterHandler();
                    if (handler != null) {
                        handler.changeFilterValue(mStrength);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        RecyclerView rvFilter = $(R.id.rvFilter);
        rvFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFilter.setAdapter(new FilterAdapter());
        $(R.id.tvFilterSure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
        });
        // Applies the visibility for an index kept from before this view was created.
        updateStrength();
        return mRoot;
    }

    private IFilterHandler getFilterHandler() {
        // Looked up on each use rather than stored, so it follows the activity the fragment is
        // attached to now; it is null when detached or when the activity does not implement the
        // interface.
        return getActivity() instanceof IFilterHandler ? (IFilterHandler) getActivity() : null;
    }

    private void updateStrength() {
        // Visible only when the feature is enabled and a real filter (index above 0) is chosen.
        mStrengthLayout.setVisibility(mEnableStrength && mCurrentIndex > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the filter at index: its lookup image (null for "none") goes to the host, with the
     * strength of the bar when the bar is enabled (else the filter keeps its own value).
     */
    private void onSelected(int index) {
        // The index and bar visibility change even without a handler, so the highlight still
        // follows the tap.
        mCurrentIndex = index;
        updateStrength();
        IFilterHandler handler = getFilterHandler();
        if (handler == null) {
            return;
        }
        String path = mFilters.get(index).getLocalPath();
        // An empty or null path, as for the "none" entry, sends a null config together with that
        // path.
        VisualFilterConfig config = TextUtils.isEmpty(path) ? null : new VisualFilterConfig(path);
        handler.changeFilterLookup(config, index, path);
        if (mEnableStrength) {
            // Sent after the lookup so that the new filter takes the bar's strength.
            handler.changeFilterValue(mStrength);
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Padding and the 150 image size are raw pixels.
            item.setPadding(12, 0, 12, 0);
            item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(150, 150));
            item.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WebFilterInfo info = mFilters.get(position);
            LinearLayout item = (LinearLayout) holder.itemView;
            ((ImageView) item.getChildAt(0)).setImageResource(info.getThumbId());
            TextView name = (TextView) item.getChildAt(1);
            name.setText(info.getName());
            // Colors are recomputed on every bind, so rebinding moves the highlight.
            name.setTextColor(position == mCurrentIndex ? Color.YELLOW : Color.WHITE);
            item.setOnClickListener(view -> {
                // Reads the holder's position at tap time, not the one it was bound with, so it
                // stays correct if items shift.
                onSelected(holder.getAdapterPosition());
                // Rebinds every item so the old and new highlights swap colors.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mFilters.size();
        }
    }

    public interface OnFilterClickListener {
        /**
         * The panel's sure button: the host closes the panel.
         */
        void onSure();
    }
}
