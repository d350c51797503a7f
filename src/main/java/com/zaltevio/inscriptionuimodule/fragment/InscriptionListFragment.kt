/*
 * Lists saved scripts from a local database and routes each row's buttons to script modes, editing
 * or deletion. initView opens the database and adds a welcome entry once, guarded by a
 * shared-preferences flag. It then loads all rows into one list that the adapter, every click
 * handler and the "REFRESH" observer share. A deletion posts to that channel, and the observer
 * reloads the list in place, so positions handed to the handlers keep pointing into the rows on
 * screen. Most actions also send an "action_icp_point_click" local broadcast that labels the
 * action.
 */
package com.zaltevio.inscriptionuimodule.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import tracker.LiveDataBus2
import app.database.LinesDao
import app.file.InscriptionDialogs
import app.file.PermissionHelper
import app.res.AlvaZaInitializer
import com.elvivik.allcommon.utils.DailyLimiter
import com.bravotra.vecameravideochanger.activity.RecorderActivity
import com.welbetec.framekt.base.BaseViewModel
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.activity.EditInscriptionActivity
import com.zaltevio.inscriptionuimodule.activity.InscriptionDetailActivity
import com.zaltevio.inscriptionuimodule.activity.InscriptionMainActivity
import com.zaltevio.inscriptionuimodule.activity.WindowPermissionActivity
import com.zaltevio.inscriptionuimodule.adapter.InscriptionListAdapter
import com.zaltevio.inscriptionuimodule.base.BaseFragment
import com.zaltevio.inscriptionuimodule.databinding.FragmentInscriptionListBinding
import com.zaltevio.inscriptionuimodule.db.LinesDatabase
import com.zaltevio.inscriptionuimodule.model.AuthorityEntity
import com.zaltevio.inscriptionuimodule.model.LinesBean
import com.zaltevio.inscriptionuimodule.model.LiveDataBusEntity
import com.zaltevio.inscriptionuimodule.permission.ToolsDispenseEnum
import com.zaltevio.inscriptionuimodule.suspension.FloatingControlService
import com.zaltevio.inscriptionuimodule.suspension.ScreenMetrics

/**
 * Fragment with no view model of its own; it reads and writes rows through the DAO directly.
 */
