package com.pelnemex.baselib.tventerprise.init;

import android.app.Application;

/**
 * 模块初始化
 */
public interface ModuleInit {

    /**
     * 初始化前期方法
     *
     * @param application the context
     */
    boolean initAhead(Application application);

    /**
     * 初始化低优先级方法
     *
     * @param application the context
     */
    boolean initLow(Application application);

}
