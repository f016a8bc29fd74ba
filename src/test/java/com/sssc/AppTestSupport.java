package com.sssc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.backend.BackendServer;
import com.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the replacement backend in the test JVM and resets its state (and the library statics) before each test. */
public abstract class AppTestSupport {

    /**
     * A fresh backend and cleared library singletons for every test, so no test depends on the
     * order tests run in.
     */
    @Before
    public void startBackend() throws ReflectiveOperationException {
        BackendServer.start();
        // Reset comes after start so each test begins from the seed members, with no tokens, SMS
        // codes or scans left by an earlier test.
        BackendServer.reset();
        // library statics that hold an earlier test's pages or application: a fresh one per test
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because the field is static; the library builds a new instance on
        // next use.
        field.set(null, null);
    }

    /** Logs in as the seed member the way the login screen stores it: the token issued by the backend. */
    protected static void loginAs(String mobile) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.setToken(BackendServer.state().login(mobile));
        preferences.setAccount(mobile);
    }

    /** Idles the main looper until the condition holds (HTTP replies arrive from a worker thread). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle before checking, so main-thread callbacks queued by replies already received
            // run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps (open a screen, leave it) while the backend holds its requests, then lets the replies reach the main looper. */
    protected static void repliesAfter(Runnable steps) {
        // While this thread holds the BackendServer class lock, the backend holds its replies (see
        // the method comment). The steps, and the main-looper work they queue, therefore finish
        // before any reply lands.
        synchronized (BackendServer.class) {
            steps.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        long end = System.currentTimeMillis() + 10_000;
        // Wait until something is posted to the main looper, that is, until the first reply
        // arrives. After 10 s this gives up without failing.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            pause(20);
        }
        // Ten rounds of idle plus 20 ms give later replies about 200 ms to arrive and be handled.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
