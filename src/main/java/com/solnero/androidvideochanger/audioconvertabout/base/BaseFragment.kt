/*
 * Base for fragments that ties startup hooks, view-event subscriptions, optional EventBus delivery
 * and analytics tracking to the fragment lifecycle. onCreate registers the fragment as its own
 * lifecycle observer, stores the host activity, collects the subscriptions from registerViewEvents
 * into one CompositeDisposable and then runs initData. initRequest follows in onActivityCreated,
 * and initView in onViewCreated. That disposable also takes anything passed to
 * subscribeOnLifecycle and is cleared in onDestroy. EventBus events reach onXEventRecv through
 * onMessage only after a subclass calls registerEventBus, since nothing in this class registers
 * it. Hidden-state changes go to a ViewCallbackEmitter, and they go with pause, resume, visibility
 * and view creation to FragmentTrackHelper.
 */
package com.solnero.androidvideochanger.audioconvertabout.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import app.activity.Paused
import app.activity.Resumed
import app.activity.Started
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.StartActivityEvent
import app.activity.Stopped
import app.activity.Created
import app.activity.isActive
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.screen.ScreenAdaptation
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.utils.ViewCallbackEmitter
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment(), LifecycleObserver {
    /**
     * Read at construction, so App.getInstance() must already be set up before any subclass is
     * created; this holds the application context, not the activity.
     */
    protected val mAppContext: Context = App.getInstance().applicationContext
    protected val mResource: Resources = mAppContext.resources
    /**
     * Set to the host activity in onCreate and never cleared in this class, so it is null until
     * onCreate runs.
     */
    protected var mContext: Context? = null

    private val viewCallbackEmitter: ViewCallbackEmitter =
        ViewCallbackEmitter()

    private val lifecycleSubscriptions = CompositeDisposable()

    private fun subscribeToEventBus() {
        // Clearing first disposes any subscriptions left from an earlier onCreate, so a recreated
        // fragment does not keep two sets.
        lifecycleSubscriptions.clear()
        val viewEvents = registerViewEvents()
        lifecycleSubscriptions.add(viewEvents)
    }

    open protected fun initData() {

    }

    open protected fun initRequest() {

    }

    open protected fun initView() {

    }

    abstract fun dismissDialog(event: Created)

    abstract fun permissionCheck(event: Started)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ScreenAdaptation.setCustomDensity(activity)
        initRequest()
    }

    open fun showDialog(event: Paused) {
    }

    abstract fun showToast(event: Stopped)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this@BaseFragment)
        mContext = activity
        subscribeToEventBus()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ScreenAdaptation.setCustomDensity(activity)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        lifecycleSubscriptions.clear()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        // ON_HIDDEN or ON_UNHIDDEN is sent before super and the tracker see the change.
        if (hidden) {
            viewCallbackEmitter.dispatchCallback(
                ViewCallbackEmitter.ViewCallback.ON_HIDDEN, null
            )
        } else {
            viewCallbackEmitter.dispatchCallback(
                ViewCallbackEmitter.ViewCallback.ON_UNHIDDEN, null
            )
        }
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /*
     * Receives EventBus events on the main thread and forwards them to onXEventRecv.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: SolneRoEvent<*>) {
        onXEventRecv(event)
    }

    // Subclasses override this to handle received events
    protected open fun onXEventRecv(event: SolneRoEvent<*>) {
    }

    protected fun postSolneRoEvent(event: SolneRoEvent<*>) {
        EventBus.getDefault().post(event)
    }

    protected fun registerEventBus() {
        // The isRegistered check makes repeated calls harmless, because EventBus throws if the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected fun isActivityForegroundRunning(): Boolean {
        // Returns false when there is no host activity. A BaseActivity reports through its own
        // foreground flag, and any other activity reports through isActive.
        val activity = activity ?: return false
        return if (activity is BaseActivity) {
            activity.mIsForegroundRunning()
        } else {
            activity.isActive
        }
    }

    protected fun isActivityRunning(): Boolean {
        return activity?.isActive ?: false
    }

    open protected fun registerViewEvents(): CompositeDisposable {
        // Subclasses return the view event subscriptions kept until onDestroy
        return CompositeDisposable()
    }

    open fun finishActivity(finishActivityEvent: Resumed) {
    }

    open fun startActivity(event: StartActivityEvent) {
        throw NullPointerException()
    }

    /**
     * Disposed with everything else in onDestroy. Add only after onCreate, because the clear in
     * onCreate would dispose anything added earlier.
     */
    protected fun subscribeOnLifecycle(disposable: Disposable) {
        lifecycleSubscriptions.add(disposable)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    abstract fun getName(): String
    /**
     * @return ViewCallbackEmitter object bound to this Fragment's Lifecycle
     */
    protected fun getViewCallbackEmitter(): ViewCallbackEmitter {
        // Binds the shared emitter to this fragment's lifecycle on every call and returns the
        // result of bindLifecycle.
        return viewCallbackEmitter.bindLifecycle(this.lifecycle)
    }
}
