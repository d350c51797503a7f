/*
 * Activity screen for selecting several files and converting them in one batch. onCreate binds the
 * layout, creates one set of dialogs and shares it among the helper models, then gives the import
 * and split models to the main view model. If the launching intent's "key.arg" extra equals the
 * format-conversion string resource, the batch button shows how many files are selected and sends
 * all of their paths to a conversion request. Toast, dialog, start and finish events from the view
 * model arrive through an event bus that registerViewEvents subscribes to, and onDestroy releases
 * the bus and the import model.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.SensorsReporter
import app.viewutil.singleClick
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.configs.ViewEventBusProvider
import com.solnero.androidvideochanger.audioconvertabout.dialog.AudioFormatSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.AudioFileSelectType
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioConversionModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioExtractModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioFileSelectViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AutoSplitModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportAudioModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportMultipleViewModel
import com.solnero.androidvideochanger.databinding.ActivityImportMultipleBinding
import com.solnero.sensors.bean.HdClickType
import io.reactivex.disposables.CompositeDisposable

class ImportMultipleActivity : BaseActivity() {

    companion object{
        private const val TAG = "ImportMultipleActivity"
    }
    /**
     * The same bus instance goes to viewModel.initData and is subscribed to in registerViewEvents,
     * so the view model's events reach this activity.
     */
    var viewEventBusProvider: ViewEventBusProvider = ViewEventBusProvider()
    var viewModel:ImportMultipleViewModel = ImportMultipleViewModel()
    var mAutoSplitModel: AutoSplitModel = AutoSplitModel()
    var mImportAudioModel: ImportAudioModel = ImportAudioModel()
    var audioExtractModel:AudioExtractModel = AudioExtractModel()
    var audioConversionModel:AudioConversionModel = AudioConversionModel()
    var audioFileSelectViewModel: AudioFileSelectViewModel = AudioFileSelectViewModel()

    /**
     * These are set only in initmodel, so reading them before onCreate has called it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var okCancelDialog: OkCancelDialog
    private lateinit var loadingDialog: FfmpegProgressDialog
    private lateinit var audioFormatSelectDialog: AudioFormatSelectDialog

    /**
     * Every helper model receives the same OkCancelDialog and FfmpegProgressDialog instances, so
     * they all share one confirmation dialog and one progress dialog. audioFileSelectViewModel is
     * set up last and receives the extract and conversion models that were initialised just above
     * it.
     */
    private fun initmodel() {
        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        audioFormatSelectDialog = AudioFormatSelectDialog(this)
        viewModel.initData(this,viewEventBusProvider,transientDataProvider)
        mImportAudioModel.initView(this, okCancelDialog, loadingDialog)
        mAutoSplitModel.initView(this, okCancelDialog, loadingDialog)
        audioConversionModel.initViewModel(this,audioFormatSelectDialog,okCancelDialog,loadingDialog)
        audioExtractModel.initView(this,okCancelDialog,loadingDialog)
        audioFileSelectViewModel.initModel(this,transientDataProvider,audioExtractModel,audioConversionModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityImportMultipleBinding = DataBindingUtil.setContentView(this, R.layout.activity_import_multiple)
        // This call runs after the layout is bound and before the emitter and models are assigned
        // below, so initData is called before the view model gets its callback emitter.
        initmodel()
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        viewModel.mAutoSplitModel = mAutoSplitModel
        viewModel.mImportAudioModel = mImportAudioModel
        mImportAudioModel.hdAName = R.string.main_formant
        audioFileSelectViewModel.activity = this
        binding.setViewModel(viewModel)

        // When the extra is missing, the default is R.string.main_formant, so the conversion
        // branch runs. Any other value leaves the batch button with no label update and no click
        // handler.
        if (intent.getIntExtra("key.arg", R.string.main_formant) == R.string.main_formant) {
            audioFileSelectViewModel.mAudioType = AudioFileSelectType.AUDIO_CONVERSION
            // The label starts at a count of 0 and is reformatted on each emission. For example, a
            // list of three selected files becomes the change_all text with 3.
            binding.btImportAll.text = resources.getString(R.string.change_all, 0)
            viewModel.selectScanFileBean.observe(this, {
                binding.btImportAll.text = resources.getString(R.string.change_all, it.size)
            })

            binding.btImportAll.singleClick {
                val paths = ArrayList<String>()
                // The !! throws a NullPointerException if selectScanFileBean has no value when the
                // button is clicked.
                for (scanFileBean in viewModel.selectScanFileBean.value!!) {
                    paths.add(scanFileBean.filePath)
                }

                // The path count is sent as a string with the click event.
                SensorsReporter.trackClick(
                    "音频格式转换",
                    "${paths.size}",
                    "全部转换",
                    HdClickType.Button
                )

                audioFileSelectViewModel.selectConversion(this, 1, paths)
            }
        }

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportDialog() {

    }

    /**
     * The observer only logs the destPath of each liveGotoBean emission and starts no navigation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplitDialog() {

        Log.d(TAG,"initAutoSplitDialog ")
        mAutoSplitModel.liveGotoBean.observe(this, Observer {
            Log.d(TAG,"mAutoSplitModel liveGotoBean ${it.destPath}")
        })
    }

    override fun registerViewEvents(): CompositeDisposable {
        viewModel.gotoSplitActivity.observe(this, androidx.lifecycle.Observer {

            if(TextUtils.isEmpty(it)){

            }
        })
        // Each stream is requested for ImportMultipleViewModel's class. The streams are collected
        // in one composite so the caller can dispose all four subscriptions together.
        val disposables = CompositeDisposable()
        disposables.add(viewEventBusProvider.showToast(ImportMultipleViewModel::class.java).subscribe {
            showToast(it)
        })
        disposables.add(viewEventBusProvider.showDialog(ImportMultipleViewModel::class.java).subscribe {
            showDialog(it)
        })
        disposables.add(viewEventBusProvider.finishActivity(ImportMultipleViewModel::class.java).subscribe {
            finishActivity(it)

        })
        disposables.add(viewEventBusProvider.startActivity(ImportMultipleViewModel::class.java).subscribe {
            startActivity(it)
        })
        return disposables
    }
    override fun onDestroy() {
        // The event bus is unregistered before the import model is released and before the base
        // class is destroyed.
        unregisterEventBus()
        mImportAudioModel.onLifeDestroy()
        super.onDestroy()

    }


}
