/*
 * Holds the display texts for resolution, mirror mode and auto boot, loads them from stored
 * settings on creation, and offers setters that store a value and refresh its text. SettingManager
 * keeps resolution and mirror mode; auto boot is kept under the auto_boot key in SPUtils with a
 * default of true. The fragment's click and dialog listeners call the setters, and resetDefaults
 * restores all three at once.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pelnemex.baselib.tventerprise.AppKeyHolder;
import com.pelnemex.baselib.tventerprise.GlobalApplication;
import com.blankj.utilcode.util.SPUtils;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.utils.SettingManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class NormalSettingViewModel extends BaseViewModel {
    public ObservableField<String> resolutionText = new ObservableField<>();
    public ObservableField<String> mirrorModeText = new ObservableField<>();
    public ObservableField<String> autoBootText = new ObservableField<>();

    public NormalSettingViewModel(@NonNull Application application) {
        super(application);
        // Any stored resolution other than 0 shows as 1080P; for example, 1 and 2 both give 1080P.
        resolutionText.set(SettingManager.getInstance().getAirplayResolution() == 0 ? "720P" : "1080P");
        mirrorModeText.set(SettingManager.getInstance().getMirrorMode() == 0 ? GlobalApplication.getAppContext().getString(StringRes.mirror_mode_soft) : GlobalApplication.getAppContext().getString(StringRes.mirror_mode_hard));
        boolean isAutoBoot = SPUtils.getInstance().getBoolean("auto_boot", true);
        autoBootText.set(isAutoBoot ? GlobalApplication.getAppContext().getString(StringRes.auto_boot_open) : GlobalApplication.getAppContext().getString(StringRes.auto_boot_close));
    }

    public void setMirrorMode(int mode) {
        SettingManager.getInstance().setMirrorMode(mode);
        // The text comes from the value read back after storing, so it shows what SettingManager
        // keeps rather than the argument.
        mirrorModeText.set(SettingManager.getInstance().getMirrorMode() == 0 ? GlobalApplication.getAppContext().getString(StringRes.mirror_mode_soft) : GlobalApplication.getAppContext().getString(StringRes.mirror_mode_hard));
    }

    public void setResolution(int resolution) {
        SettingManager.getInstance().setAirplayResolution(resolution);
        // Unlike setMirrorMode, the text follows the argument directly; any nonzero value shows
        // 1080P.
        resolutionText.set(resolution == 0 ? "720P" : "1080P");
    }

    public void setAutoBoot(boolean autoBoot) {
        SPUtils.getInstance().put("auto_boot", autoBoot);
        autoBootText.set(autoBoot ? GlobalApplication.getAppContext().getString(StringRes.auto_boot_open) : GlobalApplication.getAppContext().getString(StringRes.auto_boot_close));
    }

    public void resetDefaults() {
        SettingManager.getInstance().setMirrorMode(1); // 设置为硬解码
        SPUtils.getInstance().put("auto_boot", true); // 设置为自动开机启动
        // The ideahub app key resets to 1080P and every other key to 720P; the texts are set
        // directly without reading storage again.
        if ("ideahub".equals(AppKeyHolder.appKey)) {
            SettingManager.getInstance().setAirplayResolution(1); // 设置为 1080P
            resolutionText.set("1080P");
        }else {
            SettingManager.getInstance().setAirplayResolution(0); // 设置为 720P
            resolutionText.set("720P");
        }
        mirrorModeText.set(GlobalApplication.getAppContext().getString(StringRes.mirror_mode_hard));
        autoBootText.set(GlobalApplication.getAppContext().getString(StringRes.auto_boot_open));
    }
}
