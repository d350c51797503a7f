/*
 * Hosts a bottom-tab screen. The radio group's five tab ids drive selectTab, which adds each child
 * fragment to one container the first time it is chosen and then only hides and shows it, so each
 * instance is reused. Extra click listeners on the tab buttons reset the home and book icons and
 * refresh the book-model fragment. The StateListener2 callbacks, handed to the home and book-model
 * fragments, swap those icons to a to-top image. Two EventBus2 subscriptions, taken in initView
 * and disposed in onDestroy, keep the discount badge and customer-service banner in step with VIP
 * and ProfileApp state. Layout clicks are routed to onViewClick.
 */
package com.solnero.androidvideochanger.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.SensorsReporter;
import app.ralletia.RouteNavigator;
import app.convert.ActivityTracker;
import app.net.subscriber.StateListener2;
import app.user.UserHelper;

import com.elvivik.allcommon.utils.DailyLimiter;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.utils.GotoActivityUtilKt;
import com.solnero.androidvideochanger.bookmodel.fragment.BookModelFragment;
import com.solnero.androidvideochanger.databinding.FragmentHomeParentBinding;
import com.solnero.androidvideochanger.library.LibraryFragment;
import com.solnero.androidvideochanger.tool.ToolFragment;
import com.solnero.common.base.CommonDbFragment;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import io.reactivex.disposables.Disposable;

import model.EmptyMarker;
import model.FlagHolder;
import model.Ref2;
import model.Tag;

import event.EventBus2;

public class HomeParentFragment extends CommonDbFragment<FragmentHomeParentBinding> implements StateListener2 {

    /**
     * Each child fragment stays null until its tab is first selected. After that the same instance
     * is kept, so later switches only hide and show it.
     */
    private HomeFragment homeFragment;
    /**
     * Subscription feeding updateDiscountVisibility, while csDisposable feeds
     * updateCustomerServiceViews. Both subscribe to Object, so both receive every EventBus2 event.
     */
    private Disposable disposable;
    private Disposable csDisposable;
    private ToolFragment toolFragment;
    private LibraryFragment libraryFragment;
    private MineFragment mineFragment;
    private BookModelFragment bookModelFragment;

    //更新底部视图
    private void updateCustomerServiceViews(Object o) throws Exception {
        // Ref2 and Tag events recompute the badge from VIP status, so a non-VIP user sees the
        // badge again even after closing it in onViewClick. Any other event type is ignored here.
        if(o instanceof Ref2 || o instanceof Tag){
            binding.homeDiscount.setVisibility(UserHelper.instance.isVip() ? View.GONE : View.VISIBLE);
            binding.csLayout.setVisibility(ProfileApp.getInstance().isCustomerService() ? View.VISIBLE : View.GONE);
        }
    }

