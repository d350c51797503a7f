/*
 * Backs a multiple-choice list of audio files where the user checks up to five rows, previews any
 * row through one shared HdPlayer and imports the checked files. At ON_CREATE the view model takes
 * an AllAudioImportUseCase from the UseCaseStore, clones its beans into item view models and hands
 * them to MultipleSelectAdapter, which then holds the checked state. Row clicks, play toggles and
 * seek bar drags come back from the rows into this class, which updates the title, importEnable
 * and the row's play state. initData must run before ON_CREATE, because onCreate reads
 * resourceProvider.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import app.broadcast.UseCaseStore
import app.analytics.SensorsReporter

import android.content.Context
import android.util.Log
import android.widget.SeekBar

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.MultipleSelectAdapter
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider
import com.solnero.androidvideochanger.audioconvertabout.configs.ViewEventBusProvider
import com.solnero.androidvideochanger.audioconvertabout.enums.AllAudioImportUseCase
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.FinishActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.ToastEvent
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayer
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayerCallback
import com.solnero.androidvideochanger.audioconvertabout.utils.isFileSizeAllowImport
import com.solnero.sensors.bean.HdClickType

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class ImportMultipleViewModel : BaseViewModel()  {
    companion object {
        private const val TAG = "ImportMultipleViewModel"
    }

    var mImportAudioModel: ImportAudioModel? = null
    var mAutoSplitModel: AutoSplitModel? = null
    /**
     * Save path taken from the use case; it stays null when no use case was registered or its list
     * was empty, and is passed to importFiles as is.
     */
    private var mSaveFolderName:String? = null

    /**
     * Assigned only in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var resourceProvider: ResourceProvider

    private var eventBusProvider: ViewEventBusProvider = ViewEventBusProvider()

    private var transientDataProvider: UseCaseStore = UseCaseStore()

    var showDialog: MutableLiveData<Boolean> = MutableLiveData()

    val importEnable = ObservableBoolean(false)

    /**
     * One player for all rows; onDestroy sets it to null, so later calls through ?. do nothing.
     */
    var mHdPlayer:HdPlayer? = HdPlayer()
    var gotoSplitActivity: MutableLiveData<String> = MutableLiveData()

    /**
     * The progress ticker: every pause or new start disposes the previous one before replacing it.
     */
    var intervalDisposable: Disposable? = null
    /**
     * Row last passed to playMusic, which the completion callback resets to not playing.
     */
    var itemViewModel: ImportMultipleItemViewModel? = null

    val title = ObservableField<String>()
    val selectScanFileBean = MutableLiveData<ArrayList<ScanFileBean>>()
    val adapter = MultipleSelectAdapter()

    private fun initList(aaiuc: AllAudioImportUseCase?) {
        // A null use case leaves the adapter without rows.
        aaiuc ?: return
        val list = arrayListOf<ImportMultipleItemViewModel>()
        Log.e("Amity", "size = " + aaiuc.mutableList.size)
        // With an empty list, neither the adapter rows nor mSaveFolderName are set.
        if (aaiuc.mutableList.isNotEmpty()) {
            for (index in 0 until aaiuc.mutableList.size) {
                val item = ImportMultipleItemViewModel()
                // Cloning keeps changes made through the rows from reaching the beans held by the
                // use case.
                val bean = aaiuc.mutableList[index].clone() as ScanFileBean
                item.init(bean, resourceProvider)
                list.add(item)
            }
            Log.e("Amity", "list = " + list.size)
            adapter.setDate(list)
            mSaveFolderName = aaiuc.mSavePath
        }
    }

    fun importAll() {
        // The checked rows are read at click time; later changes to the selection do not affect
        // this import.
        val selectItems = adapter.getSelectItems()
        SensorsReporter.trackClick("音频格式转换", selectItems.size.toString(),"全部导入", HdClickType.Button)
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            val files = arrayListOf<File>()
            for (temp in selectItems) {
                files.add(File(temp.filePath))
            }
            val savePath = mSaveFolderName
            // When mImportAudioModel is null, nothing is imported.
            mImportAudioModel?.importFiles(savePath, files)

        }
    }

    fun initData(
        context: Context,
        eventBusProvider: ViewEventBusProvider,
        transientDataProvider: UseCaseStore
    ) {
        this.resourceProvider = ResourceProvider(context)
        this.eventBusProvider = eventBusProvider
        this.transientDataProvider = transientDataProvider
    }

    private fun setPlayCallback() {
        mHdPlayer?.setCallback(object : HdPlayerCallback {
            override fun onPrepared() {
            }

            override fun onProcess(process: Float) {
            }

            override fun onCompletion() {
                itemViewModel?.setPlayState(false)
                itemViewModel?.let { adapter.updatePlayState(it) }
            }
        })
    }
    fun onBack() {
        eventBusProvider.send(FinishActivityEvent(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        adapter.setViewModel(this)
        Log.e("Amity", "onCreate")
        val isLastFragmentTemp = transientDataProvider.isRegistered(AllAudioImportUseCase::class.java)
        if (isLastFragmentTemp){
            // remove also unregisters the use case, so a second ON_CREATE finds nothing and keeps
            // the current list.
            val useCase = transientDataProvider.remove(AllAudioImportUseCase::class.java)
            Log.e("Amity", "initList")
            initList(useCase)
        }

        // The title starts from the rows that are already checked.
        title.set(resourceProvider.getString(R.string.multiple_choice_title,adapter.getSelectItems().size))

        setPlayCallback()

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mHdPlayer?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The ticker is disposed before the player is stopped and dropped.
        intervalDisposable?.dispose()
        mHdPlayer?.stop()
        mHdPlayer = null
    }

    fun playMusic(itemViewModel: ImportMultipleItemViewModel) {
        // Stopping first means the player always switches to this row's file, even while another
        // row was playing.
        mHdPlayer?.stop()

        mHdPlayer?.setPlayResource(itemViewModel.itemData.filePath)
        // Toggle: a row marked as playing is paused and its ticker dropped; any other row starts.
        if (itemViewModel.itemData.isPlaying) {
            mHdPlayer?.pause()
            itemViewModel.setPlayState(false)
            intervalDisposable?.dispose()
        } else {
            itemViewModel.setPlayState(true)
            mHdPlayer?.apply {
                start()
                intervalDisposable?.dispose()
                // Refresh the item's progress once a second while playing
                intervalDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // curTime is scaled by 1000 into currentPosition, so 12.5 becomes 12500.
                        itemViewModel.itemData.currentPosition = (curTime * 1000.0).toLong()
                        itemViewModel.setSeekBarText()
                        // The ticker ends itself once the reported time reaches the player's
                        // duration.
                        if (curTime >= duration) {
                            intervalDisposable?.dispose()
                        }
                    }
            }
        }
        this@ImportMultipleViewModel.itemViewModel = itemViewModel
        adapter.updatePlayState(itemViewModel)
    }

    fun getOnSeekBarChangeListener(itemViewModel: ImportMultipleItemViewModel): SeekBar.OnSeekBarChangeListener =
        object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags while the player is playing cause a seek; progress set from code
                // is ignored.
                if (fromUser) {
                    if (mHdPlayer?.isPlaying == true) {
                        // Maps the 0 to 100 progress onto the item's duration, then divides by
                        // 1000.0: duration 200000 at progress 50 gives 100000, then 100.0.
                        mHdPlayer?.seekTo((itemViewModel.itemData.duration * progress / 100/ 1000.0).toFloat())
                        itemViewModel.setSeekBarText()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        }

    /**
     * 点击了列表中的一项
     */
    fun onItemClick(itemViewModel: ImportMultipleItemViewModel) {
        val selectList = adapter.getSelectItems()
        // A file that fails the size check for its duration is ignored with no toast and no change
        // to title or selection.
        if (!File(itemViewModel.itemData.filePath).isFileSizeAllowImport(
            itemViewModel.itemData.duration
        )) {
            return
        }

        // At most five rows can be checked: with five checked, clicking an unchecked row only
        // shows a toast, while a checked row can always be unchecked.
        if (selectList.size >= 5 && !itemViewModel.hasCheck.get()){
            eventBusProvider
                .send(ToastEvent(this)
                    .toastMessage(R.string.multiple_choice_limit_tip)
            )
        } else {
            itemViewModel.hasCheck.set(!itemViewModel.hasCheck.get())
        }

        // Read again after the toggle so the LiveData, title and import button match the
        // selection, also when the limit blocked the change.
        val selects = adapter.getSelectItems()
        selectScanFileBean.value = selects
        title.set(resourceProvider.getString(R.string.multiple_choice_title,selects.size))
        importEnable.set(selects.size > 0)

    }
}
