/*
 * Wraps every page in one shared layout of title container, status-bar view and a StateView
 * holding the content, which can swap in loading, empty or error views. Subclasses supply the
 * pieces through getLayoutId or createContentView, getTitleLayoutId with setupTitleBar, and
 * createStateViewCreator. The root view is kept and reused by default. A private visible flag,
 * driven by onViewCreated, onResume, onPause and setUserVisibleHint, reports real show and hide
 * changes, and lifecycle steps go to an optional listener made at attach.
 */
package com.telrolin.frame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.widget.stateview.StateView;

import app.toast.TagLogger;

import com.solnero.androidvideochanger.R;

import state.ViewFactory;

import java.util.List;

/**
 * @desc: base class, does not handle statusbar padding
 */
public abstract class EvaFragment extends Fragment {
	protected TagLogger logger;
	/**
	 * Set in onAttach and used by the start and goBack calls, so those need the fragment attached.
	 */
	protected EvaActivity activity;
	protected StateView stateView;
	/**
	 * Set once onViewCreated has run; setUserVisibleHint only updates visibility after this.
	 */
	protected boolean viewCreated;
	protected View titleContainer;
	protected View statusBarView;
	/**
	 * 页面根布局
	 */
	protected View rootView;
	protected View contentView;
	/**
	 * Starts false, so the first change updateVisibility reports is always to visible.
	 */
	private boolean visible;
	private EvaFragmentListener lifecycleListener;
	protected FragmentManager childFragmentManager;

	public EvaFragment() {
		logger = TagLogger.create(getClass().getSimpleName());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		logger.logLocation();
		// Any host other than an EvaActivity fails here, since the fragment stores and uses it
		// typed as one.
		if (!(context instanceof EvaActivity)) {
			throw new RuntimeException("请与EvaActivity配合使用");
		}
		activity = (EvaActivity) context;
		LayoutInflater.from(context);
		// Built before onCreate, so the listener receives onAttach and every later callback.
		lifecycleListener = createLifecycleListener();
		if (lifecycleListener != null) {
			lifecycleListener.onAttach(context);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		childFragmentManager = getChildFragmentManager();

		if (getArguments() != null) {
			onReadArguments(getArguments());
		}
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onCreate(savedInstanceState);
		}
	}

	@Nullable @Override public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a kept root and reuse allowed, inflation and initView are skipped, so initView and
		// afterInitView run once per instance, not per view creation.
		if (rootView == null || !isViewReusable()) {
			rootView = inflateRootView(inflater, container);
			initView(savedInstanceState);
			afterInitView();
		} else {
			// Detached first because Android refuses to add a view that still has a parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		notifyCreateView(savedInstanceState);
		return rootView;
	}

