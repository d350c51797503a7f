/*
 * Shows video template categories as tabs over a horizontal pager. When no categories are held,
 * onResume or the retry button asks the view model to load them, and the typeResult code it posts
 * back decides whether to build the pager, show a toast or show the network error layout. The
 * pager and the tab indicator share one category list. Pager scroll callbacks are forwarded to the
 * indicator and also write the current category into class-level fields of VideoModelViewModel. A
 * bus subscription re-checks the VIP icon when certain events arrive and is disposed with the
 * view.
 */
package com.solnero.androidvideochanger.videomodel.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.SensorsReporter
import event.EventBus2
import io.reactivex.disposables.Disposable
import com.solnero.androidvideochanger.record.utils.NetworkUtils
import app.ralletia.RouteNavigator
import app.toast.StatusBarUtils
import app.toast.ToastUtils2 as ToastUtils
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentVideoModelBinding
import com.solnero.androidvideochanger.utils.ScaleTransitionPagerTitleView
import com.solnero.androidvideochanger.videomodel.viewmodel.VideoModelViewModel
import com.solnero.common.base.BaseMVVMFragment
import com.solnero.sensors.bean.HdClickType
import model.Ref2
import model.Tag
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class VideoModelFragment : BaseMVVMFragment<FragmentVideoModelBinding, VideoModelViewModel>() {
    /**
     * Holds the subscription made in initView so that onDestroyView can dispose of it along with
     * the view.
     */
    private var busDisposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {

        // Pads the top by the status bar height so the content starts below the status bar.
        mVDB.root.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)

        // Hides the VIP icon only for a logged-in user whose vipType is FOREVER. The same check
        // runs again on bus events below.
        mVDB.vipIcon.visibility =
            if (LoginManager.getInstance().userLiveData.value!! != null
                && LoginManager.getInstance().userLiveData.value!!.vipType == VipType.FOREVER
            ) View.GONE else View.VISIBLE

        // Every code hides the progress bar, but only code 1 builds the pager from mVM.typeList.
        mVM.typeResult.observe(this) {
            when (it) {
                1 -> {
                    mVDB.progressBar.isVisible = false
                    initViewPager()
                }
                0 -> {
                    mVDB.progressBar.isVisible = false
                    ToastUtils.showToast(getString(R.string.txt_already_loaded))
                }
                -1 -> {
                    mVDB.progressBar.isVisible = false
                }
                -2 -> {
                    mVDB.progressBar.isVisible = false
                    // If the error layout is already showing, only the title is revealed and
                    // nothing else changes. Otherwise the pager and tabs are swapped for the error
                    // layout.
                    if (mVDB.networkErrorLayout.isVisible) {
                        mVDB.titleText.isVisible = true
                        return@observe
                    } else {
                        mVDB.viewPager.isVisible = false
                        mVDB.tabIndicator.isVisible = false
                        mVDB.networkErrorLayout.isVisible = true
                    }
                }
            }
        }

        // Retry shows the progress bar and sends the same request that onResume sends. The outcome
        // arrives through typeResult.
        mVDB.button.setOnClickListener {
            mVDB.progressBar.isVisible = true
            mVM.postCutSameData()
        }

        mVDB.vipIcon.setOnClickListener {
            SensorsReporter.trackClickEvent("视频模板", "顶部VIP按钮", HdClickType.Button)
            RouteNavigator.openCashier(requireContext(), "视频模板_顶部VIP按钮", "视频模板")
        }

        // Events of every type are received, but only Ref2 or Tag instances refresh the VIP icon.
        busDisposable = EventBus2.getDefault().subscribe(Any::class.java){
            if(it is Ref2 || it is Tag){
                mVDB.vipIcon.visibility =
                    if (LoginManager.getInstance().userLiveData.value!! != null
                        && LoginManager.getInstance().userLiveData.value!!.vipType == VipType.FOREVER
                    ) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Builds the pager and the tab strip from mVM.typeList. Both are sized from the same list, so
     * tab i matches page i. It runs each time typeResult posts 1.
     */
    private fun initViewPager() {
        mVDB.viewPager.offscreenPageLimit = 1
        mVDB.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // A null list counts as empty, which shows the error layout instead of an empty pager.
        val content = mVM.typeList ?: mutableListOf()
        if (content.isEmpty()) {
            mVDB.viewPager.isVisible = false
            mVDB.tabIndicator.isVisible = false
            mVDB.networkErrorLayout.isVisible = true
            return
        } else {
            mVDB.viewPager.isVisible = true
            mVDB.tabIndicator.isVisible = true
            mVDB.networkErrorLayout.isVisible = false
        }
        // Pages get no arguments. The category is exposed through the class-level
        // VideoModelViewModel.category, which the tab click and scroll callbacks write.
        mVDB.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return content.size
            }

            override fun createFragment(position: Int): VideoModelItemFragment {
                return VideoModelItemFragment()
            }
        }

        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.leftPadding = requireActivity().resources.getDimensionPixelOffset(R.dimen.q40)
        commonNavigator.rightPadding = requireActivity().resources.getDimensionPixelOffset(R.dimen.q40)

        // The indicator line has a fixed width (MODE_EXACTLY) taken from dimens. Titles switch
        // between gray when normal and black when selected.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return content.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = context.resources.getDimension(R.dimen.q10)
                indicator.lineWidth = context.resources.getDimension(R.dimen.q50)
                indicator.roundRadius = context.resources.getDimension(R.dimen.q5)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#175FF1"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = content[index].name
                simplePagerTitleView.setPadding(0, 0, 0, 0)
                simplePagerTitleView.textSize = 22f
                simplePagerTitleView.setNormalColor(Color.GRAY)
                simplePagerTitleView.setSelectedColor(Color.BLACK)
                // Tapping a tab moves the pager and sets the category directly, without waiting
                // for a scroll callback.
                simplePagerTitleView.setOnClickListener {
                    mVDB.viewPager.currentItem = index
                    VideoModelViewModel.category = mVM.typeList!![index].id
                }
                return simplePagerTitleView
            }

        }
        mVDB.tabIndicator.navigator = commonNavigator

        // Keeps its own scroll state so it can hold back the idle event that follows a bounce at
        // the last page.
        mVDB.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var currentPosition = 0
            private var currentState: Int = 0
            private var oldPositon = 0
            // Stores the positionOffsetPixels values seen while dragging. It is cleared each time
            // an idle event is passed on.
            private var scrolledPixeledList = mutableListOf<Int>()
            override fun onPageScrollStateChanged(state: Int) {
                currentState = state
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Holding back applies only when the page did not change and it is the last
                    // page. For example, samples [300, 120] give 120 - 300 = -180 < 0, so the
                    // method returns early: the indicator is not told, nothing is reported and the
                    // samples stay in the list.
                    if (currentPosition == oldPositon) { //防重复滑动
                        //最后一个item的特殊处理，因为左滑会被回弹，所以滑动一个距离最终currentPosition也不会改变
                        if (currentPosition == ((mVDB.viewPager.adapter) as FragmentStateAdapter).itemCount - 1) {
                            if (scrolledPixeledList.size > 1 && (scrolledPixeledList.last() - scrolledPixeledList[0]) < 0) {
                                return
                            }
                        }
                    }
                    // Only the idle state reaches the indicator. Dragging and settling states are
                    // not forwarded.
                    mVDB.tabIndicator.onPageScrollStateChanged(state)
                    oldPositon = currentPosition
                    scrolledPixeledList.clear()

                    // Reports the name of the category the pager settled on, built from
                    // currentPosition.
                    SensorsReporter.trackClickEvent(
                        "视频模板",
                        "${mVM.typeList!![currentPosition].name}_视频模板",
                        HdClickType.Button
                    )

                }

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // position is the first visible page, so while dragging toward the next page it
                // keeps the earlier index until that page fully leaves.
                currentPosition = position
                VideoModelViewModel.category = mVM.typeList!![currentPosition].id
                // categoryName is written only while it is null or empty, so later scrolls keep
                // the first name stored here.
                if (VideoModelViewModel.categoryName.isNullOrEmpty()) {
                    VideoModelViewModel.categoryName = mVM.typeList!![currentPosition].name
                }
                // Samples are taken only while dragging, so settling after release adds nothing to
                // the list.
                if (currentState == ViewPager2.SCROLL_STATE_DRAGGING) {
                    scrolledPixeledList.add(positionOffsetPixels)
                }
                mVDB.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mVDB.tabIndicator.onPageSelected(position)
            }
        })
    }

    /**
     * Disposes of the bus subscription made in initView when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        busDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Loads categories only when none are held. With no network the error layout is shown
        // directly and no request is sent.
        if (mVM.typeList.isNullOrEmpty()) {
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                mVDB.progressBar.isVisible = true
                mVM.postCutSameData()
                return
            } else {
                mVDB.viewPager.isVisible = false
                mVDB.tabIndicator.isVisible = false
                mVDB.networkErrorLayout.isVisible = true
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_model
    }
}