class InscriptionListFragment : BaseFragment<BaseViewModel, FragmentInscriptionListBinding>() {
    /**
     * Assigned in initView; reading it or the DAO before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linesDatabase: LinesDatabase
    lateinit var linesBeanDao: LinesDao
    private lateinit var inscriptionListAdapter: InscriptionListAdapter

    override fun getViewModel(): BaseViewModel? = null

    /**
     * Initializes AlvaZa with the app's external files directory, then opens RecorderActivity with
     * the script text. The activity is started from the host Activity, so the result for request
     * code 1025 goes to the Activity's onActivityResult, not to this fragment.
     */
    @Throws(Exception::class)
    fun startRecording(content:String) {
        val application = InscriptionUitl.application
        val path = InscriptionUitl.application.getExternalFilesDir("")
        AlvaZaInitializer.initAlvaZa(application, path!!.path, "YOUR_ALVAZA_LICENSE_KEY")
        val i = Intent(requireActivity(), RecorderActivity::class.java)
        i.putExtra("content",content)
        (context as Activity).startActivityForResult(i, 1025)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_inscription_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = object : LinearLayoutManager(context) {}
        // Private "inscription" preferences file; here it only holds the one-time "addLines" flag.
        val spHelper = requireActivity().getSharedPreferences("inscription",  Context.MODE_PRIVATE)
        linesDatabase = LinesDatabase.getDatabase(requireActivity())
        linesBeanDao = linesDatabase.getLinesDao()

        // First launch: seed the list with a welcome entry
        if (!spHelper.getBoolean("addLines",false)){
            val edit = spHelper.edit()
            // The flag is stored before the insert; apply writes to disk in the background but
            // updates the in-memory value at once.
            edit.putBoolean("addLines",true)
            edit.apply()
            val welcomeBean = LinesBean.getLinesBean("欢迎使用提词器", "嗨，我是提词器，帮你轻松记住所有台词的小助手。提词器窗口的“设置”按钮支持对文字大小、滚动速度和文字颜色进行调整，按住“移动”按钮拖动可以调整窗口在屏幕中的位置，按住“缩放”按钮拖动可以调整窗口的大小。调整到适合的参数，即可尝试跟着提词器边拍边读。下面开始你的第一个作品吧~")
            linesBeanDao.insert(welcomeBean)
        }
        // Single backing list, filled and refilled in place so the adapter and the lambdas below
        // keep the same reference.
        val datas = arrayListOf<LinesBean>()
        datas.addAll(linesBeanDao.all)
        Log.e("devtag", "数据长度"+datas.size)
        inscriptionListAdapter = InscriptionListAdapter(R.layout.item_lines, datas)
        val buttonClickListener = object : InscriptionListAdapter.ButtonClickListener {
            override fun onStartClick(position: Int) {
                val activity = requireActivity()
                // Three callbacks follow, in this order: board mode, floating-window mode and
                // shooting mode, as the hd_name values of their broadcasts show.
                InscriptionDialogs.showInscriptionDialog(activity,{
                    val intent = Intent("action_icp_point_click")
                    intent.putExtra("hd_aname", "开始提词")
                    intent.putExtra("hd_name", "提词板模式")
                    intent.putExtra("hd_title", "首页提词方式选择弹窗")
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                    Log.e("Kestrel", "in 提词板模式")
                    // The floating service is looked up by its class name; if it is running it is
                    // stopped before the board screen opens.
                    val running = ScreenMetrics.isServiceRunning(
                        requireActivity(),
                        "com.zaltevio.inscriptionuimodule.suspension.FloatingControlService"
                    )
                    if (running) {
                        FloatingControlService.stop(requireActivity())
                    }
                    // The limiter is checked only when loadUserInfo returns false. If
                    // shouldShowBoard then returns false, a flag is set and
                    // InscriptionMainActivity opens with jumtype 1001 instead of the board;
                    // otherwise recordBoard logs this use.
                    if (!DailyLimiter.loadUserInfo(context!!)) {
                        if (!DailyLimiter.shouldShowBoard(context!!)) {
                            DailyLimiter.setUnusedFlag2(true)
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    InscriptionMainActivity::class.java
                                ).putExtra("jumtype", 1001)
                            )
                            // The labelled return leaves only the dialog callback, so the detail
                            // screen is never opened on this path.
                            return@showInscriptionDialog
                        }
                        DailyLimiter.recordBoard(context!!)
                    }

                    // The detail screen gets only the row id and must load the script itself.
                    val detailIntent = Intent(requireActivity(), InscriptionDetailActivity::class.java)
                    detailIntent.putExtra("id", datas[position].id)
                    startActivity(detailIntent)
                },{
                    val intent = Intent("action_icp_point_click")
                    intent.putExtra("hd_aname", "开始提词")
                    intent.putExtra("hd_name", "悬浮窗模式")
                    intent.putExtra("hd_title", "首页提词方式选择弹窗")
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                    // Opens the permission screen for the FLOATING tool and passes the row id for
                    // the script to show.
                    WindowPermissionActivity.start(
                        requireActivity(),
                        ToolsDispenseEnum.FLOATING,
                        datas[position].id
                    )
                },{
                    val intent = Intent("action_icp_point_click")
                    intent.putExtra("hd_aname", "开始提词")
                    intent.putExtra("hd_name", "拍摄模式")
                    intent.putExtra("hd_title", "首页提词方式选择弹窗")
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                    // The trailing block is the action handed to the CAMERA_MIC permission check;
                    // it stops any running floating service before recording starts.
                    PermissionHelper.checkAndRequestPermission(
                        requireActivity(),
                        AuthorityEntity.AuthorityName.CAMERA_MIC
                    ) {
                        val running = ScreenMetrics.isServiceRunning(
                            requireActivity(),
                            "com.zaltevio.inscriptionuimodule.suspension.FloatingControlService"
                        )
                        if (running) {
                            FloatingControlService.stop(requireActivity())
                        }
                        val application = InscriptionUitl.application
                        val path = InscriptionUitl.application.getExternalFilesDir("")
                        AlvaZaInitializer.initAlvaZa(application, path!!.path, "YOUR_ALVAZA_LICENSE_KEY")
                        // Records with the text of the row that was tapped, taken from the shared
                        // list.
                        startRecording(datas[position].content)
                    }
                })
            }

            // Tapping the text opens the editor for that row, launched from the host Activity with
            // request code 1025.
            override fun onContentClick(position: Int) {
                val intent = Intent("action_icp_point_click")
                intent.putExtra("hd_aname", "台词列表")
                intent.putExtra("hd_name", "台词内容")
                intent.putExtra("hd_title", "提词器首页")
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                val editIntent = Intent(requireActivity(), EditInscriptionActivity::class.java)
                editIntent.putExtra("id", datas[position].id)
                (context as Activity).startActivityForResult(editIntent, 1025)
            }

            override fun onMoreClick(position: Int) {
                val activity = requireActivity()
                // Two callbacks follow: edit first, then delete.
                InscriptionDialogs.showEditDialog(activity,{
                    val intent = Intent("action_icp_point_click")
                    intent.putExtra("hd_aname", "台词列表")
                    intent.putExtra("hd_name", "编辑")
                    intent.putExtra("hd_title", "提词器首页")
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                    val editIntent = Intent(requireActivity(), EditInscriptionActivity::class.java)
                    editIntent.putExtra("id", datas[position].id)
                    (context as Activity).startActivityForResult(editIntent, 1025)
                },{
                    val userBean = datas[position]
                    // Only the database row is removed here; the shared list keeps the entry until
                    // the REFRESH observer reloads it.
                    linesBeanDao.delete(userBean)
                    // Posting to REFRESH causes the observer in initView to reload; that observer
                    // ignores the DELETE payload.
                    LiveDataBus2.getChannel("REFRESH").post(LiveDataBusEntity.DELETE)
                })
            }
        }

        inscriptionListAdapter.setButtonClickListener(buttonClickListener)
        binding.recyclerView.adapter = inscriptionListAdapter

        // Reload the list whenever a refresh event is posted
        LiveDataBus2.getChannel("REFRESH").observe(this) {
            datas.clear()
            datas.addAll(linesBeanDao.all)
            inscriptionListAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Takes no arguments, so each instance starts the same and loads its data in initView.
         */
        fun newInstance(): InscriptionListFragment {
            return InscriptionListFragment()
        }
    }
}
