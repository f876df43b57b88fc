package app.ns.statusmaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ns.statusmaker.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdsSdk;
import unnamed.ContextSingleton;
import unnamed.OpenAd;
import unnamed.PreferenceStore;
import unnamed.TestDeviceConfig;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAdManager appOpenAdManager;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Only the first onCreate builds the shared context holder; the class lock keeps the check
        // and assignment atomic.
        synchronized (ContextSingleton.class) {
            if (ContextSingleton.instance == null) {
                ContextSingleton.instance = new ContextSingleton(this);
            }
        }
        // These device ids are handed to the ads SDK as its test device list.
        List<String> testDeviceIds = Arrays.asList("A136831ED506E86DAF76402B61E68849", "C94B5669583D73E535F1BDB131B0F8FC", "86192F604DEC728AD5096BBC83545C4C", "3FF5170316CFCE10274491F39747DC73");

        ArrayList<String> atestDevice = new ArrayList<>();
        atestDevice.clear();
        if (testDeviceIds != null) {
            atestDevice.addAll(testDeviceIds);
        }

        TestDeviceConfig build = new TestDeviceConfig(atestDevice);
        AdsSdk sdk = AdsSdk.getInstance();
        // Swap in the test device configuration under the SDK lock.
        synchronized (sdk.lock) {
            TestDeviceConfig previous = sdk.testDeviceConfig;
            sdk.testDeviceConfig = build;
            if (sdk.client != null) {
                previous.getClass();
            }
        }

        // Nothing waits for initialization to finish, so a foreground load may be requested before
        // it completes.
        EmptyCallback listener = new EmptyCallback();
        AdsSdk.getInstance().initialize(this, listener);
        appOpenAdManager = new AppOpenAdManager();
        // Opened once and kept in a static field; mode 0 is Context.MODE_PRIVATE.
        if (PreferenceStore.sharedPreferences == null) {
            PreferenceStore.sharedPreferences = getSharedPreferences("shared_file", 0);
        }
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Listener passed along when an app open ad is shown.
     */
    public interface AdShowListener {
    }

    /**
     * Inner class that loads app open ads and tracks their state.
     */
    public final class AppOpenAdManager {

        // The loaded app open ad, if any.
        public OpenAd ad = null;
        /**
         * True from request until a load callback fires; blocks duplicate requests meanwhile.
         */
        public boolean isLoading = false;
        /**
         * While true, a second show is refused and currentActivity is frozen.
         */
        public boolean isShowing = false;
        // Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
        public long loadTime = 0L;

        /**
         * Request an ad.
         */
        public final void loadAd(Activity activity) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }
            // Set before the request so a foreground event arriving while it is pending returns
            // early; only AdLoadCallback clears it.
            isLoading = true;

            // Create a request.
            AdRequest request = new AdRequest(new AdRequest.Builder());

            // Load an ad.
            OpenAd.load(activity, "", request,
                    new AdLoadCallback(this));
        }

        /**
         * Check if ad exists and can be shown.
         */
        public final boolean isAdAvailable() {
            // Loaded ads expire after four hours.
            if (ad == null)
                return false;

            // 14400000 ms = 4 h × 60 min × 60 s × 1000 ms.
            if ((new Date().getTime() - loadTime) < 14400000)
                return true;
            else return false;
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Null until the first activity starts, so an early load may receive null.
     */
    public Activity currentActivity;

    @Override
    public final void onActivityStarted(Activity activity) {
        // Updating the currentActivity only when an ad is not showing.
        if (!appOpenAdManager.isShowing) {
            // Keeps the activity that was in front when the ad opened, not the ad's own screen.
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    /**
     * Runs on every ON_START, so each return to the foreground either shows a ready ad or requests
     * one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground, otherwise load one.
        if (!(SplashActivity.Flags.skipAppOpenAd || AdManager.skipAppOpenAd)) {
            AppOpenAdManager manager = appOpenAdManager;
            Activity activity = currentActivity;
            NoOpAdShowListener listener = new NoOpAdShowListener();
            if (manager.isShowing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
            } else if (!manager.isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                manager.loadAd(activity);
            } else {
                Log.d("AppOpenAdManager", "Will show ad.");
                // The callback must be attached before show so dismissal or failure resets this
                // manager.
                manager.ad.setFullScreenContentListener(new FullScreenCallback(manager, listener, activity));
                // Set before show so activity starts caused by the ad do not replace
                // currentActivity.
                manager.isShowing = true;
                manager.ad.show(activity);
            }
        } else {
            // With a skip flag set nothing is shown, but an ad is still preloaded for a later
            // start.
            appOpenAdManager.loadAd(currentActivity);
        }
    }
}
