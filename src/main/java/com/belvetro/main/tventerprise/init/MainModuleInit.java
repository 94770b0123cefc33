/*
 * Module start-up hook. In initAhead it initialises each receiver manager (MirrorCastManager,
 * AirplayHub, ReceiverManager, MirrorCastApplication, AppManager) with the application and one
 * shared app-name string, then initialises the utility library. AirplayHub takes its resolution
 * from SettingManager. MirrorCastApplication also receives a launch intent and a notification
 * icon. Both hooks return false.
 */
package com.belvetro.main.tventerprise.init;

import android.app.Application;
import android.content.Intent;

import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.baselib.tventerprise.init.ModuleInit;
import com.pelnemex.baselib.tventerprise.service.IntentActService;
import com.pelnemex.dlnareceiver.ReceiverManager;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorreceiver.AppManager;
import com.blankj.utilcode.util.Utils;
import com.belvetro.main.tventerprise.IconDrawableIds;
import com.belvetro.main.tventerprise.utils.SettingManager;

/**
 * @Description: 自己的初始化模块，调用生命周期方法
 */
public class MainModuleInit implements ModuleInit {
    @Override
    public boolean initLow(Application application) {
        me.goldze.mvvmhabit.utils.a.a("Main组件初始化 -- onInitAhead");
        return false;
    }

    @Override
    public boolean initAhead(Application application) {
        MirrorCastManager.getInstance().initWithAppName(application, "LetsView");

        AirplayHub.getInstance().init(application, "LetsView");
        AirplayHub.getInstance().setResolution(SettingManager.getInstance().getAirplayResolution());

        ReceiverManager.getInstance().init(application, "LetsView");

        // Built before MirrorCastApplication.init, which takes it as an argument. The intent
        // targets IntentActService, and its activityPath extra carries a route string.
        Intent intent = new Intent(application, IntentActService.class);
        intent.putExtra("activityPath", "/main/mainPage");
        MirrorCastApplication.getInstance().init(application, intent, "LetsView");
        MirrorCastApplication.getInstance().setNotificationIcon(IconDrawableIds.ic_logo);

        AppManager.getInstance().init(application, "LetsView");
        Utils.init(application);

        me.goldze.mvvmhabit.utils.a.a("Main组件初始化 -- onInitAhead");
        return false;
    }
}
