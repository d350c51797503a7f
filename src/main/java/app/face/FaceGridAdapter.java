/*
 * Shows one page of face items in a grid, where each row has a round icon that can be checked and,
 * for items not yet on disk, a download overlay. Rows map to list entries through page and
 * pageSize, so positions from the grid are page-relative, while checkedPosition and the index
 * given to the listener are absolute. Tapping an overlay starts a download whose callbacks post
 * messages to the handler. The handler throttles progress redraws; on success it selects the item
 * and notifies the listener, and on failure or cancel it restores the download icon. setGridView
 * must be called before row views can be found for these updates.
 */
package app.face;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravotra.vecameravideochanger.api.FaceInfo;
import com.bravotra.vecameravideochanger.ui.CircleImageView;
import com.bravotra.vecameravideochanger.ui.CircleProgressBarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.cache.ImageResizer;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.lib.utils.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.solnero.androidvideochanger.R;
import app.res.StringResourceIds;
import ixneto.beauty.BundleCallback;

public class FaceGridAdapter extends BaseAdapter {

    private int themeColor = 0;
    /**
     * Absolute index into faces of the checked item; it starts at 0, so the first entry of page 0
     * shows as checked until something else is chosen.
     */
    private int checkedPosition = 0;
    private GridView gridView;
    private ArrayList<FaceInfo> faces;
    private Context context;
    private ImageResizer imageResizer;
    private LayoutInflater inflater;
    /**
     * page and pageSize pick the slice of faces this adapter shows: row p maps to entry page *
     * pageSize + p.
     */
    private int pageSize = 1;
    private int page = 0;
    /**
     * In-flight downloads keyed by the id derived from the item URL, each holding its
     * page-relative row and latest progress; handler messages for ids absent here are ignored.
     */
    private HashMap<Long, LineProgress> downloads = new HashMap<Long, LineProgress>();
    /**
     * Page-relative rows whose download has started and not yet finished or been canceled, used to
     * refuse a second start for the same row.
     */
    private ArrayList<Integer> pendingPositions = new ArrayList<Integer>();
    /**
     * Time of the last progress redraw, used to throttle message 2 to at most one redraw per 1.5
     * seconds.
     */
    private long lastProgressTime = System.currentTimeMillis();
    private BundleCallback listener;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the adapter, and view changes from download callbacks happen there. Message 2 is progress, 3
     * is a downloaded and renamed file, and 4 is a failure or cancel; obj carries the file id,
     * parsed back through toString.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Updates within 1500 ms of the last redraw are dropped: with the last redraw
                    // at t=1000, an update at t=2400 is skipped and one at t=2600 is drawn. The
                    // timestamp resets even when the row is off screen.
                    if (System.currentTimeMillis() - lastProgressTime > 1500) {
                        LineProgress lineProgress = downloads.get((Long.parseLong(msg.obj.toString())));
                        if (lineProgress != null) {
                            View dView = getItemView(lineProgress.getPosition());
                            // getItemView gives null when the row is not among the grid's visible
                            // children, so only the stored progress changes then.
                            if (dView != null) {
                                FrameLayout down_item_layout = (FrameLayout) dView.findViewById(R.id.down_item_layout);
                                if (down_item_layout != null) {
                                    ImageView down_state = (ImageView) dView.findViewById(R.id.down_state);
                                    CircleProgressBarView down_pbar = (CircleProgressBarView) dView.findViewById(R.id.down_pbar);
                                    down_item_layout.setVisibility(View.VISIBLE);
                                    down_state.setVisibility(View.GONE);
                                    down_pbar.setVisibility(View.VISIBLE);
                                    down_pbar.setProgress(lineProgress.getProgress());
                                }
                            }
                        }
                        lastProgressTime = System.currentTimeMillis();
                    }
                    break;
                case 3:
                    long fileId = Long.parseLong(msg.obj.toString());
                    // A missing key means cancelDownloads cleared the map or the id was never
                    // registered, so a late success changes nothing.
                    if (downloads.containsKey(fileId)) {
                        LineProgress lp = downloads.get(fileId);
                        if (lp != null) {
                            View sView = getItemView(lp.getPosition());
                            CircleImageView cImg = null;
                            if (sView != null) {
                                FrameLayout down_item_layout = (FrameLayout) sView.findViewById(R.id.down_item_layout);
                                if (down_item_layout != null) {
                                    down_item_layout.setVisibility(View.GONE);
                                }
                                cImg = (CircleImageView) sView.findViewById(R.id.ivItemImage);
                            }
                            // checkedPosition is set here to this item's absolute index, so the
                            // listener receives the downloaded item.
                            FaceInfo item = getItem(lp.position);
                            checkedPosition = toAbsolutePosition(lp.position);
                            selectItem(cImg, item.getPath(), checkedPosition);
                            notifyDataSetChanged();
                        }
                        // Removing the entry frees a slot under startDownload's size limit.
                        downloads.remove(fileId);
                    }
                    break;
                case 4:
                    long fileId2 = Long.parseLong(msg.obj.toString());
                    if (downloads.containsKey(fileId2)) {
                        LineProgress lp2 = downloads.get(fileId2);
                        if (lp2 != null) {
                            View cView = getItemView(lp2.getPosition());
                            if (cView != null) {
                                FrameLayout down_item_layout = (FrameLayout) cView.findViewById(R.id.down_item_layout);
                                if (down_item_layout != null) {
                                    down_item_layout.setVisibility(View.VISIBLE);
                                    ImageView down_state = (ImageView) cView.findViewById(R.id.down_state);
                                    CircleProgressBarView down_pbar = (CircleProgressBarView) cView.findViewById(R.id.down_pbar);
                                    down_item_layout.setVisibility(View.VISIBLE);
                                    down_state.setVisibility(View.VISIBLE);
                                    down_pbar.setVisibility(View.GONE);
                                }
                            }
                            notifyDataSetChanged();
                        }
                        downloads.remove(fileId2);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public FaceGridAdapter(Context context, ImageResizer imageResizer, ArrayList<FaceInfo> faces, int page, int pageSize) {
        this.context = context;
        this.themeColor = context.getResources().getColor(R.color.theme_color);
        this.inflater = LayoutInflater.from(this.context);
        this.imageResizer = imageResizer;
        this.page = page;
        this.pageSize = pageSize;
        this.faces = faces;
        this.downloads.clear();
    }

    /**
     * Finds the grid child for a page-relative position by subtracting the first visible position,
     * since the grid holds views only for visible rows. getChildAt gives null outside that range,
     * and if setGridView has not been called the null grid throws and null is returned.
     */
    private View getItemView(int position) {
        try {
            return this.gridView.getChildAt(position - this.gridView.getFirstVisiblePosition());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts a page-relative row to an index into faces; for example, page 2, pageSize 8 and row
     * 3 give 19.
     */
    private int toAbsolutePosition(int position) {
        return (this.page * this.pageSize) + position;
    }

    @Override
    public FaceInfo getItem(int position) {
        // Takes a page-relative row; a result past the end of faces throws
        // IndexOutOfBoundsException.
        return this.faces.get((this.page * this.pageSize) + position);
    }

    @Override
    public long getItemId(int position) {
        return (long) ((this.page * this.pageSize) + position);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public void setGridView(GridView bundleGrid) {
        this.gridView = bundleGrid;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(BundleCallback onItemSelectedListener) {
        this.listener = onItemSelectedListener;
    }

    /**
     * Returns the rows on this page: the remainder on the last page, otherwise a full page. With
     * pageSize 8 and 12 faces, page 1 gives 12 - 8 = 4 and page 0 gives 8.
     */
    public int getCount() {
        if (this.faces.size() <= this.pageSize * (this.page + 1)) {
            return this.faces.size() - (this.page * this.pageSize);
        }
        return this.pageSize;
    }

    /**
     * Checks the row's image when it is on screen and passes the item's path and absolute index to
     * the listener; other rows lose their check mark only through the redraw that callers run
     * afterwards.
     */
    private void selectItem(CircleImageView group, String path, int checkPosition) {
        if (group != null) {
            group.setChecked(true);
        }
        if (this.listener != null) {
            this.listener.onBundleSelected(path, checkPosition);
        }
    }

    /**
     * Starts downloading the item at a page-relative row and swaps the row's download icon for a
     * progress bar at 0. Nothing starts while the downloads map holds more than three entries,
     * when CoreUtils reports no network (a toast is shown instead), or when the row is already
     * pending.
     */
    private void startDownload(final int position, final ImageView src, final CircleProgressBarView pbar) {
        if (this.downloads.size() <= 3) {
            Context ct = src.getContext();
            if (CoreUtils.checkNetworkInfo(ct) == 0) {
                Toast.makeText(src.getContext(), StringResourceIds.please_open_wifi, Toast.LENGTH_SHORT).show();
                return;
            }
            Iterator<Integer> it = this.pendingPositions.iterator();
            while (it.hasNext()) {
                if (it.next().intValue() == position) {
                    return;
                }
            }
            final FaceInfo face = getItem(position);
            this.pendingPositions.add(Integer.valueOf(position));
            // The URL's hash, widened to long, is the id handed to DownLoadUtils and the key into
            // downloads.
            long fileId = (long) face.getUrl().hashCode();
            DownLoadUtils utils = new DownLoadUtils(ct, fileId, face.getUrl(), "");
            utils.setMethod(false);
            utils.DownFile(new IDownFileListener() {

                // Renames the file at the reported path to the item's path; a failed rename is
                // reported with message 4, like a cancel, so the row offers the download again.
                public void Finished(long fileId, String filePath) {
                    FaceGridAdapter.this.pendingPositions.remove(Integer.valueOf(position));
                    if (!new File(filePath).renameTo(new File(face.getPath()))) {
                        FaceGridAdapter.this.handler.obtainMessage(4, String.valueOf(fileId)).sendToTarget();
                        return;
                    }
                    FaceGridAdapter.this.handler.obtainMessage(3, String.valueOf(fileId)).sendToTarget();
                }

                // Stores the progress on the entry and requests a redraw; ids not in the map, such
                // as after cancelDownloads, are ignored.
                public void onProgress(long fileId, int progress) {
                    LineProgress lp = (LineProgress) FaceGridAdapter.this.downloads.get(fileId);
                    if (lp != null) {
                        lp.setProgress(progress);
                        FaceGridAdapter.this.downloads.put(fileId, lp);
                        FaceGridAdapter.this.handler.obtainMessage(2, Long.valueOf(fileId)).sendToTarget();
                    }
                }

                public void Canceled(long fileId) {
                    FaceGridAdapter.this.pendingPositions.remove(Integer.valueOf(position));
                    FaceGridAdapter.this.handler.obtainMessage(4, String.valueOf(fileId)).sendToTarget();
                }
            });
            // The entry starts at progress 0 and lets later handler messages find this row.
            this.downloads.put(fileId, new LineProgress(position, 0));
            src.setVisibility(View.GONE);
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
        }
    }

    /**
     * Binds a new or recycled row. A new row gets its view holder and its two click listeners,
     * created once and kept as tags; each call with a non-null item rebinds those listeners to the
     * current position and views, so a recycled row does not keep an old position. Items on disk
     * hide the overlay, others show the download icon with the bar hidden, and the check mark
     * follows checkedPosition compared as an absolute index.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        DownloadClickListener downloadListener;
        ItemClickListener itemListener;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder2();
            view = this.inflater.inflate(R.layout.vepubtemprom_face_filter_list_item_jben, null);
            holder.image = (CircleImageView) view.findViewById(R.id.ivItemImage);
            holder.state = (ImageView) view.findViewById(R.id.down_state);
            holder.itemLayout = (FrameLayout) view.findViewById(R.id.down_item_layout);
            holder.progressBar = (CircleProgressBarView) view.findViewById(R.id.down_pbar);
            downloadListener = new DownloadClickListener();
            holder.itemLayout.setOnClickListener(downloadListener);
            holder.state.setTag(downloadListener);
            itemListener = new ItemClickListener();
            holder.image.setOnClickListener(itemListener);
            holder.image.setTag(itemListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
            downloadListener = (DownloadClickListener) holder.state.getTag();
            itemListener = (ItemClickListener) holder.image.getTag();
        }
        holder.image.setBorderColor(this.themeColor);
        holder.image.setBorderWeight(4);
        FaceInfo vInfo = getItem(position);
        if (vInfo != null) {
            // The first entry with path "111" is built in; its icon holds a drawable resource id.
            if (position != 0 || !vInfo.getPath().equals("111")) {
                // A redraw shows the download icon again for a download in progress, until the
                // next throttled progress message brings the bar back.
                if (vInfo.isExists()) {
                    holder.itemLayout.setVisibility(View.GONE);
                } else {
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
                this.imageResizer.loadImage(vInfo.getIcon(), holder.image);
            } else {
                holder.itemLayout.setVisibility(View.GONE);
                holder.image.setImageResource(Integer.parseInt(vInfo.getIcon()));
            }
            if (this.checkedPosition == toAbsolutePosition(position)) {
                holder.image.setChecked(true);
            } else {
                holder.image.setChecked(false);
            }
            downloadListener.bind(position, holder.state, holder.progressBar);
            itemListener.bind(position, holder.image);
        }
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder2 {
        private CircleImageView image;
        private ImageView state;
        private CircleProgressBarView progressBar;
        private FrameLayout itemLayout;

        private ViewHolder2() {
        }
    }

    /**
     * Click handler for the download overlay, rebound to the row's position and views on each
     * getView.
     */
    private class DownloadClickListener implements View.OnClickListener {
        private int position;
        private CircleProgressBarView progressBar;
        private ImageView state;

        private DownloadClickListener() {
        }

        public void bind(int position, ImageView state, CircleProgressBarView progressBar) {
            this.position = position;
            this.state = state;
            this.progressBar = progressBar;
        }

        @SensorsDataInstrumented
        public void onClick(View v) {
            FaceGridAdapter.this.startDownload(this.position, this.state, this.progressBar);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Click handler for the icon, rebound to the row's position and image on each getView.
     */
    private class ItemClickListener implements View.OnClickListener {
        private CircleImageView image;
        private int position;

        private ItemClickListener() {
        }

        public void bind(int position, CircleImageView image) {
            this.position = position;
            this.image = image;
        }

        @SensorsDataInstrumented
        public void onClick(View v) {
            // checkedPosition is updated first, so the listener receives the tapped item's index,
            // and the redraw clears the old row's check mark.
            FaceGridAdapter.this.checkedPosition = FaceGridAdapter.this.toAbsolutePosition(this.position);
            FaceGridAdapter.this.selectItem(this.image, FaceGridAdapter.this.getItem(this.position).getPath(), FaceGridAdapter.this.checkedPosition);
            FaceGridAdapter.this.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Page-relative row and latest progress value of one download.
     */
    private class LineProgress {
        private int position;
        private int progress;

        public LineProgress(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getProgress() {
            return this.progress;
        }

        public int getPosition() {
            return this.position;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String toString() {
            return "LineProgress [position=" + this.position + ", progress=" + this.progress + "]";
        }
    }

    /**
     * Stops all downloads and forgets their rows; with the map empty, later messages for the old
     * ids find no entry and change nothing. Does nothing when no download is tracked, and
     * pendingPositions is then left as it is.
     */
    public void cancelDownloads() {
        if (this.downloads != null && this.downloads.size() > 0) {
            this.downloads.clear();
            DownLoadUtils.forceCancelAll();
            this.pendingPositions.clear();
            notifyDataSetChanged();
        }
    }
}