	private View inflateRootView(LayoutInflater inflater, ViewGroup container) {
		View baseView = inflater.inflate(
				R.layout.bestshare_fragment_base, container,
				false);
		titleContainer = baseView.findViewById(R.id.titleContainer);
		statusBarView = baseView.findViewById(R.id.view_status);
		// inflate with a root attaches the title layout to titleContainer and returns
		// titleContainer, which setupTitleBar receives.
		if (getTitleLayoutId() != 0) {
			View titleView = inflater.inflate(getTitleLayoutId(), (ViewGroup) titleContainer);
			setupTitleBar(titleView);
		}
		stateView = baseView.findViewById(R.id.container);
		// Set before content is added so the state view can build its loading, empty and error
		// views; the default factory is null.
		stateView.setViewFactory(createStateViewCreator());
		if (getLayoutId() != 0) {
			// Inflated unattached, then added filling the state view.
			contentView = inflater.inflate(getLayoutId(), stateView, false);
			stateView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {//子类可重写createContentView()
			// A null result leaves the state view with no content.
			contentView = createContentView();
			if (contentView != null) {
				stateView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
		return baseView;
	}

	protected void setupTitleBar(View titleView) {

	}

	protected View createContentView() {
		return null;
	}

	/**
	 * 更新当前Fragment是否可见，不等于
	 * Fragment类的 isVisible(). 根据activity的状态实时确定。
	 */
	private void updateVisibility(boolean visible) {
		// Only real changes are reported: onViewCreated then onResume both passing true call
		// onVisibilityChanged once.
		if (this.visible != visible) {
			this.visible = visible;
			onVisibilityChanged(visible);
		}
	}

	/**
	 * 创建根布局并调用initView()后执行
	 */
	protected void afterInitView() {

	}

	protected boolean isViewReusable() {
		return true;
	}

	/**
	 * Overrides must call super to keep the listener's onShow and onHide firing.
	 */
	protected void onVisibilityChanged(boolean visible) {
		logger.logWithLocation("isVisibleToUser:" + visible);
		if (lifecycleListener != null) {
			if (visible) {
				lifecycleListener.onShow();
			} else {
				lifecycleListener.onHide();
			}
		}
	}

	/**
	 * The show methods do nothing until the root view exists; showContent resets the state view
	 * back to its content.
	 */
	public void showLoading() {
		if (stateView != null) {
			stateView.showLoading();
		}
	}

	public void showError(int errorCode, String message) {
		if (stateView != null) {
			stateView.showError(errorCode, message);
		}
	}

	public void showContent() {
		if (stateView != null) {
			stateView.reset();
		}
	}

	public void showEmpty() {
		if (stateView != null) {
			stateView.showEmpty();
		}
	}

	/**
	 * @param <T>
	 * @param viewId
	 * @return 若view未渲染,则该值为null
	 */
	public <T extends View> T findViewById(int viewId) {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(viewId);
	}

	@Override
	public void startActivity(Intent intent) {
		// Both start calls are handed to the host activity instead of the Fragment's own
		// implementation.
		activity.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	protected void onReadArguments(@NonNull Bundle arguments) {

	}

	/**
	 * 每次返回根布局时通知监听器
	 */
	public void notifyCreateView(Bundle savedInstanceState) {
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onCreateView(savedInstanceState);
		}
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logger.logLocation();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.logLocation();
		// 转发给自己的子Fragment。
		if (childFragmentManager != null) {
			final List<Fragment> fragments = childFragmentManager.getFragments();
			if (fragments != null && fragments.size() > 0) {
				for (final Fragment frg : fragments) {
					if (frg != null && frg.isAdded() && frg.isVisible() && frg.getUserVisibleHint()) {
						frg.onActivityResult(requestCode, resultCode, data);
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		logger.logLocation();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		logger.logLocation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onDestroy();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onDestroyView();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onDetach();
		}
	}

	@Override @SensorsDataInstrumented public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		logger.logLocation();
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
		logger.logLocation();
	}

	@Override @SensorsDataInstrumented public void onPause() {
		super.onPause();
		// Visibility drops before the listener's onPause, so onHide comes first.
		updateVisibility(false);
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onPause();
		}
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override @SensorsDataInstrumented public void onResume() {
		super.onResume();
		logger.logLocation();
		// A resumed fragment whose hint is false stays invisible.
		updateVisibility(getUserVisibleHint());
		if (lifecycleListener != null) {
			lifecycleListener.onResume();
		}
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		logger.logLocation();
	}

	@Override
	public void onStart() {
		super.onStart();
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		logger.logLocation();
		if (lifecycleListener != null) {
			lifecycleListener.onStop();
		}
	}

	@Override @SensorsDataInstrumented public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logger.logLocation();
		// Visibility is set before viewCreated, so the first show normally comes from here, ahead
		// of onResume.
		updateVisibility(getUserVisibleHint());
		viewCreated = true;
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	public void onRestoreState(Bundle savedInstanceState) {

	}

	protected EvaFragmentListener createLifecycleListener() {
		return null;
	}

	@SensorsDataInstrumented @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		logger.logWithLocation("isVisibleToUser:" + isVisibleToUser);
		// Before inflation only tracking runs; after the view is created, e.g. the hint going
		// false then true calls updateVisibility(true) and the listener's onShow.
		if (rootView == null) {
			FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
			return;
		}
		if (viewCreated) {
			updateVisibility(isVisibleToUser);
		}
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	/**
	 * @return
	 * Fragment的布局
	 */
	protected abstract int getLayoutId();

	protected ViewFactory createStateViewCreator() {
		return null;
	}

	protected abstract void initView(Bundle savedInstanceState);


	/**
	 * 子类可重写此方法以自定义TitleView。
	 *
	 * @return 0为不适用默认的titlelayout。 非0表示为重写父类，并创建相应的ui。
	 */
	protected int getTitleLayoutId() {
		return 0;
	}

	/**
	 *
	 * @return 默认处理fragment返回的逻辑，若返回true，则拦截默认处理
	 */
	protected boolean onBackPressed() {
		return false;
	}

	public void goBack() {
		activity.onBackPressed();
	}
}
