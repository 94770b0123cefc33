package com.pelnemex.baselib.tventerprise.init;

import android.app.Application;

import com.pelnemex.common.logger.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the modules named in ModuleInitRegistry once, by reflection, and runs their init steps
 * in registry order. A failing module is logged and the others still run.
 */
public class InitManager {
    private static final InitManager instance = new InitManager();
    private List<ModuleInit> modules;

    public static InitManager getInstance() {
        return instance;
    }

    private synchronized List<ModuleInit> modules() {
        if (modules == null) {
            modules = new ArrayList<>();
            for (String className : ModuleInitRegistry.moduleClassNames) {
                try {
                    modules.add((ModuleInit) Class.forName(className).getDeclaredConstructor().newInstance());
                } catch (Throwable e) {
                    AppLogger.error(e, "InitManager create " + className + " failed");
                }
            }
        }
        return modules;
    }

    public void initBase(Application application) {
        for (ModuleInit module : modules()) {
            try {
                module.initAhead(application);
            } catch (Throwable e) {
                AppLogger.error(e, "InitManager initAhead " + module.getClass().getName() + " failed");
            }
        }
    }

    public void initModules(Application application) {
        for (ModuleInit module : modules()) {
            try {
                module.initLow(application);
            } catch (Throwable e) {
                AppLogger.error(e, "InitManager initLow " + module.getClass().getName() + " failed");
            }
        }
    }
}
