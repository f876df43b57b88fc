/*
 * Runs the home screen: creating it starts ad loading, and afterwards three tappable layouts lead
 * to GalleryActivity, MainActivity and PolicyActivity. For the first two, the Android version
 * decides which storage or media permissions Dexter requests. The screen opens and an interstitial
 * is requested only when all of them are granted, and a permanently denied one brings up a dialog
 * pointing to app settings. On API 34 and above the screen opens at once with no request. The back
 * button uses a two-press rule, guarded by a flag that a delayed main-thread task clears. onCreate
 * must run first, because it registers this activity as the click listener and starts the
 * interstitial load that the taps later show.
 */
package app.ns.statusmaker.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ns.statusmaker.R;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import unnamed.AdEventHandler;
import unnamed.AdInitializer;
import unnamed.AdListenerWrapper;
import unnamed.AdLoader;
import unnamed.AdLogger;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.CancelClickListener;
import unnamed.DefaultAdListener;
import unnamed.NativeAdListenerAdapter;
import unnamed.NativeAdOptions;
import unnamed.SettingsClickListener;

/**
 * The activity is its own click listener, so one onClick serves all three layouts wired in
 * onCreate. The only instance state is the back-press flag.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Being final, it gets the value 0 exactly once, when the static initializer below runs at
     * class load.
     */
    public static final int DEFAULT_VALUE;
    /**
     * True only during the two-second window that follows a first back press. It is public, so
     * code outside this class can read or reset it too.
     */
    public boolean backPressedOnce = false;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds the dialog through the AlertDialog.Builder's title, message and button
     * setters. The positive button goes to SettingsClickListener and the negative to
     * CancelClickListener. Each call creates and shows a new dialog.
     */
    public static void showPermissionDialog(HomeActivity homeActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        SettingsClickListener settingsClickListener = new SettingsClickListener(homeActivity);
        builder.setPositiveButton("GOTO SETTINGS", settingsClickListener);
        CancelClickListener cancelClickListener = new CancelClickListener();
        builder.setNegativeButton("Cancel", cancelClickListener);
        // Within this file, every caller is a Dexter callback registered with onSameThread(), so
        // the dialog is built and shown on the thread that handled the click.
        builder.create().show();
    }

    @Override
    public final void onBackPressed() {
        // A second press inside the window leaves the app. The flag stays true until the delayed
        // reset fires.
        if (this.backPressedOnce) {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity, so returning to the app shows this screen again.
            moveTaskToBack(true);
            return;
        }
        // Example: presses at 0 s and 1.5 s send the task back. Presses at 0 s and 2.5 s count as
        // two first presses, because the reset ran at 2 s.
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
        // Reset the double-press window after two seconds
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The reset is posted to the main looper, the same thread that runs onBackPressed,
                // so the flag needs no synchronization.
                HomeActivity.this.backPressedOnce = false;
            }
        }, 2000L);
    }

    @Override
    public void onClick(View view) {
        // Only the three layout ids registered in onCreate reach this method. Any other id falls
        // to the default case and does nothing.
        switch (view.getId()) {
            case R.id.llMyVideos:
                try {
                    // The branches are tried in order, so each SDK level takes exactly one: 34 and
                    // up, exactly 33, 29 and below, and otherwise 30 to 32. For example, SDK 31
                    // fails the first three tests and ends in the final else.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            startActivity(new Intent(this, GalleryActivity.class));
                            // The gallery is started before the interstitial is requested. An
                            // exception from either is printed, and the method still returns.
                            AdManager.getInstance().showInterstitialAd(this);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= 33) {
                        // On API 33 the two granular media-read permissions are requested.
                        // onSameThread() makes Dexter deliver the listener callbacks on the thread
                        // that calls check(), here the UI thread.
                        Dexter.withContext(this).withPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES").withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // Continuing the token skips any custom rationale and goes
                                // straight on to the system prompt.
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                // The granted and permanently denied checks are independent ifs.
                                // Example: if video access is granted but image access is
                                // permanently denied, nothing opens and the settings dialog
                                // appears.
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    try {
                                        HomeActivity.this.startActivity(new Intent(HomeActivity.this, GalleryActivity.class));
                                        AdManager.getInstance().showInterstitialAd(HomeActivity.this);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    HomeActivity.showPermissionDialog(HomeActivity.this);
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public final void onError(DexterError dexterError) {
                                // Any Dexter error only shows a short toast. No screen opens and
                                // no dialog appears.
                                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        }).onSameThread().check();
                        return;
                    } else if (Build.VERSION.SDK_INT <= 29) {
                        // On API 29 and below, both legacy storage permissions must be granted
                        // before the gallery opens.
                        Dexter.withContext(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    try {
                                        HomeActivity.this.startActivity(new Intent(HomeActivity.this, GalleryActivity.class));
                                        AdManager.getInstance().showInterstitialAd(HomeActivity.this);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    HomeActivity.showPermissionDialog(HomeActivity.this);
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public final void onError(DexterError dexterError) {
                                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        }).onSameThread().check();
                        return;
                    } else {
                        // This branch covers API 30 to 32, where only the read permission is
                        // requested.
                        Dexter.withContext(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    try {
                                        HomeActivity.this.startActivity(new Intent(HomeActivity.this, GalleryActivity.class));
                                        AdManager.getInstance().showInterstitialAd(HomeActivity.this);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    HomeActivity.showPermissionDialog(HomeActivity.this);
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public final void onError(DexterError dexterError) {
                                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        }).onSameThread().check();
                        return;
                    }
                } catch (Exception e2) {
                    // Exceptions that escape the branches above are logged with their message
                    // under this tag and then swallowed, so a tap never crashes the screen.
                    Log.i("Photos to Collage", e2.getMessage());
                    return;
                }
            case R.id.llPolicy:
                // The policy screen opens without any permission check or ad.
                startActivity(new Intent(this, PolicyActivity.class));
                return;
            case R.id.llStart:
                try {
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            // On API 34 and above, MainActivity opens with no permission request
                            // and, unlike the llMyVideos path, with no interstitial.
                            startActivity(new Intent(this, MainActivity.class));
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= 33) {
                        // The same version-dependent permission flow as the llMyVideos case,
                        // except that a full grant opens MainActivity.
                        Dexter.withContext(this).withPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES").withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    try {
                                        HomeActivity.this.startActivity(new Intent(HomeActivity.this, MainActivity.class));
                                        AdManager.getInstance().showInterstitialAd(HomeActivity.this);
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                }
                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    HomeActivity.showPermissionDialog(HomeActivity.this);
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public final void onError(DexterError dexterError) {
                                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        }).onSameThread().check();
                        return;
                    } else if (Build.VERSION.SDK_INT <= 29) {
                        // On API 29 and below, both read and write storage permissions must be
                        // granted.
                        Dexter.withContext(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    try {
                                        HomeActivity.this.startActivity(new Intent(HomeActivity.this, MainActivity.class));
                                        AdManager.getInstance().showInterstitialAd(HomeActivity.this);
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                }
                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    HomeActivity.showPermissionDialog(HomeActivity.this);
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public final void onError(DexterError dexterError) {
                                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        }).onSameThread().check();
                        return;
                    } else {
                        // This branch covers API 30 to 32, with the read permission alone.
                        Dexter.withContext(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    try {
                                        HomeActivity.this.startActivity(new Intent(HomeActivity.this, MainActivity.class));
                                        AdManager.getInstance().showInterstitialAd(HomeActivity.this);
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                }
                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    HomeActivity.showPermissionDialog(HomeActivity.this);
                                }
                            }
                        }).withErrorListener(new PermissionRequestErrorListener() {
                            @Override
                            public final void onError(DexterError dexterError) {
                                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                            }
                        }).onSameThread().check();
                        return;
                    }
                } catch (Exception e4) {
                    // As in the llMyVideos case, anything thrown here is logged and dropped.
                    Log.i("Photos to Collage", e4.getMessage());
                    return;
                }
            default:
                // Ids other than the three layouts fall through here with no effect.
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate must run before setContentView and the view lookups below.
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        // The interstitial load starts here so that the later taps, which call showInterstitialAd,
        // have one to show.
        AdManager.getInstance().loadInterstitialAd(this);
        AdManager adManager = AdManager.getInstance();
        // prepare() runs on the same singleton before its nativeAdUnitId field is read for the
        // loader builder.
        adManager.prepare();
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adManager.nativeAdUnitId);
        // The handler gets both the manager and this activity, and is passed to the native ad
        // listener adapter on the next step.
        AdEventHandler adEventHandler = new AdEventHandler(adManager, this);
        try {
            // Each delegate call can throw RemoteException and has its own try, so one failure is
            // logged and the remaining setup still runs.
            loaderBuilder.delegate.addNativeAdListener(new NativeAdListenerAdapter(adEventHandler));
        } catch (RemoteException e) {
            AdLogger.error("Failed to add google native ad listener", e);
        }
        DefaultAdListener defaultAdListener = new DefaultAdListener();
        try {
            // A DefaultAdListener wrapped in AdListenerWrapper becomes the loader's general ad
            // listener, set apart from the native ad listener above.
            loaderBuilder.delegate.setAdListener(new AdListenerWrapper(defaultAdListener));
        } catch (RemoteException e) {
            AdLogger.error("Failed to set AdListener.", e);
        }
        try {
            // The options are passed to the constructor by position, and they must be set before
            // build() is called below.
            loaderBuilder.delegate.setNativeAdOptions(new NativeAdOptions(4, false, -1, false, 1, null, false, 2, 0, false));
        } catch (RemoteException e) {
            AdLogger.error("Failed to specify native ad options", e);
        }
        // The AdLoader is built once the native ad options are set on the builder's delegate.
        AdLoader adLoader = loaderBuilder.build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // A fresh AdRequest, built from a default builder, is passed straight to loadAd.
        adLoader.loadAd(new AdRequest(requestBuilder));
        // The AdInitializer instance is not stored, so anything it does has to start from its
        // constructor.
        new AdInitializer(this);
        // The casts assume these ids are LinearLayouts in activity_home. Another view type there
        // would throw ClassCastException.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llStart);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.llMyVideos);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.llPolicy);
        // All three layouts share this activity as their listener, and onClick tells them apart by
        // view id.
        linearLayout.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
    }
}
