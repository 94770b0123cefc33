package com.belvetro.main.tventerprise;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs tests the way a device starts the app: the manifest's content providers (androidx.startup's
 * InitializationProvider) are installed before Application.onCreate. Robolectric 4.18.1 has the switch
 * but nothing sets it. The system property "launch.qualifiers" adds resource qualifiers (e.g. a locale).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Qualifiers of -Dlaunch.qualifiers; a test's own qualifiers starting with "+" are added to them. */
    @Override
    protected Config buildGlobalConfig() {
        return new Config.Builder(super.buildGlobalConfig()).setQualifiers(System.getProperty("launch.qualifiers", "")).build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
        Method set = env.getClass().getMethod("setInstallContentProviders", boolean.class);
        set.setAccessible(true);
        set.invoke(env, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            // AppInitializer is a static singleton; a new application per test must run its initializers again.
            Class<?> c = Class.forName("androidx.startup.AppInitializer", true, bootstrappedMethod.getDeclaringClass().getClassLoader());
            Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
