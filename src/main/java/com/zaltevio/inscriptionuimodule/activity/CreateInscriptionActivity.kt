/*
 * Lets the user write a new inscription, save it to the lines database, and choose how to use it;
 * it also imports text from a file opened into it with ACTION_VIEW. The finish button reads the
 * fragment's fields, inserts the row on the first save and updates it after that, posts a refresh
 * on the bus, and opens a mode dialog whose choices lead to the detail screen, the floating window
 * flow, the recorder, or closing. A view intent is kept in intents, and storage permission is
 * checked or requested with code 101; once it is granted, the file is copied to the cache and
 * parsed on a background thread, which inserts a row and opens the edit screen on the UI thread.
 * originalTitle and originalContent hold the last saved text, so the back key can warn about
 * unsaved edits. Results from the recorder and from the edit screen both arrive under request code
 * 1025, and RESULT_OK closes this activity.
 */
package com.zaltevio.inscriptionuimodule.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import tracker.LiveDataBus2
import app.database.LinesDao
import app.dialog2.ConfirmDialog
import app.dialog2.PermissionDialog
import app.viewutil.setOnNotQuickClick
import activitystack.ActivityStackManager
import app.res.AlvaZaInitializer

import com.elvivik.allcommon.model.PermissionInfo
import com.elvivik.allcommon.utils.DailyLimiter
import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils
import com.elvivik.allcommon.utils.SharedPrefs
import com.bravotra.vecameravideochanger.activity.RecorderActivity
import com.welbetec.framekt.base.BaseViewModel
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.zaltevio.inscriptionuimodule.R
import com.zaltevio.inscriptionuimodule.base.BaseActivity
import com.zaltevio.inscriptionuimodule.databinding.ActivityCreateInscriptionBinding
import com.zaltevio.inscriptionuimodule.db.LinesDatabase
import com.zaltevio.inscriptionuimodule.fragment.CreateInscriptionFragment
import com.zaltevio.inscriptionuimodule.model.AuthorityEntity
import com.zaltevio.inscriptionuimodule.model.LinesBean
import com.zaltevio.inscriptionuimodule.model.LiveDataBusEntity
import com.zaltevio.inscriptionuimodule.permission.ToolsDispenseEnum

import app.file.DimensionUtils
import app.file.FileTextUtils
import app.file.InscriptionDialogs
import app.file.PermissionHelper

import java.io.File
import java.lang.ref.WeakReference

class CreateInscriptionActivity : BaseActivity<BaseViewModel, ActivityCreateInscriptionBinding>() {
    /**
     * Editing fragment in R.id.container whose binding supplies the title and content fields read
     * on save and on back; it is reused after recreation instead of being added again.
     */
    private lateinit var createInscriptionFragment: CreateInscriptionFragment

    //数据库操作类
    lateinit var linesDatabase: LinesDatabase
    /**
     * Data access object from linesDatabase. parseSharedFile reassigns it from the background
     * thread before it inserts.
     */
    lateinit var linesBeanDao: LinesDao
    /**
     * Row id returned by the first insert and passed on as an Int "id" extra to the next screens.
     * It stays 0 until the first save.
     */
    var insertedId: Long = 0
        private set
    /**
     * Set after the first insert, so later finish clicks update the row instead of inserting a
     * duplicate.
     */
    private var isSaved = false
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * Baseline for unsaved-change detection. It starts empty, so any typed text counts as a change
     * until the first save copies the fields here.
     */
    private var originalTitle: String = ""
    private var originalContent: String = ""
    /**
     * Last ACTION_VIEW intent. It must be assigned before requestStoragePermission runs, because
     * both the granted path and the permission-result path read it.
     */
    private lateinit var intents: Intent
    private lateinit var mPermissionDialog: PermissionDialog
    /**
     * Created only in showLoadingDialog; dismissLoadingDialog assumes that has already run.
     */
    private lateinit var mNewLoadDialog: AlertDialog

    override fun getLayoutId(): Int? {
        return R.layout.activity_create_inscription
    }

