/*
 * Shows video templates as a vertically paged list, plays the preview of the page in view, and
 * starts the media-pick and export flow for the chosen template. gotoAEDetail copies the caller's
 * list into companion state, and initView later hands that list to CutSameAdapter, so gotoAEDetail
 * has to run before the activity is created. A tap goes through nextSelectMedia, which records
 * statistics and requests permissions, and then to handleItemClick. Server templates open the
 * media picker at once; local templates go through onSelectedImp, which first downloads and parses
 * the zip if needed. onActivityResult then passes the picked media to ServerExportActivity or
 * ImageCropActivity, and the download helper, progress dialog and current player are shared fields
 * that the callbacks and lifecycle methods clear.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.analytics.AppHelper
import app.analytics.LoginManager
import app.ralletia.RouteNavigator
import app.settings.FeatureFlags
import app.toast.ToastUtils2 as ToastUtils
import app.user.UserHelper
import com.elvivik.allcommon.utils.PermissionHelper
import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoWebViewActivity
import com.solnero.androidvideochanger.databinding.ActivityCutSameDetailBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.utils.AETemplateUtils
import com.solnero.androidvideochanger.utils.BeanUtil
import com.solnero.androidvideochanger.videomodel.bean.AETemplateInfo
import com.solnero.androidvideochanger.videomodel.bean.HomeItemBean
import com.solnero.common.base.BaseMVVMActivity
import com.alvaza.base.downfile.utils.DownLoadUtils
import com.alvaza.base.downfile.utils.IDownListener
import com.alvaza.base.http.MD5
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.models.MediaObject
import com.dalrivio.lite.ui.exoplayer.ExtExoPlayerView
import com.dalrivio.publik.SelectMediaActivity
import com.dalrivio.publik.layoutmanager.LinearManager
import com.dalrivio.publik.listener.OnViewPagerListener
import com.dalrivio.publik.ui.ExtProgressDialog
import com.dalrivio.publik.utils.PathUtils
import com.dalrivio.publik.utils.SysAlertDialog
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.IOException

/**
 * mVDB and mVM, used throughout, are not declared here and come from BaseMVVMActivity with the
 * binding and view model types given.
 */
