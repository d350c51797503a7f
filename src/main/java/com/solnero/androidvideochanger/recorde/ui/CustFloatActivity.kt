/*
 * Lets the user choose the floating control's icon: either the default icon or one of their own
 * pictures, saved as file paths in the persisted float settings. initView loads the path list and
 * the selected index from AppPreferences.float. It keeps an empty placeholder at index 0, which
 * opens the image picker when tapped, and shows the list in a 4-column grid. The select toggle
 * switches between choosing and deleting. It removes or restores that placeholder and keeps the
 * adapter's parallel delete-flag list the same length. Saving writes the entity back and, if the
 * floating service is running, asks it to refresh its image.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivitySettingCustomFloatBinding
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.PermissionDialogHelper
import com.solnero.androidvideochanger.recorde.entity.FloatEntity
import com.solnero.androidvideochanger.recorde.service.FloatingControlService
import com.solnero.androidvideochanger.recorde.ui.adapter.FloatPictureAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.telrolin.frame.constant.AuthorityEntity
import com.telrolin.frame.constant.AuthorityEntity.AuthorityName
import util.UriPathResolver
import app.toast.PermissionHelper
import app.toast.ToastUtils2
import app.screen.ItemClickListener
import app.analytics.AppPreferences
import util.PermissionRequester
import util.ScreenSize as ServiceUtils

class CustFloatActivity : BaseActivity<BaseViewModel, ActivitySettingCustomFloatBinding>(), View.OnClickListener {
    /**
     * Request code that marks picker results in onActivityResult; that method's parameter has the
     * same name, so it reads this.requestCode.
     */
    private val requestCode = 1
    /**
     * Index of the chosen icon in floatIcoList; 0 means the default icon, shown by ivChoose. It is
     * only persisted by saveAndFinish or confirmDelete.
     */
    private var floatIndex = 0
    /**
     * Read once when the activity is created, then changed in place and written back whole to
     * AppPreferences.float.
     */
    private var floatEntity: FloatEntity = AppPreferences.float
    /**
     * Picture paths. Outside select mode, index 0 is the empty placeholder and custom pictures
     * start at 1. With two pictures the list is ["", a, b], and floatIndex 2 picks b.
     */
    private var floatIcoList: ArrayList<String>? = null
    private var selectMode = false
    private var floatPictureAdapter: FloatPictureAdapter? = null

    override fun getPageName(): String {
        return "\u81ea\u5b9a\u4e49\u60ac\u6d6e"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    
    override fun getLayoutId(): Int? {
        return R.layout.activity_setting_custom_float
    }

    /**
     * Saved lists already begin with the placeholder, because every save here happens while it is
     * present. Only an empty list needs one added.
     */
    override fun initView(savedInstanceState: Bundle?) {
        floatIcoList = floatEntity.floatIco
        floatIndex = floatEntity.floatIndex
        if (floatIcoList == null) {
            floatIcoList = ArrayList<String>()
        }

        if (floatIcoList!!.size == 0) {
            floatIcoList!!.add(0, "")
        }

        val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // ivChoose marks the default icon as the current choice, so it shows only when the saved
        // index is 0.
        if (floatEntity.floatIndex == 0) {
            mBinding.ivChoose.visibility = View.VISIBLE
        } else {
            mBinding.ivChoose.visibility = View.GONE
        }
        mBinding.llBack.setOnClickListener(this)


        //选择默认控件icon
        mBinding.ivLogoDefault.setOnClickListener { view ->
            floatIndex = 0
            mBinding.ivChoose.visibility = View.VISIBLE
            if (floatPictureAdapter != null) {
                // Resetting the adapter's selection to 0 clears the highlight on any custom
                // picture, so the default icon is the only one marked.
                floatPictureAdapter!!.setSelectedPosition(floatIndex)
            }
            if (floatPictureAdapter != null) {
                floatPictureAdapter!!.notifyDataSetChanged()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.btnUse.setOnClickListener(this)
        mBinding.btnDelete.setOnClickListener(this)
        mBinding.tvSelect.setOnClickListener(this)


        //设置图标列表
        val deletes = ArrayList<Boolean>()
        // One false flag per path, in the same order. Every later insert or removal on
        // floatIcoList does the same at the same index on the adapter's dels list.
        for (pic in floatIcoList!!) {
            deletes.add(false)
        }
        floatPictureAdapter = FloatPictureAdapter(this, floatIndex, false, floatIcoList!!, deletes)
        //图标点击监听
        if (floatPictureAdapter != null) {
            floatPictureAdapter!!.setOnItemClickListener(object : ItemClickListener {
                override fun onItemClick(position: Int) {
                    // Checked on every tap, since the storage permission can change while the page
                    // is open.
                    val isHasAuth = PermissionHelper.hasAllPermissions(this@CustFloatActivity, permissions)
                    if (!isSelectMode()) {
                        // Position 0 is the placeholder tile, so a tap there adds a picture rather
                        // than choosing one.
                        if (position == 0) {
                            if (isHasAuth) {
                                val intent = Intent(Intent.ACTION_GET_CONTENT)
                                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg"))
                                intent.type = "image/*"
                                startActivityForResult(intent, requestCode)
                            } else {
                                val authList: ArrayList<AuthorityEntity> = ArrayList()
                                authList.add(AuthorityEntity(AuthorityName.EXTERNAL_STORAGE, isHasAuth, resources.getString(R.string.auth_album)))
                                // Without permission, an explanation dialog comes first. Its
                                // confirm action asks for storage access and passes a callback
                                // that starts the same picker.
                                PermissionDialogHelper.showAuthDialog(this@CustFloatActivity, authorList = authList) {
                                    PermissionRequester.requestPermissions(this@CustFloatActivity, {
                                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                                        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/png", "image/jpeg"))
                                        intent.type = "image/*"
                                        startActivityForResult(intent, requestCode)
                                    })
                                        .requestPermissions(this@CustFloatActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                }
                            }

                        } else {
                            // Any other position chooses that picture and hides the default mark.
                            // Nothing is saved until Use is pressed.
                            setIndex(position)
                            mBinding.ivChoose.visibility = View.GONE
                            val pictureAdapter = getPictureAdapter()
                            pictureAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // In select mode a tap marks or unmarks a picture inside the adapter. Here
                        // the activity only reads deletedIndexes to enable Delete when it is not
                        // empty.
                        if (getPictureAdapter()?.deletedIndexes!!.length > 0) {
                            mBinding.btnDelete.setBackgroundResource(R.drawable.app_delete_button)
                            mBinding.btnDelete.isEnabled = true
                        } else {
                            mBinding.btnDelete.setBackgroundResource(R.drawable.app_button_gray)
                            mBinding.btnDelete.isEnabled = false
                        }
                    }
                }
            })
        }


        //显示
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        mBinding.recyclerView.adapter = floatPictureAdapter

    }

    /**
     * Persists the chosen index together with the path list, which was already saved when pictures
     * were added.
     */
    fun saveAndFinish() {
        floatEntity.floatIndex = floatIndex
        AppPreferences.float = floatEntity
        // 判断是否有录屏服务
        if (ServiceUtils.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.FloatingControlService")) {
            FloatingControlService.sendFloatingImage()
        }
        finish()
    }

    //文件选择
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("\u8fd4\u56de\u5730\u5740", "$requestCode $resultCode")
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {

                try {
                    // A null result or a null resolved path throws before anything is added, and
                    // the catch shows a toast. So the list and the flags stay unchanged on
                    // failure.
                    val uri = data!!.data
                    var path: String?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4及以上系统使用这个方法处理图片
                        path = UriPathResolver.resolve(this, uri)
                    } else {
                        path = uri!!.path
                    }
                    Log.e("\u8fd4\u56de\u5730\u5740", path!!)
                    // New paths go to the end, leaving the placeholder at 0: ["", a] becomes ["",
                    // a, p].
                    floatIcoList?.add(path)
                    if (floatPictureAdapter != null) {
                        // Adds a matching false flag so the delete flags stay the same length as
                        // the paths.
                        val deletes = floatPictureAdapter!!.dels
                        deletes?.add(false)
                    }
                    // The new path list is saved at once, unlike the chosen index.
                    floatEntity.floatIco = floatIcoList
                    AppPreferences.float = floatEntity
                    floatPictureAdapter!!.setPictures(floatIcoList!!)
                    floatPictureAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, "\u8bf7\u9009\u62e9\u6b63\u786e\u6587\u4ef6", Toast.LENGTH_SHORT).show()
                } finally {

                }
            }
        }
    }

    override fun onClick(v: View?) {
        val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isHasAuth = PermissionHelper.hasAllPermissions(this, permissions)
        when (v?.id) {
            R.id.onback -> finish()
            // The default icon needs no storage access. A custom picture needs the permission,
            // either already granted or requested through the dialog before saving.
            R.id.btn_use -> if (isHasAuth || floatIndex == 0) {
                saveAndFinish()
            } else {
                val authList: ArrayList<AuthorityEntity> = ArrayList()
                authList.add(AuthorityEntity(AuthorityName.EXTERNAL_STORAGE, isHasAuth, resources.getString(R.string.auth_album)))
                PermissionDialogHelper.showAuthDialog(this@CustFloatActivity, authorList = authList) {
                    PermissionRequester.requestPermissions(this@CustFloatActivity, { saveAndFinish() })
                        .requestPermissions(this@CustFloatActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            }
            // Deleting also requires the storage permission, requested through the same dialog
            // flow as saving.
            R.id.btn_delete -> if (isHasAuth) {
                confirmDelete()
            } else {
                val authList: ArrayList<AuthorityEntity> = ArrayList()
                authList.add(AuthorityEntity(AuthorityName.EXTERNAL_STORAGE, isHasAuth, resources.getString(R.string.auth_album)))
                PermissionDialogHelper.showAuthDialog(this@CustFloatActivity, authorList = authList) {
                    PermissionRequester.requestPermissions(this@CustFloatActivity, { confirmDelete() })
                        .requestPermissions(this@CustFloatActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            }
            R.id.select -> {
                // Leaving select mode puts the placeholder and a false flag back at 0, so every
                // picture moves up one position again.
                if (selectMode) {
                    floatIcoList?.add(0, "")
                    if (floatPictureAdapter != null) {
                        val deletes = floatPictureAdapter!!.dels
                        deletes?.add(0, false)
                    }
                    floatPictureAdapter?.updateData(false,floatIcoList!!)
                    floatPictureAdapter?.notifyDataSetChanged()
                    mBinding.tvCust.visibility = View.VISIBLE
                    mBinding.llDefault.visibility = View.VISIBLE
                    mBinding.btnUse.visibility = View.VISIBLE
                    mBinding.btnDelete.visibility = View.GONE
                } else {
                    // Size 1 means only the placeholder is present, so there is nothing to delete.
                    // This early return skips the final tracking call and the mode flip, so
                    // tracking is done here instead.
                    if (floatIcoList?.size == 1) {
                        ToastUtils2.showToast("\u8bf7\u5148\u6dfb\u52a0\u81ea\u5b9a\u4e49\u60ac\u6d6e\u56fe\u7247")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // Entering select mode drops the placeholder and its flag so every cell is a
                    // real picture. Each picture moves down one position.
                    floatIcoList?.removeAt(0)
                    if (floatPictureAdapter != null) {
                        val deletes = floatPictureAdapter!!.dels
                        deletes?.removeAt(0)
                    }

                    floatPictureAdapter?.updateData(true,floatIcoList!!)
                    // Sets the Delete button's look and enabled state from any marks the adapter
                    // still holds.
                    if(floatPictureAdapter?.deletedIndexes!!.length>0){
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_delete_button)
                        mBinding.btnDelete.isEnabled = true
                    }else{
                        mBinding.btnDelete.setBackgroundResource(R.drawable.app_button_gray)
                        mBinding.btnDelete.isEnabled = false
                    }
                    floatPictureAdapter?.notifyDataSetChanged()
                    mBinding.tvCust.visibility = View.GONE
                    mBinding.llDefault.visibility = View.GONE
                    mBinding.btnUse.visibility = View.GONE
                    mBinding.btnDelete.visibility = View.VISIBLE
                }
                // Flipped after either branch, so the next tap takes the other path.
                selectMode = !selectMode
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Does nothing but show a toast when no picture is marked. Otherwise it takes the remaining
     * paths from the adapter, restores the placeholder and returns to choose mode. It resets the
     * choice to the default icon, because removal can delete or shift the chosen picture. Then it
     * saves and refreshes the floating service.
     */
    fun confirmDelete() {
        if (floatPictureAdapter?.deletedIndexes?.length == 0) {
            ToastUtils2.showToast("\u8bf7\u9009\u62e9\u60a8\u8981\u5220\u9664\u7684\u56fe\u7247")
            return
        }
        floatIcoList = floatPictureAdapter?.removeDeletedPictures()
        selectMode = false

        floatIcoList?.add(0, "")
        if (floatPictureAdapter != null) {
            val deletes = floatPictureAdapter!!.dels
            deletes?.add(0, false)
        }

        // The choice is reset in the adapter, the field and the saved entity together, so all
        // three agree on index 0.
        floatPictureAdapter?.setSelectedPosition(0)
        floatIndex = 0
        mBinding.ivChoose.visibility = View.VISIBLE
        floatPictureAdapter?.updateData(false,floatIcoList!!)
        floatPictureAdapter?.notifyDataSetChanged()
        mBinding.tvCust.visibility = View.VISIBLE
        mBinding.llDefault.visibility = View.VISIBLE
        mBinding.btnUse.visibility = View.VISIBLE
        mBinding.btnDelete.visibility = View.GONE
        floatEntity.floatIndex = 0
        floatEntity.floatIco = floatIcoList
        AppPreferences.float = floatEntity
        //更新悬浮窗
        if (ServiceUtils.isServiceRunning(this, "com.solnero.androidvideochanger.recorde.service.FloatingControlService")) {
            FloatingControlService.sendFloatingImage()
        }
    }

    // 接收申请权限的结果。
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes permission results to PermissionHelper so its pending requests can finish.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity from PermissionHelper when the page is destroyed.
        PermissionHelper.removeObserver(this)
    }


    /**
     * Used by the anonymous item listener, which changes the selection through this method instead
     * of the field.
     */
    fun setIndex(index: Int) {
        this.floatIndex = index
    }

    /**
     * Lets the item listener check the current mode when it handles a tap.
     */
    fun isSelectMode(): Boolean {
        return selectMode
    }

    fun getPictureAdapter(): FloatPictureAdapter? {
        return floatPictureAdapter
    }
}
