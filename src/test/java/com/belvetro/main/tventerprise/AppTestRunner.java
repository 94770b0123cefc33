package com.belvetro.main.tventerprise;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import standin.feedback.FeedbackServer;
import standin.licence.LicenceServer;
import standin.oss.OssServer;
import standin.payment.PaymentServer;
import standin.tracker.TrackerServer;
import standin.update.UpdateServer;

/**
 * Runs tests the way a device starts the app: the manifest's content providers (androidx.startup's
 * InitializationProvider) are installed before Application.onCreate. Robolectric 4.18.1 has the switch
 * but nothing sets it. The stand-in servers are started for the app's tests and the launcher.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startStandIns();
    }

    /** The app's servers can't be reached here: their stand-ins (see README) run on loopback unless a setting names another. */
    private static synchronized void startStandIns() {
        try {
            if (System.getProperty("payment.api.base") == null) {
                System.setProperty("payment.api.base", new PaymentServer("stubs/standin/payment/plans.json").start());
            }
            if (System.getProperty("tracker.api.base") == null) {
                System.setProperty("tracker.api.base", new TrackerServer().start());
            }
            if (System.getProperty("update.api.base") == null) {
                System.setProperty("update.api.base", new UpdateServer("stubs/standin/update/version.json").start());
            }
            if (System.getProperty("feedback.api.base") == null) {
                System.setProperty("feedback.api.base", new FeedbackServer().start());
            }
            if (System.getProperty("wxactive.server") == null) {
                System.setProperty("wxactive.server", new LicenceServer().start());
            }
            if (System.getProperty("oss.api.base") == null) {
                System.setProperty("oss.api.base", new OssServer().start());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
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