    override fun initView(savedInstanceState: Bundle?) {
        fun onBackClick(view: View?) {
            onBackPressed()
        }

        fun onFinishClick(view: View?) {
            // Validation order: empty content aborts with a toast; otherwise a blank title is
            // filled from the content.
            val bean = createInscriptionFragment.buildLinesBean()
            if (TextUtils.isEmpty(bean.content)) {
                Toast.makeText(
                    this@CreateInscriptionActivity,
                    getString(R.string.input_lines_content),
                    Toast.LENGTH_LONG
                ).show()
                return
            } else if (TextUtils.isEmpty(bean.title)) {
                // Title is the first 10 characters, or the whole content if it is shorter: content
                // "Hello world again" gives "Hello worl", and "Hi" gives "Hi".
                if (bean.content.length >= 10) {
                    val title = bean.content.substring(0, 10)
                    bean.title = title
                } else {
                    bean.title = bean.content
                }
            }
            if (!isSaved) {
                // The insert's returned id is copied into the bean and kept in insertedId, so
                // every mode choice below can open this row.
                insertedId = linesBeanDao.insert(bean)
                bean.id = insertedId.toInt()
                isSaved = true
            } else {
                // 更新数据
                linesBeanDao.update(bean)
                Log.e("devtrace", "当前数据长度1：：：" + linesBeanDao.all.size)
            }
            // Resets the baseline to what is now saved, so a back press right after saving
            // finishes without the confirm dialog.
            originalTitle = createInscriptionFragment.binding.titleEdit.text.toString()
            originalContent = createInscriptionFragment.binding.contentEdit.text.toString()

            //全局更新台词列表
            LiveDataBus2.with<Any>("REFRESH").value = LiveDataBusEntity.ADD

            //提词方式选择弹窗
            DailyLimiter.setUnusedFlag1(true)
            DailyLimiter.setUnusedText3("台词页提词方式选择弹窗")
            // The four lambdas map in order to the dialog's board, floating, camera and exit
            // choices. Every choice except floating ends by finishing this screen or starting a
            // screen for a result.
            InscriptionDialogs.showSaveDialog(this@CreateInscriptionActivity,
                //提词版
                {
                    DailyLimiter.setUnusedText1("提词版模式")
                    DailyLimiter.setUnusedText2("提词版模式")
                    // If loadUserInfo is true, the detail screen opens directly. Otherwise
                    // shouldShowBoard decides: false sets flag 2 and only finishes; true records
                    // the board and then opens the same detail screen.
                    if (DailyLimiter.loadUserInfo(this@CreateInscriptionActivity.context)) {
                        // 其中 id 为关键参数
                        val intent = Intent(
                            this@CreateInscriptionActivity,
                            InscriptionDetailActivity::class.java
                        )
                        Log.e("devtrace", "id：" + insertedId.toInt())
                        intent.putExtra("id", insertedId.toInt())
                        startActivity(intent)
                        // Finishing after startActivity removes this editor from the back stack,
                        // so back from the detail screen does not return here.
                        finish()
                    } else {
                        if (!DailyLimiter.shouldShowBoard(this@CreateInscriptionActivity.context)) {
                            DailyLimiter.setUnusedFlag2(true)
                            finish()
                        } else {
                            DailyLimiter.recordBoard(this@CreateInscriptionActivity.context)
                            val intent = Intent(
                                this@CreateInscriptionActivity,
                                InscriptionDetailActivity::class.java
                            )
                            Log.e("devtrace", "id：" + insertedId.toInt())
                            intent.putExtra("id", insertedId.toInt())
                            startActivity(intent)
                            finish()
                        }
                    }
                },
                //悬浮版
                {
                    DailyLimiter.setUnusedText1("悬浮窗模式")
                    DailyLimiter.setUnusedText2("悬浮窗模式")
                    // Hands the saved id to the permission screen with the FLOATING tool. This
                    // activity is not finished here.
                    WindowPermissionActivity.start(
                        this@CreateInscriptionActivity,
                        ToolsDispenseEnum.FLOATING,
                        insertedId.toInt()
                    )
                },
                //拍摄页模块
                {
                    DailyLimiter.setUnusedText1("拍摄模式")
                    DailyLimiter.setUnusedText2("拍摄模式")
                    // The callback runs only when the camera and microphone permission is
                    // available. It initialises the SDK with the app's external files path, which
                    // is unwrapped with !! and throws if no external storage is available.
                    PermissionHelper.checkAndRequestPermission(
                        this@CreateInscriptionActivity,
                        AuthorityEntity.AuthorityName.CAMERA_MIC
                    ) {

                        AlvaZaInitializer.initAlvaZa(
                            InscriptionUitl.application,
                            InscriptionUitl.application.getExternalFilesDir("")!!.path,
                            "YOUR_VE_LICENSE_KEY"
                        )

                        // The recorder gets only the text content, not the id. Code 1025 routes
                        // its result back through onActivityResult.
                        val intent = Intent(this@CreateInscriptionActivity, RecorderActivity::class.java)
                        intent.putExtra("content", bean.content)

                        startActivityForResult(intent, 1025)
                    }
                },
                //否 退出
                {
                    DailyLimiter.setUnusedText1("暂不提词并返回")
                    DailyLimiter.setUnusedText2("返回")
                    finish()
                })
        }

        activityRef = WeakReference(this)
        // Registered through a weak reference, so the stack manager does not keep this activity
        // alive after it is destroyed.
        ActivityStackManager.getInstance().register(activityRef!!)

        mBinding.include.tvRight.visibility = View.VISIBLE
        mBinding.include.tvRight.text = getString(R.string.finish)
        // After a configuration change, the fragment manager has already re-added the fragment.
        // Looking it up first avoids placing a second fragment in the container.
        val restoredFragment =
            supportFragmentManager.findFragmentById(R.id.container) as? CreateInscriptionFragment
        createInscriptionFragment = restoredFragment ?: CreateInscriptionFragment.newInstance()
        linesDatabase = LinesDatabase.getDatabase(this@CreateInscriptionActivity)
        linesBeanDao = linesDatabase.getLinesDao()
        if (restoredFragment == null) {
            // commitAllowingStateLoss lets the add go through even if state was already saved, at
            // the cost of losing the transaction on restore.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, createInscriptionFragment)
                .commitAllowingStateLoss()
        }
        mBinding.include.tvRight
            .setOnNotQuickClick(View.OnClickListener {
                onFinishClick(it)
            }

            )
        //返回
        mBinding.include.ivBack.setOnNotQuickClick(View.OnClickListener {
            onBackClick(it)
        })

        // The activity can be launched to view a shared file. The intent is stored first because
        // parsing may wait for a permission dialog.
        if (Intent.ACTION_VIEW == intent!!.action) {
            intents = intent
            requestStoragePermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK closes this screen. Under 1025, which both RecorderActivity and
        // EditInscriptionActivity use, the "intent_key_video_path" extra is forwarded to this
        // activity's caller; data is unwrapped with !!.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1025) {
                val videoPath = data!!.getStringExtra("intent_key_video_path")
                val result = Intent()
                result.putExtra("intent_key_video_path", videoPath)
                setResult(RESULT_OK, result)
            }
            finish()
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onBackPressed() {
        //拦截返回键
        val newTitle = createInscriptionFragment.binding.titleEdit.text.toString()
        val newContent = createInscriptionFragment.binding.contentEdit.text.toString()
        // 检查标题和内容是否有更新
        if (newTitle != originalTitle || newContent != originalContent) {
            ConfirmDialog.show(this, "您编辑的内容尚未保存，确定要离开？", "离开",
                resources!!.getString(R.string.allcom_cancel),
                object : ConfirmDialog.ButtonListener {
                    // The left button ("离开") finishes without saving; the right button only closes
                    // the dialog and keeps the editor open.
                    override fun onLeft() {
                        finish()
                    }

                    override fun onRight() {}
                })
        } else {
            finish()
        }
    }

    /**
     * Activity 已存在时收到新的 intent 时触发
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles a file shared while the activity is already running, with the same
        // store-then-request flow as initView.
        if (Intent.ACTION_VIEW == intent!!.action) {
            // 保存 Intent 以便在权限授予后处理
            intents = intent
            requestStoragePermission()
        }
    }


    //权限请求回调方法
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 101 is the request code used by checkStoragePermission. Any other code is passed to
        // PermissionHelper.
        if (requestCode == 101) {
            val isForbid: MutableMap<String, String> = HashMap()
            var isGranted = grantResults.isNotEmpty()
            for (i in permissions.indices) {
                Log.e("devtrace", i.toString() + ":" + grantResults[i])
                // shouldShowRequestPermissionRationale returns false both for a granted permission
                // and for one denied with "don't ask again", so both are stored as "forbid" here.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    //禁止
                    isForbid[permissions[i]] = "forbid"
                } else {
                    isForbid[permissions[i]] = "allow"
                }
                //结果
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // Parsing starts only if every returned result is granted. Empty result
                    // arrays mean the request was cancelled, so isGranted starts false for them.
                    isGranted = false
                }
            }

            //记录各权限是否被禁止
            for (permission in isForbid.keys) {
                // A "forbid" permission is stored as false under its own name; any other is stored
                // as true.
                if ("forbid" == isForbid[permission]) {
                    SharedPrefs.getBoolean(permission, true)
                    SharedPrefs.putBoolean2(permission, false)
                } else {
                    //记录已经使用过
                    SharedPrefs.putBoolean2(permission, true)
                }
            }
            //拥有权限
            // 权限已授予，执行相关操作
            if (isGranted) {
                // Parsing resumes with the intent saved earlier.
                startParsing(intents)
            }
            return
        }
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    private fun onAlertPermission(recommendList: ArrayList<PermissionInfo>) {

        // Explanation dialog over the entries still missing. Cancel only dismisses it, so parsing
        // never starts; Sure goes on to the system request.
        mPermissionDialog = PermissionDialog.Builder(this)
            .setPermissionList(recommendList)
            .setListener(object : PermissionDialog.PermissionListener {
                override fun onCancel() {
                    mPermissionDialog.dismiss()
                }

                override fun onSure() {
                    mPermissionDialog.dismiss()
                    checkStoragePermission()
                }
            }).create()
        mPermissionDialog.show()

    }

    /**
     * Returns true when both checks pass. Otherwise it requests whichever of
     * WRITE_EXTERNAL_STORAGE is still missing under code 101 and returns false; the result then
     * arrives in onRequestPermissionsResult.
     */
    fun checkStoragePermission(): Boolean {

        var res1 = 0
        var res2 = 0

        // From API 33, both res1 and res2 check READ_MEDIA_IMAGES, so they always match there.
        // Below it, res1 checks write and res2 checks read storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //检测读取多媒体（图片）权限是否开启
            res1 = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            //检测写入内置存储权限是否开启
            res1 = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //检测读取多媒体（图片）权限是否开启
            res2 = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            //检测读取内置存储权限是否开启
            res2 = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        // 检查权限是否已授予
        if (res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED) {
            // 已经有权限
            return true
        } else {
            // 权限未授予，请求权限
            ActivityCompat.requestPermissions(
                this,
                PermissionXXAllCommonUtils
                    .getMissingPermissions(
                        this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), "2"
                    ), 101
            )
            return false
        }
    }

