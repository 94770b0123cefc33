/*
 * Holds fully qualified initializer class names as plain strings, so renaming or moving a class
 * needs its entry updated.
 */
package com.pelnemex.baselib.tventerprise.init;

public class ModuleInitRegistry {
    // 模块初始化类的完整类名
    public static final String[] moduleClassNames = {
            "com.pelnemex.baselib.tventerprise.init.BaseModuleInit",
            "com.belvetro.main.tventerprise.init.MainModuleInit"
    };
}
