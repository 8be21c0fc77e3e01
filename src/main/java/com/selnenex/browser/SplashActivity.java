/*
 * Splash screen that initialises the ad SDKs and then asks Utils either to register or to connect,
 * passing listener objects. From there, the public methods let those listeners start the proxy,
 * load an interstitial or open MainActivity. loadAd picks AdMob, IronSource or Facebook from the
 * prefix of the stored AUIS ad unit id, and opens MainActivity at once when none is stored. The
 * static get and set accessors expose the private ad fields to outside listener classes.
 */
package com.selnenex.browser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.selnenex.browser.proxy.ProxyController;
import com.selnenex.browser.proxy2.AppGlobals;
import com.selnenex.browser.proxy2.Utils;

public final class SplashActivity extends AppCompatActivity {

    /**
     * AdMob interstitial. It is written only through setAdmobAd and read through getAdmobAd.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created only in the Facebook branch of loadAd and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    public final void loadAd() {
        final SharedPreferences pref = AppGlobals.getSharedPrefs();
        final SharedPreferences.Editor editor = pref.edit();
        final String adUnitId = pref.getString("AUIS", "");
        // no ad unit id stored: open the app directly
        if ("".equals(adUnitId)) {
            final Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes the splash from the back stack, so Back cannot
            // return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // the prefix of the ad unit id selects the ad network
            if (adUnitId.startsWith("ca-app-pub")) {

                // AdMob ads Requester
                final AdRequest adRequest = new AdRequest.Builder().build();

                // The load runs asynchronously, and its outcome arrives in
                // InterstitialLoadCallback together with the prefs and editor.
                InterstitialAd.load(this, adUnitId, adRequest,
                        new InterstitialLoadCallback(this, pref, editor));

                // ARQ counts load requests at request time, whatever the outcome. Only the AdMob
                // and Facebook branches increment it.
                editor.putInt("ARQ", pref.getInt("ARQ", 0) + 1);
                editor.apply();

            } else if (adUnitId.startsWith("IS")) {

                // IronSource ads Requester
                final SharedPreferences pref2 = AppGlobals.getSharedPrefs();
                final SharedPreferences.Editor editor2 = pref2.edit();
                // The listener is registered before loadInterstitial, so the load's callbacks have
                // somewhere to go.
                IronSource.setInterstitialListener(new IronSourceInterstitialListener(this,
                        "IronSource Integration", adUnitId, editor2, pref2));

                IronSource.loadInterstitial();


            } else {
                // Facebook ads Requester
                final SharedPreferences pref2 = AppGlobals.getSharedPrefs();
                final SharedPreferences.Editor editor2 = pref2.edit();
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, adUnitId);
                final FacebookInterstitialListener listener = new FacebookInterstitialListener(this,
                        pref2, editor2);
                // Stays null when either builder step returns null, and is passed to loadAd as is.
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = null;
                final com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder builder =
                        facebookInterstitial.buildLoadAdConfig();
                if (builder != null) {
                    final com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder listenerBuilder =
                            builder.withAdListener(listener);
                    if (listenerBuilder != null) {
                        loadAdConfig = listenerBuilder.build();
                    }
                }
                facebookInterstitial.loadAd(loadAdConfig);

                editor2.putInt("ARQ", pref2.getInt("ARQ", 0) + 1);
                editor2.apply();
            }
        }
    }

    /**
     * Static accessors through which outside listener classes read and write the private ad
     * fields.
     */
    public static final com.facebook.ads.InterstitialAd getFacebookAd(SplashActivity activity) {
        return activity.facebookInterstitial;
    }

    public static final InterstitialAd getAdmobAd(SplashActivity activity) {
        return activity.interstitialAd;
    }

    public static final void setAdmobAd(SplashActivity activity, InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        WebView webView = new WebView(this);
        // The AdMob and IronSource SDKs are initialised here, before any loadAd call can run.
        MobileAds.initialize(this);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        Intent queryIntent = this.getIntent();
        // started again on top of an existing task: close this instance
        if (0 != (queryIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            this.finish();
        } else {
            // Unregistered installs register first. Registered ones go straight to connecting.
            // Both calls pass 0 as their last argument.
            if (!Utils.isRegistered()) {
                Utils.requestRegister(this, new SplashLoadListener(this), 0);
            } else {
                Utils.requestConnect(this, new SplashFailListener(this), false, 0);
            }
        }
    }

    protected void onDestroy() {
        if (null != this.facebookInterstitial) {
            com.facebook.ads.InterstitialAd interstitialAd = this.facebookInterstitial;
            if (null != interstitialAd) {
                // Releases the Facebook ad before the activity goes away.
                interstitialAd.destroy();
            }
        }
        super.onDestroy();
    }

    public final void startTimer() {
        // The proxy is configured and started only when it is not already running, so repeated
        // calls leave a running proxy alone.
        if (!ProxyController.isRunning()) {
            String serverIp = Utils.getServerIp();
            // Server ip, tunnel port and timeout come from Utils and are set before the shared
            // instance is started.
            ProxyController.configure(serverIp, Utils.getTunnelPort(), Utils.getTunnelTimeout());
            ProxyController.getInstance().start();
        }
    }

    public final void openMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Same flags as the no-ad path in loadAd, so the splash leaves the back stack, and finish
        // closes it.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }
}
