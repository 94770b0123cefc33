/*
 * Base-layer ModuleInit implementation. initAhead initializes ARouter with the Application, so
 * route navigation elsewhere, such as NavigateRunnable, depends on it having run first. Both hooks
 * return false.
 */
package com.pelnemex.baselib.tventerprise.init;

import android.app.Application;

/**
 * 根模块初始化
 */

public class BaseModuleInit implements ModuleInit {
    /**
     * 基础层低优先级初始化
     *
     * @param application the context
     * @return 始终返回 {@code false}
     */
    @Override
    public boolean initLow(Application application) {
        me.goldze.mvvmhabit.utils.a.a("基础层初始化 -- onInitLow");
        return false;
    }

    @Override
    public boolean initAhead(Application application) {
        me.goldze.mvvmhabit.utils.a.a(false);
        com.alibaba.android.arouter.launcher.ARouter.init(application);           // ARouter 路由组件
        me.goldze.mvvmhabit.utils.a.a("基础层初始化 -- onInitAhead");
        return false;
    }
}
