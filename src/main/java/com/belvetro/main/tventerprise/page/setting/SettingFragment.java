/*
 * Hosts the settings screen: a title view and a content container holding the function menu, with
 * sub-pages added over it. Menu picks go through SettingMenuListener, which hides the menu and
 * adds a sub-page. The back button and the back key remove the current sub-page and show the menu
 * again. currentFragment, functionFragment and the title are shared state, written by this class,
 * SettingMenuListener and BackClickListener. A sticky net-test event opens the network test page
 * directly: at once if setup has finished, otherwise during setup.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.bean.PlaceholderBean;
import com.belvetro.main.tventerprise.databinding.SettingFragmentBinding;
import com.belvetro.main.tventerprise.page.setting.nettest.NetworkTestFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.o;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends o<SettingFragmentBinding, BaseViewModel> {

    /**
     * Created once during setup; while a sub-page shows it is hidden, never removed.
     */
    SettingFunctionFragment functionFragment;
    /**
     * The child on screen. It equals functionFragment while the menu shows, and back handling uses
     * that to choose between returning to the menu and closing.
     */
    Fragment currentFragment;
    CloseListener closeListener;
    // Set when a net-test event arrives before the view is set up
    private boolean pendingNetTest;
    /**
     * True once setup has finished; events that arrive earlier only set pendingNetTest.
     */
    private boolean ready;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Reset so that a net-test event reaching this instance later only sets the pending flag.
        this.ready = false;
    }

    /**
     * Opens the network test page when the net-test event arrives, or defers it until the view is set up.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNetTestEvent(PlaceholderBean placeholderBean) {
        me.goldze.mvvmhabit.utils.a.a("接收到事件");
        // Set first and cleared only after the page opens, so an event received before setup is
        // kept for the setup code to act on.
        pendingNetTest = true;
        if (ready) {
            a_4.tvTitle.setText(getString(StringRes.network_test));
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            NetworkTestFragment networkTestFragment = new NetworkTestFragment();
            beginTransaction.hide(functionFragment).add(IdRes.fl_content, networkTestFragment, "networkTestFragment").commitAllowingStateLoss();
            currentFragment = networkTestFragment;
            pendingNetTest = false;
        }
    }

    @Override
    public void f() {
        super.f();
        // sticky = true lets a net-test event posted before registration be delivered here; if it
        // comes before ready is set below, the handler only records it and the pending block opens
        // the page.
        EventBus.getDefault().register(this);
        // The menu must be added before the pending check, because opening the net-test page hides
        // it.
        functionFragment = new SettingFunctionFragment();
        getChildFragmentManager().beginTransaction().add(IdRes.fl_content, functionFragment, "settingFunctionFragment").commitAllowingStateLoss();
        currentFragment = functionFragment;
        // Same steps as the ready branch of onNetTestEvent, run once the menu exists.
        if (pendingNetTest) {
            a_4.tvTitle.setText(getString(StringRes.network_test));
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            NetworkTestFragment networkTestFragment = new NetworkTestFragment();
            beginTransaction.hide(functionFragment).add(IdRes.fl_content, networkTestFragment, "networkTestFragment").commitAllowingStateLoss();
            currentFragment = networkTestFragment;
            pendingNetTest = false;
        }
        functionFragment.setMenuListener(new SettingMenuListener(this));
        a_4.btnBack.setOnClickListener(new BackClickListener(this));
        // Set last, so events handled from here on open the page at once, using the views and
        // fragments prepared above.
        ready = true;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public int a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutRes.tv_main_fragment_setting;
    }

    /**
     * The key goes to the current child first; currentFragment is cast to o, so every child added
     * here must extend it. If the child returns true, the parent handler decides. Otherwise a back
     * key-down on a sub-page removes it, shows the menu, restores the title and consumes the key
     * by returning true.
     */
    @Override
    public boolean a(int keyCode, KeyEvent event) {
        if (((o) currentFragment).a(keyCode, event)) {
            return super.a(keyCode, event);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // On the menu itself the back key is not consumed here and falls through to the parent
            // handler.
            if (currentFragment != functionFragment) {
                a_4.tvTitle.setText(getString(StringRes.setting));
                getChildFragmentManager().beginTransaction().
                        remove(currentFragment).show(functionFragment).commitAllowingStateLoss();
                currentFragment = functionFragment;
                return true;
            }
        }
        return super.a(keyCode, event);
    }

    /**
     * Implemented by the host to close the settings screen; BackClickListener calls it when the
     * back button is pressed while the menu shows.
     */
    public interface CloseListener {
        void onClose();
    }
}
