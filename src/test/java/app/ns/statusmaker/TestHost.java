package app.ns.statusmaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests: before each test it sets up the lifecycle-process provider as Android
 * does at start; after it, it puts ProcessLifecycleOwner back as a new process has it, so the next
 * test's app sees ON_START again. Also starts the video API stand-in and runs the main looper.
 */
public final class TestHost extends ExternalResource {
    public static final int PORT = 8089;
    private static Process server;

    @Override
    protected void before() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "app.ns.statusmaker.lifecycle-process");
    }

    @Override
    protected void after() {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        owner.getLifecycle().removeObserver((MyApplication) RuntimeEnvironment.getApplication());
        try {
            for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(owner, name.endsWith("Sent") ? (Object) true : (Object) 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** Starts stubs/server on the port of the app's base URL once per test run. */
    public static synchronized void startServer() throws Exception {
        if (server == null && !listening()) {
            server = new ProcessBuilder("java", "stubs/server/VideoApiServer.java", String.valueOf(PORT))
                    .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        long end = System.currentTimeMillis() + 30000;
        while (!listening()) {
            assertTrue("video API stand-in did not start", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs what is posted to the main looper until done holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
