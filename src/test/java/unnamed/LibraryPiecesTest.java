/*
 * Robolectric tests that run a cache read task, a TaggedFunction for each of its integer kinds,
 * and a trim-path animator against the stub classes, then check the values their results yield.
 * The read helper wires together a session whose handle sets the shared released flag, a connector
 * that serves one entry under the key "u", and a SettableResult that the test then reads. The
 * failure helper turns a failed result into its cause. Each kind test gives TaggedFunction a
 * different target and input and checks the value its future yields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * JUnit makes a new test instance for each test method, so this flag starts false in every
     * test. Only the session handle's close() sets it.
     */
    private final AtomicBoolean released = new AtomicBoolean();

    private SettableResult read(boolean extendedApi, CacheEntry entry) {
        CacheSession session = new CacheSession();
        // The handle's close() is what sets released, so the tests can tell whether the task
        // closed the session.
        session.handle = () -> released.set(true);
        CacheServiceConnector connector = new CacheServiceConnector();
        connector.extendedApi = extendedApi;
        // CacheServiceProxy.transact looks entries up by the request's url, so the request below
        // must also use "u". A missing key makes transact throw RemoteException.
        connector.entries.put("u", entry);
        SettableResult result = new SettableResult();
        // run() is called directly on the test thread, and the tests call get() on the returned
        // result.
        new CacheReadTask(session, connector, new CacheRequest("u"), result).run();
        return result;
    }

    /**
     * Returns the cause of the ExecutionException thrown by get(). A result that completes
     * normally fails the test with "no failure".
     */
    private Throwable failure(SettableResult result) throws InterruptedException {
        try {
            result.get();
            throw new AssertionError("no failure");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void cacheReadGivesWholeStreamAndFlags() throws Exception {
        // Contents {7, 8} with pass true, mode false, timeout 42 and flag true, read through the
        // extended API, must come back unchanged. On success the handle must stay open.
        CacheResponse response = (CacheResponse) read(true, new CacheEntry(new byte[] {7, 8}, true, false, 42L, true)).get();
        assertEquals(7, response.data.read());
        assertEquals(8, response.data.read());
        assertTrue(response.pass && !response.mode && response.flag);
        assertEquals(42L, response.timeout);
        assertFalse(released.get());
    }

    @Test
    public void cacheReadWithoutContentsFailsAndReleases() throws Exception {
        // Null contents read through the non-extended API must fail with exactly this message and
        // still close the handle.
        Throwable error = failure(read(false, new CacheEntry(null, false, false, 0L, false)));
        assertEquals("No entry contents.", error.getMessage());
        assertTrue(released.get());
    }

    @Test
    public void cacheReadOfEmptyStreamFailsAndReleases() throws Exception {
        // An empty array is not null, so hasContents() is true. The test still expects an
        // IOException and a closed handle.
        Throwable error = failure(read(true, new CacheEntry(new byte[0], false, false, 0L, false)));
        assertTrue(error instanceof IOException);
        assertTrue(released.get());
    }

    @Test
    public void kind0AddsClickSignalsToUri() throws Exception {
        NativeAdEngine engine = new NativeAdEngine();
        // Runnable::run as the Executor runs each task at once on the calling thread, so no thread
        // pool is needed.
        engine.executor = Runnable::run;
        engine.results.put("google.afma.nativeAds.getPublisherCustomRenderedClickSignals", "sig");
        Uri uri = (Uri) new TaggedFunction(0, engine).apply(Uri.parse("https://ad.test/click")).get();
        assertEquals("https://ad.test/click?ms=sig", uri.toString());
    }

    @Test
    public void kind1RunsAdDictionaryFunctionOnJson() throws Exception {
        // The registered script wraps its input as {"dict": input}, so the input {"a":1} should
        // come back as {"dict":{"a":1}}.
        Registry.instance.engineFactory.scripts.put("AFMA_getAdDictionary", in -> "{\"dict\":" + in + "}");
        AdDictionaryLoader loader = new AdDictionaryLoader();
        loader.executor = Runnable::run;
        JSONObject out = (JSONObject) new TaggedFunction(1, loader).apply(new JSONObject("{\"a\":1}")).get();
        assertEquals(1, out.getJSONObject("dict").getInt("a"));
    }

    /**
     * A signal source with no members of its own. The test expects it under the key "Extra".
     */
    static final class Extra implements SignalSource {
    }

    @Test
    public void kind2CollectsSourcesInOrder() throws Exception {
        // A real single-thread scheduler, shut down only after get() has returned the JSON.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        SignalCollectorTask task = new SignalCollectorTask();
        task.components.appContext.value = RuntimeEnvironment.getApplication();
        task.components.scheduledExecutor = () -> executor;
        task.components.extraSource = Extra::new;
        task.request.params.metadata = new Bundle();
        task.request.params.entries = new ArrayList();
        task.request.params.tag = "t";
        JSONObject json = (JSONObject) new TaggedFunction(2, task).apply(null).get();
        executor.shutdown();
        List<String> keys = new ArrayList<>();
        // Android's org.json keeps keys in insertion order, which lets the assertion below check
        // the order in which sources were collected.
        for (Iterator<String> i = json.keys(); i.hasNext(); ) {
            keys.add(i.next());
        }
        // The extra source is expected between ServiceSignalSource and
        // SecondaryServiceSignalSource.
        assertEquals(Arrays.asList("DefaultSignalSource", "ScheduledSignalSource", "RemoteSignalSource",
                "AppStateSignalSource", "BasicSignalSource", "LocalInfoSignalSource", "ListSignalSource",
                "TaggedSignalSource", "ServiceSignalSource", "Extra", "SecondaryServiceSignalSource"), keys);
    }

    @Test
    public void otherKindGivesEmptyString() throws Exception {
        // Kind 3, given a null target and a null input, is expected to yield an empty string.
        assertEquals("", new TaggedFunction(3, null).apply(null).get());
    }

    @Test
    public void trimPathForwardsEachAnimationUpdate() {
        AnimationLayer layer = new AnimationLayer();
        TrimPathAnimator animator = new TrimPathAnimator(layer, new TrimPathSpec());
        int[] calls = {0};
        animator.addListener(() -> calls[0]++);
        // The animator is expected to add its start, end and offset animations to the layer, in
        // that order.
        assertEquals(Arrays.asList(animator.start, animator.end, animator.offset), layer.animations);
        for (ValueAnimation animation : layer.animations) {
            animation.setValue(0.5f);
        }
        // Setting a value on each of the three animations should call the listener once per
        // update, giving 3 calls.
        assertEquals(3, calls[0]);
    }
}