    /**
     * Builds a one-entry list describing storage access, filters it down to what is still denied,
     * and then either parses at once or shows the explanation dialog.
     */
    private fun requestStoragePermission() {
        val mPermissionList: MutableList<PermissionInfo> = ArrayList()
        mPermissionList.add(
            PermissionInfo(
                R.drawable.icon_storage_inscri,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.permission_name_storage),
                getString(R.string.permission_explain_storage)
            )
        )

        // Below API 23 this branch is skipped, so neither parsing nor a dialog happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val requestList = ArrayList<PermissionInfo>()
            for (permissionInfo in mPermissionList) {
                val permission: String = permissionInfo.permission
                if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    // From API 33 the storage entry is added once if either media permission
                    // is denied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                            == PackageManager.PERMISSION_DENIED
                            || checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
                            == PackageManager.PERMISSION_DENIED
                        ) {
                            requestList.add(permissionInfo)
                        }
                    } else {
                        if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                            requestList.add(permissionInfo)
                        }
                    }
                } else {
                    if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        requestList.add(permissionInfo)
                    }
                }
            }

            // Parsing starts at once only when the storage permissions are granted: READ_MEDIA_IMAGES
            // from API 33, otherwise both write and read storage. Otherwise the explanation dialog
            // is shown, and its confirm button leads to checkStoragePermission.
            val storageGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionXXAllCommonUtils
                    .areAllGranted(this, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                PermissionXXAllCommonUtils
                    .areAllGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionXXAllCommonUtils
                    .areAllGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (storageGranted) {
                startParsing(intents)
            } else {
                onAlertPermission(requestList)
            }
        }
    }

    /**
     * A null intent does nothing. The copy, extraction and database work run on a plain Thread,
     * off the main thread; UI follow-ups are posted back with runOnUiThread.
     */
    private fun startParsing(intent: Intent?) {
        if (intent != null) {
            showLoadingDialog()
            Thread {
                parseSharedFile(intent, this@CreateInscriptionActivity)
            }.start()
        }
    }

    fun showLoadingDialog() {
        // No dialog is created once the activity is finishing. This leaves mNewLoadDialog
        // unassigned if it was never shown before.
        if (isFinishing) return

        // show is called before setContentView so the dialog window exists when the custom layout
        // replaces its content. The window is then made transparent and sized to 120dp square.
        mNewLoadDialog = AlertDialog.Builder(this).create()
        mNewLoadDialog.show()
        val dialogView: View =
            layoutInflater.inflate(R.layout.view_dialog_loading, null)
        val tvLoading = dialogView.findViewById<TextView>(R.id.tv_loading_text)
        mNewLoadDialog.setContentView(dialogView)
        val window = mNewLoadDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.height = DimensionUtils.dipToPixels(120f).toInt()
        lp.width = DimensionUtils.dipToPixels(120f).toInt()
        window.attributes = lp
        mNewLoadDialog.show()
    }

    fun dismissLoadingDialog() {
        if (isFinishing) return
        if (mNewLoadDialog.isShowing) mNewLoadDialog.dismiss()
    }

    override fun isDarkStatusBar(): Boolean {
        return false
    }

    companion object {
        /**
         * Runs on the background thread. Success leaves the loading dialog for openEditPage to
         * dismiss; both failure paths dismiss it here.
         */
        private fun parseSharedFile(intent: Intent, activity: CreateInscriptionActivity) {
            // 处理文件
            val encodedPath =
                Uri.decode(intent.data!!.encodedPath)
            // The decoded URI path is used only for its file name. For example, ".../notes.txt" is
            // copied to cacheDir/<current millis>_notes.txt, and the millisecond prefix keeps
            // repeated imports from overwriting each other.
            val file = File(encodedPath)
            val destinationPath =
                activity.cacheDir.absolutePath + File.separator + System.currentTimeMillis() + "_" + file.name
            val path: String = FileTextUtils.copyUriToFile(intent.data, activity, destinationPath)
            // copyUriToFile signals failure with an empty path, which leads to the "文件路径异常" toast.
            if (path != "") {
                val content = FileTextUtils.extractText(path)
                Log.e("devtrace", content)
                // extractText reports errors as text starting with "异常：". Such text is treated as
                // a recognition failure and is not stored.
                if (!content.startsWith("异常：")) {
                    activity.linesDatabase = LinesDatabase.getDatabase(activity)
                    activity.linesBeanDao = activity.linesDatabase.getLinesDao()
                    // The extracted text is stored as a new row with the fixed title "欢迎使用提词器".
                    val bean = LinesBean.getLinesBean("欢迎使用提词器", content)
                    activity.linesBeanDao.insert(bean)
                    val list = ArrayList<LinesBean>()
                    // The whole table is read after the insert, and openEditPage opens the row at
                    // index 0 of this list.
                    list.addAll(activity.linesBeanDao.all)
                    //解析成功尝试跳转编辑页面
                    activity.runOnUiThread(Runnable { openEditPage(activity, list) })
                } else {
                    //解析失败
                    activity.runOnUiThread(Runnable { showRecognizeFailed(activity) })
                    activity.dismissLoadingDialog()
                }
            } else {
                //解析失败提示
                activity.runOnUiThread(Runnable { showFileError(activity) })
                activity.dismissLoadingDialog()
            }
        }

        private fun showRecognizeFailed(activity: CreateInscriptionActivity) {
            activity.showToast("文件识别失败，请选择其他文件")
        }

        private fun showFileError(activity: CreateInscriptionActivity) {
            activity.showToast("文件路径异常，无法识别文件")
        }

        /**
         * Dismisses the loading dialog on the UI thread and opens the editor for the first listed
         * row. Its 1025 result closes this screen through onActivityResult.
         */
        private fun openEditPage(activity: CreateInscriptionActivity, list: ArrayList<LinesBean>) {
            activity.dismissLoadingDialog()
            val intent = Intent(activity, EditInscriptionActivity::class.java)
            intent.putExtra("id", list[0].id)
            activity.startActivityForResult(intent,1025)
        }
    }
}
