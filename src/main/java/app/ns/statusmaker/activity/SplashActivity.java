package app.ns.statusmaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ns.statusmaker.R;

import unnamed.BaseActivity;

/**
 * Launch screen after onboarding: shows for a moment, then opens HomeActivity.
 */
public class SplashActivity extends BaseActivity {

    /**
     * True while the splash shows, so no app open ad covers it.
     */
    public static class Flags {
        public static boolean skipAppOpenAd;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Flags.skipAppOpenAd = true;
        setContentView(R.layout.activity_splash);
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        }, 1500L);
    }

    @Override
    public final void onDestroy() {
        Flags.skipAppOpenAd = false;
        super.onDestroy();
    }
}