class CutSameDetailActivity:
    BaseMVVMActivity<ActivityCutSameDetailBinding, CutSameDetailViewModel>() {
    private val TAG: String = "AEDetailActivity"

    /**
     * Built once in initView and null-checked before every updateItem call, so a parsed template
     * replaces the list entry for later taps.
     */
    var cutSameAdapter: CutSameAdapter? = null
    /**
     * Read from the intent in initView; two specific values turn on the adapter's boolean flag and
     * the login check in onActivityResult.
     */
    private var categoryName: String = ""

    /**
     * Assigned in handleItemClick before any media picker opens; onActivityResult reads it, and
     * reading it before a tap throws UninitializedPropertyAccessException.
     */
    lateinit var itemInfo: AETemplateInfo

    companion object {
        /**
         * Static so the list reaches initView without being put into the intent; each gotoAEDetail
         * call replaces it with a new list.
         */
        private var mList: ArrayList<AETemplateInfo>? = null
        /**
         * Set only when gotoAEDetail receives a non-null list; initView uses it to decide on the
         * scroll hint and to hide the hint on the last page.
         */
        private var listSize: Int = 0
        /**
         * Public companion fields filled in handleItemClick from the chosen server template.
         */
        var image_sizes: ArrayList<ArrayList<Long>>? = null
        var server_effects: ArrayList<HomeItemBean.ServerEffectsBean>? = null

        private val PARAM_POSITION = "param_ae_position"
        private val PARAM_SAME_STYLE = "param_same_style"
        private val PARAM_CATEGORY_NAME = "category_name"

        /**
         * The context is cast to Activity, so callers must pass an Activity or the cast throws
         * ClassCastException. The index, style flag and category name travel as extras, while the
         * list travels through mList.
         */
        fun gotoAEDetail(
            context: Context,
            list: ArrayList<AETemplateInfo>?,
            index: Int,
            isSameStyle: Boolean,
            categoryName: String
        ) {
            val intent: Intent
            intent = Intent(context, CutSameDetailActivity::class.java)

            // addAll copies the element references into a new list, so later adds or removes on
            // the caller's list do not change what the adapter shows.
            mList = ArrayList<AETemplateInfo>()
            if (list != null) {
                listSize = list.size
                mList?.let {
                    it.addAll(list)
                }
            }
            intent.putExtra(PARAM_POSITION, index)
            intent.putExtra(PARAM_SAME_STYLE, isSameStyle)
            intent.putExtra(PARAM_CATEGORY_NAME, categoryName)

            (context as Activity).startActivity(intent)
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_cut_same_detail
    }

    /**
     * Both extras are required: categoryName uses !!, so launching without PARAM_CATEGORY_NAME
     * throws, and mList!! needs gotoAEDetail to have run first.
     */
    override fun initView(savedInstanceState: Bundle?) {
        isRecordAE = intent.getBooleanExtra(PARAM_SAME_STYLE, false)
        categoryName = intent.getStringExtra(PARAM_CATEGORY_NAME)!!
        if (null == cutSameAdapter) {
            // The boolean passed to the adapter is true only for the two category names also
            // checked in onActivityResult.
            cutSameAdapter = CutSameAdapter(
                mList!!, this,
                (categoryName == "年龄变换") || (categoryName == "漫画脸"),
                object : CutSameAdapter.onAdapterItemClick {
                    override fun adapterItemClick(templateInfo: AETemplateInfo, position: Int) {
                        nextSelectMedia(this@CutSameDetailActivity, templateInfo, position)
                    }

                    override fun adapterClickLike(
                        templateInfo: AETemplateInfo,
                        position: Int,
                        onLike: CutSameAdapter.OnAdapterItemLikeClick
                    ) {

                    }

                    override fun adapterClickShare(templateInfo: AETemplateInfo) {

                    }

                    override fun adapterClickFinish() {
                        onBackPressed()
                    }

                    // Opens the report page in the in-app web view, using an address built by
                    // AppConfig.serverUrl.
                    override fun adapterClickReport() {
                        gotoWebViewActivity(
                            this@CutSameDetailActivity,
                            "举报",
                            app.common.AppConfig.serverUrl("https://report.example/f/feedback")
                        )
                    }

                })
        }
        mVDB.rvDetailChangeBackground.apply {
            // The pager listener on this layout manager drives playback: a selected page plays in
            // child view 0, and a released page frees the player of child 0 or 1.
            val mLayoutManager = LinearManager(
                this@CutSameDetailActivity,
                LinearManager.VERTICAL, false
            )
            mLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
                override fun onPageRelease(isNext: Boolean, position: Int) {
                    val index: Int
                    // Moving to the next page releases child 0, and moving back releases child 1.
                    index = if (isNext) 0 else 1
                    releaseVideo(index)
                }

                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    playVideo(0, position)
                    // The hint hides only on the last page; with listSize 5, selecting position 4
                    // hides it and positions 0 to 3 show it.
                    if (position == listSize - 1) {
                        mVDB.lottieAnimationView.visibility = View.GONE
                    } else {
                        mVDB.lottieAnimationView.visibility = View.VISIBLE
                    }
                }
            })
            layoutManager = mLayoutManager
            adapter = cutSameAdapter
            // Opens on the index the caller passed; if the extra is missing it opens on the first
            // page.
            scrollToPosition(intent.getIntExtra(PARAM_POSITION, 0));
        }
        // A single template leaves nothing to scroll to, so the hint is hidden instead of played.
        if (listSize > 1) {
            mVDB.lottieAnimationView.setAnimation("v160_up_scroll.json")
            mVDB.lottieAnimationView.playAnimation()
        } else {
            mVDB.lottieAnimationView.visibility = View.GONE
        }
    }

    /**
     * When FeatureFlags.isFeatureThree() is false, the user goes to the cashier screen and no
     * template is opened. Otherwise the item becomes itemInfo, and a non-empty server_guid picks
     * the server path over the local zip path.
     */
    private fun handleItemClick(
        activity: CutSameDetailActivity,
        item: AETemplateInfo,
        position: Int
    ) {
        if (!FeatureFlags.isFeatureThree()) {
            RouteNavigator.openCashier(activity, "一键制作", "一键制作")
            return
        }
        activity.itemInfo = item
        // 服务端模板
        if (activity.itemInfo.server_guid != null && !activity.itemInfo.server_guid.equals("")) {
            server_effects = activity.itemInfo.server_effects
            image_sizes = activity.itemInfo.image_sizes
            // Serializes server_effects with Gson, parses the JSON again through BeanUtil with its
            // NumberTypeAdapter, and wraps the result in an org.json array; both forms are logged.
            val json: String = Gson().toJson(server_effects)
            val server_effects_list =
                BeanUtil.fromJson(json, ArrayList::class.java, BeanUtil.NumberTypeAdapter())
            Log.e("json数据：", "---- $server_effects_list")
            val jsonArray = JSONArray(
                server_effects_list
            )
            Log.e("json数据：", "---- $jsonArray")

            // Server templates need no zip, so the picker opens at once with the template's
            // picture and video counts and its repeat setting.
            SelectMediaActivity.onAEMedia(
                activity,
                activity.itemInfo.picNum,
                activity.itemInfo.videoNum,
                activity.REQUEST_FOR_SELECT_MEDIA,
                activity.itemInfo.isEnableRepeat
            )
        } else {
            // 已下载过的模板直接解析本地文件
            val aeFilePath = activity.getAEFilePath(activity.itemInfo)
            // If the zip for this url and updatetime is already on disk, it is parsed. When the
            // parse returns null, dataPath is cleared so that onSelectedImp downloads the file
            // again.
            if (FileUtils.isExist(aeFilePath)) {
                val info = activity.initNextAETemplate(aeFilePath, activity.itemInfo)
                if (info == null) {
                    activity.itemInfo.dataPath = null
                } else {
                    activity.itemInfo = info
                }
                if (activity.cutSameAdapter != null) {
                    // Writing the parsed template back into the adapter means a later tap on the
                    // same page starts from the parsed data.
                    activity.cutSameAdapter!!.updateItem(position, activity.itemInfo)
                }
            }
            // Runs whether or not the zip existed; onSelectedImp uses dataPath to choose between
            // downloading and opening the picker.
            activity.onSelectedImp(position, activity.itemInfo)
        }
    }

    private var mAETemplateInfo: AETemplateInfo? = null
    /**
     * Sets the app nickname, posts a statistics event with the aeId of the entry at position, and
     * then requests permissions. handleItemClick runs from the request's callback.
     */
    private fun nextSelectMedia(
        activity: CutSameDetailActivity,
        item: AETemplateInfo,
        position: Int
    ) {
        App.getInstance().setNickname("视频模板")
        val tempInfo: AETemplateInfo=mList!![position]
        mVM.postTemplateStatistical("videoae",mList!![position].aeId)
        PermissionHelper.requestWithOptions(
            this, true, false, false,
            "2"
        ) { handleItemClick(activity, item, position) }
    }


    var itemPosition: Int = -1

    /**
     * Request code for the preview result handled in onActivityResult, which forwards edit_result
     * to this activity's caller.
     */
    private val REQUEST_FOR_PREVIEW_CODE = 600

    /**
     * Read from PARAM_SAME_STYLE in initView.
     */
    private var isRecordAE: Boolean = false

    /**
     * The player last started by playVideo or released by releaseVideo. onPause, onResume,
     * onDestroy and a successful media pick act on this player only.
     */
    private var mExoPlayerView: ExtExoPlayerView? = null
    /**
     * type is the child index on screen and position is the adapter position. A new ViewHolder
     * wraps the child only to reach its views; the cover image stays visible until the player
     * listener fires and hides it.
     */
    private fun playVideo(type: Int, position: Int) {
        if (mVDB.rvDetailChangeBackground.childCount > 0) {
            val view = mVDB.rvDetailChangeBackground.getChildAt(type)
            val mHolder = CutSameAdapter.ViewHolder(view)
            mHolder.mImageView.visibility = View.VISIBLE
            var item: AETemplateInfo? = null
            if (cutSameAdapter != null) {
                item = cutSameAdapter!!.getItem(position)
            }
            if (null != item) {
                mHolder.mExoPlayerView.setUrl(item.videoUrl)
                mHolder.mExoPlayerView.setListener {
                    mHolder.mImageView.visibility = View.GONE
                }
                mHolder.mExoPlayerView.startPlayer()
            }
            // Stored even when no item was found, so the lifecycle methods then act on this
            // child's player.
            mExoPlayerView = mHolder.mExoPlayerView
        }
    }

    /**
     * Frees the player of the child at index and shows its cover image again, so the page shows a
     * still image once it is scrolled back into view.
     */
    private fun releaseVideo(index: Int) {
        if (mVDB!!.rvDetailChangeBackground != null) {
            if (mVDB.rvDetailChangeBackground.getChildAt(index) != null) {
                val view = mVDB.rvDetailChangeBackground.getChildAt(index)
                val holder = CutSameAdapter.ViewHolder(view)
                holder.mExoPlayerView.releasePlayers()
                holder.mImageView.visibility = View.VISIBLE
                mExoPlayerView = holder.mExoPlayerView
            }
        }
    }


    /**
     * Request code shared by both picker launches, in handleItemClick and in onSelectedImp.
     */
    val REQUEST_FOR_SELECT_MEDIA = 601

    /**
     * A null info shows a template error. An empty dataPath means the zip is not ready, so it is
     * downloaded and this method is called again with the parsed result. Otherwise the picker
     * opens.
     */
    private fun onSelectedImp(position: Int, info: AETemplateInfo?) {
        if (null == info) {
            ToastUtils.showToast(getString(R.string.veliteuisdk_ae_template_error))
            return
        }
        if (TextUtils.isEmpty(info.dataPath)) {
            // A result of 0 from checkNetworkInfo is treated as having no connection, and no
            // download starts.
            if (CoreUtils.checkNetworkInfo(this) == 0) {
                ToastUtils.showToast(getString(R.string.veliteuisdk_please_check_network))
            } else {
                val filepath: String? = getAEFilePath(info)
                // The screen is kept on while the download runs; the cancel, failure and finish
                // handlers clear the flag.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                bCancelByUser = false
                // The task id is the url's hashCode, and the file is written to the same path
                // getAEFilePath gives handleItemClick, so a later tap finds the finished zip.
                downLoadUtils = DownLoadUtils(
                    this@CutSameDetailActivity,
                    info.url.hashCode(),
                    info.url,
                    filepath
                )
                downLoadUtils!!.setInterval(1)
                if (null != downLoadUtils) {
                    downLoadUtils!!.setItemTime(100)
                }
                // If the user cancels the dialog, bCancelByUser is set before the download is
                // cancelled, so the Canceled callback that follows shows no failure toast.
                mProgressDialog = SysAlertDialog.showProgressDialog(this@CutSameDetailActivity,
                    R.string.veliteuisdk_dialog_download_ing,
                    false,
                    true,
                    DialogInterface.OnCancelListener {
                        bCancelByUser = true
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        if (null != downLoadUtils) {
                            downLoadUtils?.setCancel()
                            downLoadUtils = null
                        }
                        mProgressDialog = null
                    })
                if (mProgressDialog != null) {
                    mProgressDialog?.setCanceledOnTouchOutside(false)
                }
                if (mProgressDialog != null) {
                    mProgressDialog?.setMax(100)
                }
                if (mProgressDialog != null) {
                    mProgressDialog?.setProgress(1)
                }
                if (null != downLoadUtils) {
                    // Every callback sets downLoadUtils to null, and the user-cancel listener does
                    // as well, so at most one download reference is held.
                    downLoadUtils?.DownFile(object : IDownListener {
                        override fun Canceled(taskid: Long) {
                            Log.e(TAG, "Canceled: " + taskid)
                            if (mProgressDialog != null) {
                                if (mProgressDialog != null) {
                                    mProgressDialog?.dismiss()
                                }
                                mProgressDialog = null
                            }
                            downLoadUtils = null
                            // Callbacks can arrive after the activity stops running, so UI work is
                            // guarded by isRunning.
                            if (isRunning && !bCancelByUser) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                                ToastUtils.showToast(getString(R.string.veliteuisdk_download_failed))
                            }
                        }

                        // Parses the zip at the path computed from info. A successful parse
                        // updates the adapter and re-enters onSelectedImp; a failed parse shows
                        // the unzip-failed toast. Nothing is done if the activity has stopped
                        // running.
                        override fun Finished(taskid: Long, filepath: String) {
                            downLoadUtils = null
                            if (isRunning) {
                                var ae: AETemplateInfo? = null
                                val file = File(getAEFilePath(info))
                                if (file.exists()) {
                                    ae = initNextAETemplate(file.getAbsolutePath(), info)
                                }
                                if (mProgressDialog != null) {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                                    if (mProgressDialog != null) {
                                        mProgressDialog?.setProgress(100)
                                    }
                                    if (mProgressDialog != null) {
                                        mProgressDialog?.dismiss()
                                    }
                                    mProgressDialog = null
                                }
                                if (null != ae) {
                                    if (cutSameAdapter != null) {
                                        cutSameAdapter!!.updateItem(position, ae)
                                    }
                                    onSelectedImp(position, ae)
                                } else {
                                    ToastUtils.showToast(getString(R.string.veliteuisdk_unzip_failed))
                                    Log.e(TAG, "Finished: " + ae)
                                }
                            }
                        }

                        override fun onFailed(taskid: Long, statuscode: Int) {
                            Log.e(TAG, "onFailed: " + taskid + " >" + statuscode)
                            if (mProgressDialog != null) {
                                if (mProgressDialog != null) {
                                    mProgressDialog?.dismiss()
                                }
                                mProgressDialog = null
                            }
                            downLoadUtils = null
                            // A status code of -1 is reported as a network problem. This happens
                            // even after the activity stops running or the user cancels, unlike
                            // the other failure codes.
                            if (statuscode == -1) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                                ToastUtils.showToast(getString(R.string.veliteuisdk_please_check_network))
                            } else if (isRunning && !bCancelByUser) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                                ToastUtils.showToast(getString(R.string.veliteuisdk_download_failed))
                            }
                        }

                        override fun onProgress(taskid: Long, progress: Int) {
                            // Progress reaches the dialog only while it exists and the activity is
                            // running; callbacks after cancel or dismiss are dropped.
                            if (mProgressDialog != null && isRunning) {
                                if (mProgressDialog != null) {
                                    mProgressDialog?.setProgress(progress)
                                }
                            }
                        }
                    })
                }
            }
        } else {
            mAETemplateInfo = info
            // A template that needs neither pictures nor videos cannot fill the picker, so a
            // picNum of 0 and a videoNum of 0 lead to the unavailable toast.
            if (info.picNum == 0 && info.videoNum == 0) {
                ToastUtils.showToast("该模板暂不可用，请选择其他模板")
            } else {
                SelectMediaActivity.onAEMedia(
                    this,
                    info.picNum,
                    info.videoNum,
                    REQUEST_FOR_SELECT_MEDIA,
                    info.isEnableRepeat
                )
            }
        }
    }

    /**
     * Parses the zip with AETemplateUtils.parseAE and copies the list item's metadata onto the
     * parsed object (repeat flag, name, icon, media counts, urls, updatetime, aeId as id), with
     * zipFile set to the local path. Returns null when parsing returns null or throws
     * JSONException or IOException.
     */
    private fun initNextAETemplate(
        filepath: String?,
        info: AETemplateInfo
    ): AETemplateInfo? {
        try {
            val tmp: AETemplateInfo? = AETemplateUtils.parseAE(filepath)
            if (null != tmp) {
                tmp.isEnableRepeat = info.isEnableRepeat
                tmp.name = info.name
                tmp.iconPath = info.iconPath
                tmp.zipFile = filepath
                tmp.id = info.aeId
                tmp.setCoverAsp(info.coverAsp, 0, 0)
                tmp.setMediaNum(info.picNum, info.textNum, info.videoNum)
                tmp.videoUrl = info.videoUrl
                tmp.url = info.url
                tmp.updatetime = info.updatetime
                return tmp
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private var mProgressDialog: ExtProgressDialog? = null
    /**
     * Records that the user cancelled the dialog, so the cancel and failure callbacks skip their
     * failure toast.
     */
    private var bCancelByUser = false
    private var downLoadUtils: DownLoadUtils? = null

    /**
     * The file name is the MD5 of the url followed by updatetime, for example "<md5>17.zip" for
     * updatetime 17. When updatetime changes, the name changes, so an older zip is not reused.
     */
    fun getAEFilePath(tmp: AETemplateInfo): String? {
        return PathUtils.getAEPath() + "/" + MD5.getMD5(tmp.url) + tmp.updatetime + ".zip"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FOR_SELECT_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview is paused before the next screen opens, so it does not keep playing
                // behind it.
                if (mExoPlayerView != null) {
                    mExoPlayerView!!.onPause()
                }
                // For the two special categories, a user who must log in is sent to LoginManager
                // and the picked media is dropped, so the pick has to be repeated after login.
                if ((categoryName == "年龄变换" || categoryName == "漫画脸")) {
                    if (UserHelper.needsLogin(AppHelper.isHuaweiDevice())) {
                        LoginManager.getInstance().init(this)
                        return
                    }
                }
                val list: ArrayList<MediaObject>?
                list =
                    data?.getParcelableArrayListExtra("extra_media_list")
                // Templates with videos go to ServerExportActivity with plain path strings.
                // Picture-only templates go to ImageCropActivity with the MediaObject list and a
                // string map of arguments.
                if (itemInfo.videoNum > 0) {
                    val intent: Intent = Intent()
                    intent.putExtra("cover_url", itemInfo.iconPath)
                    intent.putExtra("server_guid", itemInfo.server_guid)
                    intent.putExtra("ae_name", itemInfo.name)
                    intent.putExtra("ae_id", itemInfo.aeId)
                    intent.putExtra("type", "video")
                    val mediaList: java.util.ArrayList<String> = java.util.ArrayList()
                    if (list != null) {
                        for (mediaObject in list) {
                            mediaList.add(mediaObject.mediaPath)
                        }
                    }
                    intent.putExtra("category_name", categoryName)
                    intent.putExtra("extra_media_list", mediaList)
                    intent.setComponent(
                        ComponentName(
                            this,
                            ServerExportActivity::class.java
                        )
                    )
                    startActivity(intent)
                } else {
                    val args = HashMap<String, String>()
                    args.put("cover_url", itemInfo.iconPath)
                    var server_guid = itemInfo.server_guid
                    // HashMap<String, String> accepts no null values from Kotlin, so these keys
                    // are added only when the template field is set.
                    if (server_guid != null) {
                        args.put("server_guid", server_guid)
                    }
                    var name = itemInfo.name
                    if (name != null) {
                        args.put("ae_name", name)
                    }
                    var aeId = itemInfo.aeId
                    if (aeId != null) {
                        args.put("ae_id", aeId)
                    }
                    // A fixed tag value passed to ImageCropActivity under ae_vip.
                    args.put("ae_vip", "付费_手动裁切_导出")
                    args.put("category_name", categoryName)
                    val intent = Intent(this, ImageCropActivity::class.java)
                    intent.putParcelableArrayListExtra("extra_media_list", list)
                    intent.putExtra("intent_extra_args", args)
                    startActivity(intent)
                }
            }
        } else if (requestCode == REQUEST_FOR_PREVIEW_CODE) {
            // A successful preview passes its edit_result to this activity's caller and closes
            // this screen.
            if (resultCode == Activity.RESULT_OK) {
                val editResult =
                    if (data != null) data.getStringExtra("edit_result") else null
                val resultData = Intent()
                resultData.putExtra("edit_result", editResult)
                setResult(Activity.RESULT_OK, resultData)
                finish()
            }
        }
    }


    override fun onDestroy() {
        // The download is cancelled before super.onDestroy(). Its Canceled callback skips UI work
        // once isRunning is false.
        if (null != downLoadUtils) {
            downLoadUtils!!.setCancel()
            downLoadUtils = null
        }
        // Only the player held in mExoPlayerView is released here; players on other children are
        // freed by releaseVideo as pages leave the screen.
        if (mExoPlayerView != null) {
            mExoPlayerView!!.releasePlayers()
            mExoPlayerView = null
        }
        super.onDestroy()
    }

    /**
     * Pauses the current preview while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (mExoPlayerView != null) {
            mExoPlayerView!!.onPause()
        }
    }

    /**
     * Resumes the same player that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        if (mExoPlayerView != null) {
            mExoPlayerView!!.onResume()
        }
    }
}
