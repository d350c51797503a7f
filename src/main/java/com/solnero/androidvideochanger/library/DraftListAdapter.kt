/*
 * Binds a list of video drafts from the editing SDK into data-bound rows, and routes row taps,
 * per-row popup menus, deletion, VIP-gated editing and export. Row taps go to the
 * DraftActionListener. The "more" button opens one lazily created DraftEditPopup, which is reused
 * for every row and points back at this adapter. Deletion goes through a confirmation dialog into
 * SdkEntry; when the list becomes empty, the listener's execute() is called.
 */
package com.solnero.androidvideochanger.library

import BelvoLin.ExportProgressListener

import app.analytics.DateFormats
import app.analytics.TimeFormat
import app.ralletia.RouteNavigator
import app.callback2.Action
import app.callback2.VideoInfoTask
import app.dialog3.DraftEditPopup
import app.recycler.BaseDbAdapter
import app.toast.StatusBarUtils
import app.toast.ToastUtils2

import android.app.Activity
import android.content.DialogInterface
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.elvivik.allcommon.utils.PermissionHelper
import com.bumptech.glide.Glide
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.VmDraftBinding
import com.solnero.androidvideochanger.pop.AlertDialog
import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.api.SdkEntry
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.text.DecimalFormat

class DraftListAdapter(
    private val actionListener: DraftActionListener?,
    activity: Activity
) : BaseDbAdapter<IShortVideoInfo, VmDraftBinding>() {
    /**
     * Created on the first "more" tap and reused afterwards; dismissPopup closes it only if it is
     * showing.
     */
    private var popupWindow: DraftEditPopup? = null
    fun dismissPopup() {
        popupWindow?.let { if (it.isShowing) popupWindow?.dismiss() }
    }

    fun showDeleteDialog(editDraft: IShortVideoInfo?, position: Int) {
        AlertDialog.Builder(context)
            .setTitle(R.string.delete_file_prompt)
            .setNegativeButton(R.string.cancel) { dialog, which ->
                onCancelClick(dialog, which)
            }
            .setPositiveButton(R.string.delete) { dialog, which ->
                confirmDelete(editDraft, position, dialog, which)
            }
            .show()
    }

    /**
     * Users whose vipType is anything other than NONE go through the permission request, and a
     * VideoInfoTask carries on with the draft. NONE users get the cashier screen only when
     * TimeFormat.shouldRefresh() returns true; otherwise the tap does nothing.
     */
    fun onEditClick(video: IShortVideoInfo?, position: Int) {
        when {
            LoginManager.getInstance().userLiveData.value != null && LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE -> {
                PermissionHelper.requestWithOptions(
                    context as FragmentActivity,
                    true,
                    false,
                    false,
                    "2",
                    VideoInfoTask(this, video)
                )
            }
            LoginManager.getInstance().userLiveData.value!!.vipType == VipType.NONE -> {
                if (TimeFormat.shouldRefresh()) {
                    RouteNavigator.openCashier(context, "视频编辑_限制弹窗", "视频编辑")
                }
            }
        }
    }

    private fun confirmDelete(editDraft: IShortVideoInfo?, position: Int, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        deleteDraft(editDraft, position)

        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * Removes the row only if the SDK reports the draft was deleted, and shows a toast otherwise.
     * The empty check runs either way, so the listener can react to an empty list.
     */
    fun deleteDraft(editDraft: IShortVideoInfo?, position: Int) {
        if (SdkEntry.deleteDraft(context, editDraft)) removeItemAt(position) else ToastUtils2.showWarningToastRes(R.string.rd_delete_failed)
        if (size() == 0) actionListener?.execute()
    }

    /**
     * Creates the progress listener before the export starts and then gives it the output path
     * that onExportDraft returns. Any exception is logged and shown as an export-failed toast
     * instead of being thrown.
     */
    private fun exportDraft(adapter: DraftListAdapter, videoInfo: IShortVideoInfo?) {
        try {
            val progressListener = ExportProgressListener(adapter.context, videoInfo, adapter.actionListener)
            val draft = SdkEntry.onExportDraft(adapter.context, videoInfo, progressListener, false)
            progressListener.setOutputPath(draft)
        } catch (e: Exception) {
            Log.e("VideoEditor", "publishVideo error = " + e.message)
            ToastUtils2.showWarningToastRes(R.string.exportFailed)
        }
    }

    /**
     * Uses powers of 1024 with two decimals: 1536 gives "1.50KB" and 512 gives "512.00B". Only an
     * exact zero gives "0B" with no decimals.
     */
    fun formatSize(size: Long): String {
        val df = DecimalFormat("#.00")
        return when {
            size == 0L -> {
                "0B"
            }
            size < 1024 -> {
                df.format(size.toDouble()) + "B"
            }
            size < 1048576 -> {
                df.format((size.toDouble() / 1024.toDouble())) + "KB"
            }
            size < 1073741824 -> {
                df.format((size.toDouble() / 1048576.toDouble())) + "MB"
            }
            else -> {
                df.format((size.toDouble() / 1073741824.toDouble())) + "GB"
            }
        }
    }

    interface DraftActionListener : Action {
        fun onItemAction(editDraft: IShortVideoInfo?, position: Int)

        fun refresh()
    }

    /**
     * Picks a background by position so that a single row, the first row, the last row and the
     * middle rows each get their own shape. The duration is multiplied by 1000 before formatting.
     */
    override fun bindItem(binding: VmDraftBinding?, editDraft: IShortVideoInfo?, position: Int, size: Int) {
        if (dataSize == 1) {
            binding!!.rootLayout.setBackgroundResource(R.drawable.selector_draft_only_item_bg)
        } else if (position == 0) {
            binding!!.rootLayout.setBackgroundResource(R.drawable.selector_draft_first_item_bg)
        } else if (position == dataSize - 1) {
            binding!!.rootLayout.setBackgroundResource(R.drawable.selector_draft_last_item_bg)
        } else {
            binding!!.rootLayout.setBackgroundResource(R.drawable.selector_draft_normal_item_bg)
        }

        binding.setVideoInfo(editDraft)
        binding.durationText.text =
            DateFormats.formatMinutesSeconds((editDraft!!.duration * 1000).toLong())
        binding.sizeText.text = formatSize(editDraft.draftSize)
        binding.setClickListener(DraftItemClickListener(editDraft, position))
        Glide.with(context).load(editDraft.cover).into(binding.coverImage)
    }

    fun onItemClick(editDraft: IShortVideoInfo?, position: Int) {
        actionListener?.onItemAction(editDraft, position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.vm_draft
    }

    /**
     * Captures the draft and position when the row is bound, so a click acts on the row as it was
     * at bind time.
     */
    inner class DraftItemClickListener(private val editDraft: IShortVideoInfo, private val position: Int) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            when (v.id) {
                R.id.main -> {
                    onItemClick(editDraft, position)
                }
                R.id.btn_more -> {
                    if (popupWindow == null) popupWindow = DraftEditPopup(context, this@DraftListAdapter)
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)

                    // Measures the space from the button's top down to the screen bottom against
                    // 160 dp converted to pixels; at density 3 the limit is 480 px. When there is
                    // less room, the popup is shifted up by twice the button's bottom coordinate.
                    val isBigScreen = StatusBarUtils.screenHeight - location[1] > (160 * context.resources.displayMetrics.density + 0.5f).toInt()
                    if (isBigScreen) {
                        popupWindow!!.setVideoInfo(editDraft)
                            .setPosition(position).showDropDown(v)
                    } else {
                        popupWindow!!.setVideoInfo(editDraft)
                            .setPosition(position).showDropDown(v, 0, -v.bottom * 2)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

    companion object {
        @JvmStatic
        fun startExport(adapter: DraftListAdapter, videoInfo: IShortVideoInfo?) {
            adapter.exportDraft(adapter, videoInfo)
        }
    }

}