    //显示状态
    private void updateDiscountVisibility(Object o) throws Exception {
        // FlagHolder sets the badge directly from its flag. Ref2 can only hide the badge, for
        // VIPs, and never shows it. Because both subscriptions see each event, a Ref2 event also
        // reaches updateCustomerServiceViews, which may show the badge for a non-VIP.
        if (o instanceof FlagHolder) {
            final boolean flag = ((FlagHolder) o).flag;
            if (flag) {
                binding.homeDiscount.setVisibility(View.VISIBLE);
            } else {
                binding.homeDiscount.setVisibility(View.GONE);
            }
            binding.csLayout.setVisibility(ProfileApp.getInstance().isCustomerService() ? View.VISIBLE : View.GONE);
        } else if (o instanceof Ref2) {
            if (UserHelper.instance.isVip()) {
                binding.homeDiscount.setVisibility(View.GONE);
            }
            binding.csLayout.setVisibility(ProfileApp.getInstance().isCustomerService() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTopStateChanged(Boolean isOnTop) {
        updateBookButtonIcon(isOnTop);
    }

    /**
     * Maps 0 to home, 1 to library, 2 to tool, 3 to book model and 4 to mine. In a single
     * transaction the chosen fragment is created and added to fl_fragment_container once, every
     * other existing fragment is hidden, and the chosen one is shown. Any other index commits an
     * empty transaction and changes nothing.
     */
    public void selectTab(int tabIndex) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The library's audio/video flag is reset to true on every switch and set false again only
        // for tab 1. It is therefore false only while the library tab is the last selection.
        if (libraryFragment != null) {
            libraryFragment.setAudioVideoFlag(true);
        }
        switch (tabIndex) {
            case 0:
                // Checks the matching radio button, so the bar stays in step when selectTab is
                // called outside the listener, for example from initView.
                binding.menuGroup.check(R.id.menu_home);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    homeFragment.setOffsetCallback(this);
                    transaction.add(R.id.fl_fragment_container, homeFragment);
                }
                if (bookModelFragment != null) {
                    transaction.hide(bookModelFragment);
                }
                if (toolFragment != null) {
                    transaction.hide(toolFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                if (libraryFragment != null) {
                    transaction.hide(libraryFragment);
                }
                transaction.show(homeFragment);
                break;
            case 1:
                binding.menuGroup.check(R.id.menu_library);
                if (libraryFragment == null) {
                    libraryFragment = new LibraryFragment();
                    transaction.add(R.id.fl_fragment_container, libraryFragment);
                }
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (bookModelFragment != null) {
                    transaction.hide(bookModelFragment);
                }
                if (toolFragment != null) {
                    transaction.hide(toolFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                transaction.show(libraryFragment);
                if (libraryFragment != null) {
                    libraryFragment.setAudioVideoFlag(false);
                }

                break;
            case 2:
                binding.menuGroup.check(R.id.menu_tool);
                if (toolFragment == null) {
                    toolFragment = new ToolFragment();
                    transaction.add(R.id.fl_fragment_container, toolFragment);
                }
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (libraryFragment != null) {
                    transaction.hide(libraryFragment);
                }
                if (bookModelFragment != null) {
                    transaction.hide(bookModelFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                transaction.show(toolFragment);
                break;
            case 3:
                binding.menuGroup.check(R.id.menu_book_model);
                if (bookModelFragment == null) {
                    bookModelFragment = new BookModelFragment();
                    bookModelFragment.setCallback(this);
                    transaction.add(R.id.fl_fragment_container, bookModelFragment);
                }
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (libraryFragment != null) {
                    transaction.hide(libraryFragment);
                }
                if (toolFragment != null) {
                    transaction.hide(toolFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                transaction.show(bookModelFragment);
                break;
            case 4:
                binding.menuGroup.check(R.id.menu_mine);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_fragment_container, mineFragment);
                }
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (bookModelFragment != null) {
                    transaction.hide(bookModelFragment);
                }
                if (toolFragment != null) {
                    transaction.hide(toolFragment);
                }
                if (libraryFragment != null) {
                    transaction.hide(libraryFragment);
                }
                transaction.show(mineFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the host state is already saved, but a switch
        // made then can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onVisibilityChanged(Boolean isVisible) {
        updateHomeButtonIcon(isVisible);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.setClick(this);
        // Selects the home tab before the checked-change listener exists, so this first check does
        // not call selectTab a second time.
        selectTab(0);
        for (int i = 0; i < binding.menuGroup.getChildCount(); i++) {
            // The second lambda argument holds the checked button id, not a boolean, and is
            // compared with each tab id to choose the index. The group keeps only the last
            // listener set, so the loop leaves one active listener.
            binding.menuGroup.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked == R.id.menu_home) {
                    selectTab(0);
                } else if (isChecked == R.id.menu_library) {
                    selectTab(1);
                    // After the library tab is shown, an EmptyMarker is posted to notify EventBus2
                    // subscribers.
                    EventBus2.get().post(new EmptyMarker());
                } else if (isChecked == R.id.menu_tool) {
                    selectTab(2);
                } else if (isChecked == R.id.menu_book_model) {
                    // Reports an analytics click for the book-model tab before switching to it.
                    SensorsReporter.trackClickEvent("\u4e66\u5355\u6a21\u7248", "\u5e95\u90e8tab_\u4e66\u5355\u6a21\u7248", HdClickType.Button);
                    selectTab(3);
                } else if (isChecked == R.id.menu_mine) {
                    selectTab(4);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(buttonView, isChecked);
            });
        }
        // Restores the book icon and refreshes the book-model fragment if it exists. While the
        // DailyLimiter board flag is off, this scrolls home to the top and then sets the flag, so
        // that step does not repeat. homeFragment is non-null here because initView already
        // selected tab 0.
        binding.menuLibrary.setOnClickListener(view -> {
            updateBookButtonIcon(true);
            if (bookModelFragment != null) {
                bookModelFragment.refreshCurrentFragment();
            }
            if (!DailyLimiter.INSTANCE.isBoardEnabled()) {
                homeFragment.scrollToTop();
                DailyLimiter.INSTANCE.setBoardEnabled(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //书单
        binding.menuBookModel.setOnClickListener(view->{
            // Restores the home icon. The refresh runs only while the sus flag is off and then
            // sets it. It uses bookModelFragment without a null check, so that fragment must
            // already exist, which selecting tab 3 ensures.
            updateHomeButtonIcon(true);
            //刷新当前的fragment
            if (!DailyLimiter.INSTANCE.isSusEnabled()) {
                bookModelFragment.refreshCurrentFragment();
                DailyLimiter.INSTANCE.setSusEnabled(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The height, mine and home buttons share the same reset: both icons return to normal and
        // the book-model fragment is refreshed if it exists.
        binding.menuHeight.setOnClickListener(view -> {
            updateHomeButtonIcon(true);
            updateBookButtonIcon(true);
            if (bookModelFragment != null) {
                bookModelFragment.refreshCurrentFragment();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.menuMine.setOnClickListener(view -> {
            updateHomeButtonIcon(true);
            updateBookButtonIcon(true);
            if (bookModelFragment != null) {
                bookModelFragment.refreshCurrentFragment();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.menuHome.setOnClickListener(view -> {
            updateHomeButtonIcon(true);
            updateBookButtonIcon(true);
            if (bookModelFragment != null) {
                bookModelFragment.refreshCurrentFragment();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Stored and disposed in onDestroy.
        disposable = EventBus2.get().subscribe(Object.class, o -> {
            updateDiscountVisibility(o);
        });
        // Initial state before any event arrives: the badge shows only for non-VIP users, and the
        // service banner follows the ProfileApp flag.
        binding.homeDiscount.setVisibility(UserHelper.instance.isVip() ? View.GONE : View.VISIBLE);
        binding.csLayout.setVisibility(ProfileApp.getInstance().isCustomerService() ? View.VISIBLE : View.GONE);
        csDisposable = EventBus2.get().subscribe(Object.class, o -> updateCustomerServiceViews(o)
                );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initView has subscribed.
        if (disposable != null) {
            disposable.dispose();
        }
        if (csDisposable != null) {
            csDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_parent;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        // Closing hides the badge only in the view. A later FlagHolder, Ref2 or Tag event can show
        // it again.
        if (id == R.id.img_home_discount_close) {//关闭
            binding.homeDiscount.setVisibility(View.GONE);
        } else if (id == R.id.img_home_discount) {
            // Tapping the badge logs an analytics click and opens the cashier with two fixed
            // source labels.
            SensorsReporter.trackClickEvent("\u4e3b\u9875", "\u53f3\u4e0b\u60ac\u6d6e", HdClickType.Button);
            RouteNavigator.openCashier(requireContext(), "\u53f3\u4e0b\u60ac\u6d6e", "\u516c\u5171");
        } else if (id == R.id.iv_close_cs) {
            // The choice is stored through ProfileApp before the banner is hidden. Both event
            // handlers rebuild the banner from isCustomerService, so that flag decides whether it
            // comes back.
            ProfileApp.getInstance().setCustomerService(true, false);
            binding.csLayout.setVisibility(View.GONE);
        } else if (id == R.id.ll_to_cs) {
            // Opens the service screen using the activity that ActivityTracker reports as current.
            GotoActivityUtilKt.gotoQiYuActivity(ActivityTracker.getInstance().getCurrentActivity());
        }
    }



    /**
     * true gives the book icon and false the to-top icon. A null Boolean throws on unboxing, and
     * requireContext throws if the fragment is detached.
     */
    public void updateBookButtonIcon(Boolean isTab) {
        Drawable drawable = null;
        if (isTab) {
            drawable = AppCompatResources.getDrawable(requireContext(),
                    R.drawable.ico_home_book);
        } else {
            drawable = AppCompatResources.getDrawable(requireContext(),
                    R.drawable.ico_home_totop);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon has empty bounds and does not appear. The
            // padding is 2dp converted to pixels.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.menuBookModel.setCompoundDrawables(null, drawable, null, null);
            binding.menuBookModel.setCompoundDrawablePadding(CoreUtils.dip2px(requireContext(), 2.0f));
        }
    }


    /**
     * Works like updateBookButtonIcon but acts on the library button: true restores the home icon
     * and false shows the to-top icon.
     */
    public void updateHomeButtonIcon(Boolean isinit) {
        Drawable drawable = null;
        if (isinit) {
            drawable = AppCompatResources.getDrawable(requireContext(),
                    R.drawable.ico_home_shouye);
        } else {
            drawable = AppCompatResources.getDrawable(requireContext(),
                    R.drawable.ico_home_totop);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.menuLibrary.setCompoundDrawables(null, drawable, null, null);
            binding.menuLibrary.setCompoundDrawablePadding(CoreUtils.dip2px(requireContext(), 2.0f));
        }
    }
}
