/*
 * Crops each image of a passed media list before the list goes on to an export screen. initView
 * fills parallel lists from intent extras: source URIs, output paths and per-image "false"/"true"
 * flags. It then loads the first image into the crop view. Each finger lift saves the current crop
 * rectangle and writes a cropped file whose name encodes the image's list index. Switching away
 * from an image with no cropped file yet does the same. The bitmap callback parses that index back
 * out of the name and updates the output path and flag. Dragging thumbnails swaps the same
 * positions in every list and in the saved rectangles, so indexes stay aligned. tv_next forwards
 * the output paths and flags.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityImageCropBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.common.base.BaseMVVMActivity
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.jchen.simplecropivew.CropImageView
import com.alvaza.models.MediaObject
import com.dalrivio.publik.listener.RecycItemTouchHelperCallback
import com.alvaza.utils.MiscUtils
import app.toast.StatusBarUtils
import callback.BitmapCallback
import callback.SuccessCallback
import java.io.File
import java.util.Collections

class ImageCropActivity :
    BaseMVVMActivity<ActivityImageCropBinding, ImageCropViewModel>(),
    CropImageView.OnTouchUpListener,View.OnClickListener {
    /**
     * 获取中间文件夹名
     * @return 文件夹名
     */
    val CROP_CACHE_FOLDER = "cropCache"//中间文件夹名
    /**
     * Index i here is the same image as index i in mImagesForOutput, mImageUploadSize, the
     * mSavedRect key and the thumbnail position.
     */
    private val mImages = ArrayList<Uri>()
    /**
     * Starts as each original media path; a successful crop replaces the entry with the cropped
     * file's path.
     */
    private val mImagesForOutput = ArrayList<String>()

    private val TAG="ImageCropActivity"
    private val mArgs = HashMap<String,String?>()
    /**
     * Holds "false" until a cropped file for that index is saved, then "true". It is sent as
     * upload_image_size, and onItemClick reads it to decide whether to crop the image being left.
     */
    private val mImageUploadSize = ArrayList<String>()

    /**
     * get saved rect of image
     *
     * @param i index
     *
     * @return rect
     */
    private fun getCropRect(i: Int): RectF? {
        // With no rectangle saved for this index, the crop view's current rectangle is used
        // instead.
        var f = mSavedRect[i]
        if (f == null) {
            f = mVDB.mCropImageView.actualCropRect
        }
        return f
    }

    /**
     * for save crop image file
     *
     * @param uri uri
     * @param i index
     *
     * @return file
     */
    fun createSaveFile(
        uri: Uri?,
        i: Int
) : File?{
        // A null uri throws here because of the non-null assertion.
        return createSaveFile(this,uri!!,mCompressFormat,i)
    }



   private val mCompressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Maps image index to the crop rectangle last saved for it. Key -1 exists only briefly inside
     * onItemMove.
     */
    private val mSavedRect = HashMap<Int, RectF?>()
    private var isDebug = false
    private var cropThumAdapter: CropThumbAdapter? = null

    private val mCropCallback: BitmapCallback = object : BitmapCallback {
        override fun onSuccess(cropped: Bitmap, sourceUri: Uri, absPath: String) {

            // 文件名形如 index_<序号>_<原文件名>
            val curIndex = absPath.substring(absPath.indexOf("index_"))
            // Example: absPath ".../cropCache/index_3_a.jpg" gives curIndex "index_3_a.jpg", then
            // curIndex_2 "3_a.jpg", then curIndex_3 "3".
            val curIndex_2 = curIndex.substring(curIndex.indexOf("_") + 1)
            val curIndex_3 = curIndex_2.substring(0, curIndex_2.indexOf("_"))

            // The slot comes from the file name rather than the current selection, so the result
            // lands at the index the file was named with.
            mImagesForOutput[curIndex_3.toInt()] = absPath
            mImageUploadSize[curIndex_3.toInt()]="true"

        }

        // On failure the entry keeps its previous output path and its "false"/"true" flag.
        override fun onError(e: Throwable) {
        }
    }
    private val mLoadCallback: SuccessCallback = object : SuccessCallback {
        override fun onSuccess() {
            val i : Int = cropThumAdapter!!.lastCheck
            // An image with no saved rectangle gets a fresh custom-ratio frame. Otherwise its
            // saved rectangle is restored.
            if (mSavedRect[i] == null) {
                mVDB.mCropImageView.setCropMode(CropImageView.CropMode.CUSTOM)
                //缩放
                val expectedSize = getExpectedSize(i)
                // When no expected sizes exist, the frame fits the whole image. Each image_sizes
                // entry is read as [width, height], and one entry is needed per image index.
                if (expectedSize != null)
                    mVDB.mCropImageView.setCustomRatio(
                        expectedSize[0].toInt(),
                        expectedSize[1].toInt()
                    )
                else
                    mVDB.mCropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE)
            } else {
                val customRect = getCropRect(i)
                val actualCropRect = mVDB.mCropImageView.actualCropRect
                // The rectangle is reapplied only when the integer-truncated edges differ from
                // what the view already shows.
                if (!customRectEquals(customRect, actualCropRect)) {
                    mVDB.mCropImageView.applyCropRect(customRect)
                }
            }
        }

        override fun onError(e: Throwable) {

        }
    }

    override fun isDarkStatusBar(): Boolean = true

    ///获得期望的宽高数据,w,h
    private fun getExpectedSize(index: Int): ArrayList<Long>? {
        // A null or empty image_sizes list means no expected size for any index.
        return if (CutSameDetailActivity.image_sizes == null || CutSameDetailActivity.image_sizes!!.isEmpty())
            null
        else{
            CutSameDetailActivity.image_sizes!![index]
        }

    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_image_crop
    }

    override fun initView(bundle: Bundle?) {
        // Top padding equal to the status bar height places the content below the status bar.
        mVDB.root.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)
        // Without these args the lists are left as they are, and mediaObjects is never assigned.
        val args = intent.getSerializableExtra("intent_extra_args") as HashMap<String,String?>?
        if (args != null) {
            mImages.clear()
            mArgs.clear()
            mImagesForOutput.clear()
            mImageUploadSize.clear()

            mediaObjects = intent.getParcelableArrayListExtra<MediaObject>("extra_media_list")!!
            var uri : Uri
            for (mediaObject in mediaObjects) {
                // mediaPath may be a URI string or a plain file path; both become a Uri.
                uri = if(MiscUtils.isUri(mediaObject.mediaPath))
                    Uri.parse(mediaObject.mediaPath)
                else
                    Uri.fromFile(File(mediaObject.mediaPath!!))

                mImages.add(uri)

                // Images that are never cropped are forwarded with their original path.
                mImagesForOutput.add(mediaObject.mediaPath)
                mImageUploadSize.add("false")
            }
            mArgs.putAll(args)

            // With one image there is no thumbnail to switch to, so the reminder is hidden.
            if(mImages.size<=1)
            {
                mVDB.tvCropReminder.visibility=View.GONE
            }
        }
        mVDB.mCropImageView.setDebug(false)
        mVDB.mCropImageView.setOnTouchUpListener(this)
        // post defers the first load to the view's message queue. reload does nothing if
        // actualCropRect is still null.
        mVDB.mCropImageView.post {
            reload(0,
                mVDB.mCropImageView.actualCropRect) }

        initRecyclerViewData()
        // With no saved rectangles, the first loaded image takes the expected-ratio branch of
        // mLoadCallback.
        mSavedRect.clear()

        mVDB.imageView.setOnClickListener(this)
        mVDB.tvHint.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if(v.id==R.id.iv_back)
        {
            this.finish()
        }
        else if(v.id==R.id.tv_next)
        {
            val hdClick = HdClick()
            hdClick.setHd_aname(mArgs["ae_vip"])
            hdClick.setHd_tab_name(mArgs["category_name"])
            hdClick.setHd_module("服务端")
            hdClick.setHd_click_type(HdClickType.Button)
            hdClick.setHd_name(mArgs["ae_name"])
            val intent = Intent()
            intent.putExtra("cover_url", mArgs["cover_url"])
            intent.putExtra("server_guid", mArgs["server_guid"])
            intent.putExtra("ae_name", mArgs["ae_name"])
            intent.putExtra("ae_id", mArgs["ae_id"])
            // These lists already reflect any drag reordering, so their order matches the
            // thumbnails.
            intent.putExtra("extra_media_list", mImagesForOutput)
            intent.putExtra("upload_image_size",mImageUploadSize)
            intent.putExtra("category_name", mArgs["category_name"])
            intent.component = ComponentName(this, ServerExportActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Every finger lift re-crops the selected image to the same index-based file name, so the
     * latest adjustment replaces the earlier file.
     */
    override fun onTouchUp() {
        val checkedIndex = cropThumAdapter!!.lastCheck
        saveCropRect(checkedIndex)
        mVDB.mCropImageView
            .crop(
                mImages[checkedIndex],

                ""
            )
            .saveTo(
                createSaveFile(mImages[checkedIndex],checkedIndex),
                mCropCallback
            )
    }

    /**
     * Edges are compared after truncation to Int, so 10.2 and 10.9 count as equal.
     */
    private fun customRectEquals(a: RectF?, b: RectF?): Boolean {
        if (a === b) return true
        if (a == null || b == null) {
            return false
        }

        return a.left.toInt() == b.left.toInt() &&
            a.top.toInt() == b.top.toInt() &&
            a.right.toInt() == b.right.toInt() &&
            a.bottom.toInt() == b.bottom.toInt()
    }



    /**
     * 获取文件夹路径
     * @return 文件夹路径
     */
    private fun getDirPath(): String {
         val dirpath=App.getInstance().externalCacheDir!!.absolutePath + File.separator + CROP_CACHE_FOLDER
        val dir = File(dirpath)
        //文件夹不存在则先创建
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * for save crop image file
     *
     * @param context context
     * @param sourceUri uri
     * @param format format
     * @param i index
     *
     * @return file
     */
    fun createSaveFile(
        context: Context?,
        sourceUri: Uri,
        format: Bitmap.CompressFormat?,
        i: Int
    ) : File? {
        // The name uses the last segment of the encoded path. Example: ".../DCIM/a.jpg" with i=2
        // gives ".../cropCache/index_2_a.jpg", which the callback parses back to 2.
        val path = sourceUri.encodedPath
        val end = path!!.substring(path.lastIndexOf("/") + 1)
        return File(getDirPath() + "/index_$i"+"_"+end)
    }


    private fun reload(i: Int,rect: RectF?){
        // A null rectangle means nothing is loaded and mLoadCallback is not invoked.
        if(rect==null)
            return
        // When loading succeeds, mLoadCallback sets the frame ratio or restores the saved
        // rectangle for the selected index.
        mVDB.mCropImageView
            .load(mImages[i])
            .initialCropRect(rect)
            .useThumbnail(true)
            .execute(mLoadCallback)
    }

    private fun initRecyclerViewData()
    {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        mVDB.rvThumb.layoutManager = LinearLayoutManager(this,0,false)
        cropThumAdapter = CropThumbAdapter(this)

        cropThumAdapter!!.update(mImages)
        val callback = RecycItemTouchHelperCallback(cropThumAdapter!!, false)
        val itemTouchHelper = ItemTouchHelper(callback)
        // Attaching ItemTouchHelper lets thumbnails be dragged, which drives onItemMove below.
        itemTouchHelper.attachToRecyclerView(mVDB.rvThumb)

        cropThumAdapter!!.setItemClickListener(object : CropThumbAdapter.OnItemClickListener {
            override fun onItemClick(prePosition: Int, currentPosition: Int, view: View?) {
                // Out-of-range positions are ignored before any list is indexed.
                if (currentPosition < 0 || currentPosition >= mImages.size) {
                    return
                }
                // Before showing currentPosition, the image at prePosition gets one cropped file if it has none yet.
                if ("false"==mImageUploadSize[prePosition])
                {
                    saveCropRect(prePosition)
                    mVDB.mCropImageView.crop(
                        mImages[prePosition],
                        ""
                    ).saveTo(
                        createSaveFile(mImages[prePosition],prePosition),
                        mCropCallback
                    )
                }
               // The new image loads with its saved rectangle, or with the view's current one if
               // none was saved.
               reload(currentPosition,getCropRect(currentPosition))
            }

            override fun onItemMove(from: Int, to: Int) {
                // 借助临时键 -1 交换两项已保存的裁剪框
                if (mSavedRect.containsKey(from) || mSavedRect.containsKey(to)) {
                    mSavedRect[-1] = mSavedRect[from]
                    mSavedRect.remove(from)
                    mSavedRect[to]?.let { mSavedRect[from] = it }
                    mSavedRect.remove(to)
                    mSavedRect[-1]?.let { mSavedRect[to] = it }
                    mSavedRect.remove(-1)
                }
                // All three lists are swapped together to keep index alignment with mImages.
                Collections.swap(mImages, from, to)
                Collections.swap(mImagesForOutput, from, to)
                Collections.swap(mImageUploadSize, from, to)
            }
        })
        mVDB.rvThumb.adapter =cropThumAdapter
    }

    /**
     * save rect of image
     *
     * @param i index
     */
    private fun saveCropRect(i: Int) {
        // The view's rectangle is captured at call time, so this must run before another image is
        // loaded.
        mSavedRect[i] = mVDB.mCropImageView.actualCropRect
    }

    /**
     * 退出
     */
    override fun finish() {
        // mImagesForOutput is not cleared here, unlike the other lists.
        mImages.clear()
        mSavedRect.clear()
        mArgs.clear()
        mImageUploadSize.clear()
        super.finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touch events are passed through unchanged.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Assigned only in initView when the args extra is present.
     */
    lateinit var mediaObjects:ArrayList<MediaObject>
}
