/*
 * Shows audio files to pick for import in one of two modes, chosen in onActivityCreated by
 * notLocal: a flat list through ImportAudioAdapter or a folder browser through
 * SelectAudioFileAdapter. In list mode, callers feed beans through updateList, which drops nulls
 * and repeated file names. Adapter callbacks either post SolneRoEvents or ask the host activity to
 * seek, and incoming bus events redraw rows. In browser mode, a stack of path segments tracks the
 * current folder, and every navigation goes through showChange, which reloads, sorts and displays
 * mFileList. Picked files are validated and collected in mSelectBeanList, then reported to
 * mCallback, which can reject the pick through AudioLimitCallback. The binding must be inflated in
 * onCreateView before onActivityCreated uses it, and the bus stays registered from
 * onActivityCreated until onDestroy.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.Created
import app.activity.Started
import app.activity.Stopped
import app.activity.isActive
import app.dialog3.FormatSupportDialog
import app.dialog3.ScanFailDialog
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity
import com.solnero.androidvideochanger.audioconvertabout.adapter.ImportAudioAdapter
import com.solnero.androidvideochanger.audioconvertabout.adapter.SelectAudioFileAdapter
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioItemClickCallback
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioLimitCallback
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileConfig
import com.solnero.androidvideochanger.audioconvertabout.dbscan.ScanFileBeanComparator
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog.EnFileSortStyle
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.utils.isNotExist
import com.solnero.androidvideochanger.audioconvertabout.utils.FileManagerUtils
import com.solnero.androidvideochanger.databinding.FragmentImportAudioBinding
import com.solnero.androidvideochanger.record.utils.ListUtils
import sorting.FileSorter
import java.io.File
import java.util.Stack

class ImportAudioVpFragment : BaseFragment(), ImportAudioAdapter.ImportAudioAdapterCallback,
    SelectAudioFileAdapter.OnSelectFileAdapterCallback {
    /**
     * Tab index passed to mCallback with each selection change; onSelectFileAdapter asserts it
     * non-null there.
     */
    private var mTabPosition: Int? = null
    /**
     * Receives the browser-mode selection; when null, selections are still kept in mSelectBeanList
     * but reported to no one.
     */
    private var mCallback: AudioItemClickCallback? = null
    /**
     * Becomes the only entry of mNowPathStack when onClickToRoot runs.
     */
    private var mRootPath: String? = null
    /**
     * Browser-mode selection, asserted non-null and edited in place by onSelectFileAdapter, so any
     * holder of the same list instance sees the changes.
     */
    private var mSelectBeanList: java.util.ArrayList<ScanFileBean>? = null


    /**
     * Keeps the first bean for each file name in input order and skips nulls and later beans with
     * the same name; e.g. [a.mp3, null, b.mp3, a.mp3] gives [a.mp3, b.mp3]. Matching is by name
     * only, so equal names in different folders collapse to one. Each bean is checked against
     * every kept bean, so the cost grows with the square of the list size.
     */
    private fun deleteSamefileName(dataList: List<ScanFileBean?>): MutableList<ScanFileBean> {
        val datas: MutableList<ScanFileBean> = ArrayList()
        for (data in dataList) {
            if (data == null) {
                continue
            }
            // The empty branch adds directly, because the inner loop could find no match there
            // anyway.
            if (!datas.isEmpty()) {
                var isCha = false
                for (scanFileBean in datas) {
                    if (scanFileBean.fileName == data.fileName) {
                        isCha = true
                        break
                    }
                }
                if (!isCha) {
                    datas.add(data)
                }
            } else {
                datas.add(data)
            }
        }
        return datas
    }

    private var mBinding: FragmentImportAudioBinding? = null
    /**
     * Called once from onActivityCreated, for whichever list the chosen mode shows.
     */
    private fun initRecyclerView(recVideo: RecyclerView) {
        recVideo?.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        recVideo?.adapter = mAdapter
    }

    private var mAdapter = ImportAudioAdapter()
    internal val selectedList = ArrayList<ScanFileBean>()
    private var fileAdapter: SelectAudioFileAdapter = SelectAudioFileAdapter()
    /**
     * Picks a comparator from the sort style saved in ProfileConfig and hands it to FileSorter
     * together with mFileList; any return value is ignored. Styles without a branch fall back to
     * newest-created-first, the same as CREATE_TIME_DESC. It must run after mFileList is refilled
     * and before the beans are flagged and passed on.
     */
    private fun listSortFile() {
        var fileSorter =
            FileSorter<ScanFileBean>()
        when (ProfileConfig.getInstance().getmVideoFileSortStyle()) {
            EnFileSortStyle.FILE_SIZE_ASC ->
                fileSorter.sort(
                    mFileList,
                    ScanFileBeanComparator.FileSizeAscComparator()
                )

            EnFileSortStyle.FILE_SIZE_DESC ->
                fileSorter.sort(
                    mFileList,
                    ScanFileBeanComparator.FileSizeDescComparator()
                )

            EnFileSortStyle.CREATE_TIME_ASC ->
                fileSorter.sort(
                    mFileList,
                    ScanFileBeanComparator.CreateTimeAscComparator()
                )

            EnFileSortStyle.CREATE_TIME_DESC ->
                fileSorter.sort(
                    mFileList,
                    ScanFileBeanComparator.CreateTimeDescComparator()
                )

            // The descending name order uses the plainly named FileNameComparator, while the
            // ascending order has its own class.
            EnFileSortStyle.FILE_NAME_DESC ->
                fileSorter.sort(
                    mFileList,
                    ScanFileBeanComparator.FileNameComparator()
                )

            EnFileSortStyle.FILE_NAME_ASC ->
                fileSorter.sort(
                    mFileList,
                    ScanFileBeanComparator.FileNameAscComparator()
                )

            else -> fileSorter.sort(
                mFileList,
                ScanFileBeanComparator.CreateTimeDescComparator()
            )
        }
    }

    /**
     * Extensions accepted by onSelectFileAdapter. The lower-cased suffix, with its dot, is
     * compared against these, so entries must stay lower case and keep the leading dot.
     */
    val supportSuffixes = listOf(
        ".mp3", ".wav", ".flac", ".aac", ".ogg", ".m4a", ".wma", ".ac3", ".m4r", ".amr"
    )

    /**
     * Segments of the browsed folder, which FileManagerUtils.getNowStackPathString joins into a
     * path; onClickDirectory pushes "/name" entries above the root entry.
     */
    var mNowPathStack: Stack<String>? = null
    /**
     * Rebuilds the browser for path in this order: breadcrumb text, reload of mFileList, sort,
     * multiple-choice flags, and a snapshot sent to fileAdapter.
     */
    private fun showChange(path: String) {

        mBinding!!.apply {
            // Drops the first slash and turns the remaining ones into ">", e.g.
            // "/storage/emulated/0" is shown as "storage>emulated>0".
            tvPath.text = path.replaceFirst("/", "")
                .replace("/", ">")
        }
        mFileList.clear()
        mFileList.addAll(
            FileManagerUtils.filterSortFileByName(path, true)
        )
        //排序
        listSortFile()

        // Each bean takes mAdapter's current mode, so a mode change reaches the browser list only
        // on the next showChange.
        for (file in mFileList) {
            file.setMultipleChoice(isMultipleChoice())
        }
        // The flag passed to the adapter is false only at the external storage root path, which is
        // also where onClickToPre stops going up.
        if (path == Environment.getExternalStorageDirectory().path) {
            // toList hands the adapter a copy, so the next clear of mFileList does not empty the
            // list it is showing.
            fileAdapter.updateList(
                mFileList.toList(),
                false
            )
        } else {

            fileAdapter.updateList(
                mFileList.toList(),
                true
            )
        }

        mBinding?.apply {
            // An empty folder shows the empty layout; recyclerView2 is only ever made visible
            // here, never hidden.
            if (mFileList.isEmpty()) {
                layoutRecyclerViewEmpty2.visibility = View.VISIBLE
            } else {
                layoutRecyclerViewEmpty2.visibility = View.GONE
                recyclerView2.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Backing list for browser mode, cleared and refilled on each showChange.
     */
    private val mFileList = java.util.ArrayList<ScanFileBean>()
    /**
     * Read once in onActivityCreated: true shows the flat list, false shows the folder browser.
     */
    private var notLocal = true



    /**
     * Returns the adapter's own list rather than a copy, so callers that change it change what the
     * adapter holds.
     */
    fun getList(): ArrayList<ScanFileBean> {
        return mAdapter.mList
    }

    /**
     * Rebuilds selectedList from beans flagged isSelected, in adapter order. The same instance is
     * returned on every call, so a later call overwrites what an earlier caller received.
     */
    fun getSelectedList(): ArrayList<ScanFileBean> {
        selectedList.clear()
        mAdapter.mList.forEach {

            if (it.isSelected) {
                selectedList.add(it)
            }
        }

        return selectedList
    }

    /**
     * This method only sets the flag and issues no redraw.
     */
    fun setMultipleChoice(isMultiple: Boolean) {
        mAdapter.isMultipleChoice = isMultiple
    }

    fun isMultipleChoice(): Boolean {
        return mAdapter.isMultipleChoice
    }

    override fun getName(): String {
        return "ImportAudioVpFragment"
    }

    /**
     * Shows one mode's layout, attaches mAdapter to that mode's list, and wires only that mode's
     * adapter callback to this fragment before registering for bus events.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (notLocal) {
            mBinding!!.clImport.visibility = View.VISIBLE
            mBinding!!.llLocal.visibility = View.GONE
            mBinding?.apply {
                initRecyclerView(recyclerView)
            }
            mAdapter.mCallback = this
        } else {
            mBinding!!.clImport.visibility = View.GONE
            mBinding!!.llLocal.visibility = View.VISIBLE
            mBinding!!.apply {
                initRecyclerView(recyclerView2)
            }

            fileAdapter.mCallback = this
        }
        registerEventBus()
    }

    /**
     * Descends into a child folder by pushing "/name" and redrawing from the joined stack.
     */
    override fun onClickDirectory(name: String) {
        mNowPathStack!!.push("/$name")
        showChange(FileManagerUtils.getNowStackPathString(mNowPathStack))
    }

    override fun onPreFileAdapter(bean: ScanFileBean, adapterPosition: Int) {

    }

    /**
     * Goes up one level unless the top entry is the external storage root path. On an empty stack
     * it skips the pop but still redraws from the joined path.
     */
    override fun onClickToPre() {
        if (!mNowPathStack!!.empty()) {
            if (mNowPathStack!!.peek() == Environment.getExternalStorageDirectory().path) {
                return
            } else {
                mNowPathStack!!.pop()
            }
        }
        showChange(FileManagerUtils.getNowStackPathString(mNowPathStack))
    }

    /**
     * Drops the whole navigation history and restarts the browser at mRootPath.
     */
    override fun onClickToRoot() {
        mNowPathStack!!.clear()
        mNowPathStack!!.push(mRootPath)
        showChange(FileManagerUtils.getNowStackPathString(mNowPathStack))
    }

    override fun dismissDialog(dialogDismissEvent: Created) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentImportAudioBinding.inflate(inflater)
        return mBinding!!.root
    }

    /**
     * Clears isSelected on every bean in the adapter list so the flags do not stay on those
     * objects, then stops bus delivery before the base teardown runs.
     */
    override fun onDestroy() {
        for (scanBean in mAdapter.mList) {
            scanBean.setSelected(false)
        }
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * Sends the play-button press over the event bus, with the bean as payload.
     */
    override fun onImportAudioAdapterPlayerBtn(bean: ScanFileBean, position: Int) {
        postSolneRoEvent(SolneRoEvent(EventBusId.IAA_PLAYER_BTN, bean, ScanFileBean::class.java))
    }

    /**
     * Turns a percent progress into a seek position; e.g. a duration of 200000 with progress 25
     * gives 50000, in the duration's units. Multiplying before dividing keeps integer precision:
     * 1000*33/100 is 330 rather than 0. The seek runs only while the activity is active, and the
     * cast requires the host to be ImportAudioActivity.
     */
    override fun onImportAudioAdapterSeek(bean: ScanFileBean, position: Int, progress: Int) {
        this.activity?.apply {
            if (isActive) {
                // progress is a percentage of the track duration
                val seekPosition: Long = bean.duration * progress / 100
                (this as ImportAudioActivity).onPlayerSeek(seekPosition)
            }
        }
    }

    /**
     * Posts the bean to the event that matches the feature id stored in the host intent under
     * "key.arg"; audio mixing is the default when the extra is absent, and an id with no branch
     * posts nothing. A file that does not exist gets a toast instead.
     */
    override fun onImportAudioAdapterSetBtn(bean: ScanFileBean, position: Int) {
        val path = bean.filePath
        if (!File(path).isNotExist()) {
            when (requireActivity().intent.getIntExtra("key.arg", R.string.audio_mixing)) {
                R.string.audio_mixing -> {
                    postSolneRoEvent(
                        SolneRoEvent(
                            EventBusId.AUDIO_MIXING,
                            bean,
                            ScanFileBean::class.java
                        )
                    )
                }

                R.string.audio_exat_human_voice -> {
                    postSolneRoEvent(
                        SolneRoEvent(
                            EventBusId.HUMAN_VOICE,
                            bean,
                            ScanFileBean::class.java
                        )
                    )
                }

                R.string.audio_exat_apm -> {
                    postSolneRoEvent(
                        SolneRoEvent(
                            EventBusId.EXAT_APM,
                            bean,
                            ScanFileBean::class.java
                        )
                    )
                }
                //音频剪切
                R.string.home_item_audio_cut -> {
                    postSolneRoEvent(
                        SolneRoEvent(
                            EventBusId.FILE_SELECT_CLIP,
                            bean,
                            ScanFileBean::class.java
                        )
                    )
                }
                //音频合并
                R.string.home_item_audio_merge -> {
                    postSolneRoEvent(
                        SolneRoEvent(
                            EventBusId.FILE_SELECT_AUDIO_MERGE,
                            bean,
                            ScanFileBean::class.java
                        )
                    )
                }
                //共振峰
                R.string.main_formant -> {
                    postSolneRoEvent(
                        SolneRoEvent(EventBusId.FILE_SELECT_CHANGE, bean, ScanFileBean::class.java)
                    )
                }

                //音色转换
                R.string.home_item_audio_change_voice -> {

                    postSolneRoEvent(
                        SolneRoEvent(
                            EventBusId.FILE_SELECT_AUDIO_CHANGE_VOICE, bean, ScanFileBean::class.java
                        )
                    )
                }
                R.string.tool_fm_audio_background -> {
                    postSolneRoEvent(
                        SolneRoEvent(EventBusId.LOCAL_MUSIC, bean, ScanFileBean::class.java)
                    )
                }
            }


        } else {
            ToastUtils2.showToastRes(R.string.audio_not_exist)
        }

    }

    /**
     * Validates a file picked in browser mode before recording it. A path with no dot or an
     * unsupported extension shows FormatSupportDialog, and zero length or non-positive duration
     * shows ScanFailDialog. Every rejection first unchecks the row in fileAdapter. The dot search
     * covers the whole path, so a dot in a folder name passes the first test.
     */
    override fun onSelectFileAdapter(bean: ScanFileBean, postion: Int, isSelect: Boolean) {

        if (bean.filePath.lastIndexOf(".") == -1) {
            fileAdapter.setSelectPosition(
                bean.fileName!!,
                postion,
                false
            )
            FormatSupportDialog(requireContext()).show()
            return
        }
        // The suffix keeps its dot, e.g. "/a/Song.MP3" gives ".MP3", which is lower-cased to
        // ".mp3" for the check.
        val suffixe = bean.filePath
            .substring(bean.filePath.lastIndexOf("."), bean.filePath.length)

        if (suffixe.lowercase() !in supportSuffixes) {
            fileAdapter.setSelectPosition(
                bean.fileName!!,
                postion,
                false
            )
            FormatSupportDialog(requireContext()).show()
            return
        }
        if (bean.length == 0L || bean.duration <= 0) {
            fileAdapter.setSelectPosition(
                bean.fileName!!,
                postion,
                false
            )
            ScanFailDialog(requireContext()).show()
            return
        }

        // In single-choice mode earlier picks are dropped, so afterwards the list holds at most
        // this bean.
        if (!isMultipleChoice()) {
            mSelectBeanList!!.clear()
        }

        if (isSelect) {
            // Adding tests bean equality through contains, whereas removing matches on file name
            // and removes every match.
            if (!mSelectBeanList!!.contains(bean)) {
                mSelectBeanList!!.add(bean)
            }
        } else {
            val iterator = mSelectBeanList!!.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().fileName == bean.fileName) {
                    iterator.remove()
                }
            }
        }
        // Hands the whole selection and the tab index to the callback. If it calls videoLimit, the
        // row is unchecked and entries with this file name are removed again, undoing the add.
        mCallback?.onSelectVideoAdapter(
            mSelectBeanList!!, mTabPosition!!, object : AudioLimitCallback {
                override fun videoLimit(positon: Int) {
                    fileAdapter.setSelectPosition(
                        bean.fileName!!,
                        postion,
                        false
                    )

                    val iterator = mSelectBeanList!!.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().fileName == bean.fileName) {
                            iterator.remove()
                        }
                    }
                }
            }
        )

    }

    override fun showToast(toastEvent: Stopped) {

    }

    override fun permissionCheck(permissionEvent: Started) {

    }


    /**
     * IAA_ADAPTER_CHANGE redraws the whole list. IAA_ADAPTER_PLAYING_PROGRESS passes its payload,
     * which must be a ScanFileBean, to the adapter.
     */
    override fun onXEventRecv(event: SolneRoEvent<*>) {
        super.onXEventRecv(event)
        when (event.eventCode) {
            EventBusId.IAA_ADAPTER_CHANGE -> {
                mAdapter.notifyDataSetChanged()
            }
            EventBusId.IAA_ADAPTER_PLAYING_PROGRESS -> {
                mAdapter.update(event.data as ScanFileBean)
            }
        }
    }

    /**
     * Clears isPlaying and rewinds currentPosition to 0 on every row's bean, then redraws once.
     */
    fun resetData() {
        for (index in mAdapter.mList.indices) {
            mAdapter.mList[index].isPlaying = false
            mAdapter.mList[index].currentPosition = 0
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The empty layout follows the filtered list, so input made only of nulls is shown as empty.
     */
    fun updateList(list: List<ScanFileBean?>, localPositon: String?) {
        val uniqueList = deleteSamefileName(list)
        mAdapter.updateList(uniqueList, localPositon)
        mBinding?.apply {
            if (ListUtils.isNullOrEmpty(uniqueList)) {
                layoutRecyclerViewEmpty.visibility = View.VISIBLE
            } else {
                layoutRecyclerViewEmpty.visibility = View.GONE
            }
        }
    }

    /**
     * A row ends up selected exactly when some bean in list has the same file path, and every
     * other row is cleared before the redraw.
     */
    fun updateSelectedState(list: List<ScanFileBean>) {
        for (item in mAdapter.mList) {
            item.isSelected = list.any { it.filePath == item.filePath }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Redraws without changing data, for callers that edited beans obtained through getList.
     */
    fun updateList() {
        mAdapter.notifyDataSetChanged()
    }


    companion object {
        private const val TAG = "ImportAudioVpFragment"
    }
}
