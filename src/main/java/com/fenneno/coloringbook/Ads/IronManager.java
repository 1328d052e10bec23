/*
 * Wraps the ironSource mediation SDK for one activity, covering banner, interstitial and rewarded
 * video ads. The constructor initializes the SDK with the key from string resources and creates
 * the DialogAd used as a short countdown before interstitials. A loaded banner replaces the
 * shimmer placeholder in the ad container. Showing an interstitial runs the countdown, then starts
 * the supplied intent and shows the ad, and falls back to just starting the intent when no ad is
 * ready or anything throws. Rewarded video events go to the OnRewardIronEarned listener, and the
 * host activity should call onResumeIronSource and onPauseIronSource from its own lifecycle.
 */
package com.fenneno.coloringbook.Ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenneno.coloringbook.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronManager {
    private final Activity activity;
    private IronSourceBannerLayout mIronSourceBanner;
    private RelativeLayout layoutAd, shimmerAd;
    private DialogAd dialogAd;
    /**
     * Receives rewarded video events; it may be null, and each forwarding callback checks it
     * first.
     */
    private OnRewardIronEarned onRewardIronEarned;

    /**
     * Constructor
     */
    public IronManager(Activity activity) {
        this.activity = activity;
        initializeSDK();
    }

    /**
     * Initialize SDK
     */
    private void initializeSDK() {
        try {
            IronSource.setUserId(IronSource.getAdvertiserId(activity.getApplicationContext()));
            // Registers all three ad units in one init call; the build methods below only load and
            // show.
            IronSource.init(activity, activity.getResources().getString(R.string.ironSource_key), IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
            // Created after init, so if init throws the dialog stays null; showInterstitialIron
            // then hits an exception and falls through to starting the intent directly.
            dialogAd = new DialogAd(activity);
        } catch (Exception e){
            
        }
    }

    /**
     * BannerAd Method
     */
    public void buildBannerIron(boolean isRectangle) {
        try {
            // Both views are looked up in the activity's current layout, so this must run after
            // setContentView, with a layout that contains viewAd and shimmerBanner.
            layoutAd = activity.findViewById(R.id.viewAd);
            shimmerAd = activity.findViewById(R.id.shimmerBanner);

            if (isRectangle){
                mIronSourceBanner = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
            } else {
                mIronSourceBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
            }

            mIronSourceBanner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    try {
                        displayBannerIronSource();
                    } catch (Exception e) {
                        
                    }
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                    // Shows the placeholder and hides the empty ad container.
                    shimmerLayout(false);
                }

                @Override
                public void onBannerAdClicked() {

                }

                @Override
                public void onBannerAdScreenPresented() {

                }

                @Override
                public void onBannerAdScreenDismissed() {

                }

                @Override
                public void onBannerAdLeftApplication() {

                }
            });
            // Loading is asynchronous; the result arrives through the listener above.
            IronSource.loadBanner(mIronSourceBanner);
        } catch (Exception e){
            
        }
    }

    /**
     * InterstitialAd Method
     */
    public void buildInterstitialIron() {
        try {
            // Loads before registering the listener; the listener is what reloads after each
            // close.
            IronSource.loadInterstitial();
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {
                    // Reloads at once so the next showInterstitialIron call finds an ad ready.
                    IronSource.loadInterstitial();
                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
        } catch (Exception e){
            
        }
    }

    /**
     * OnRewardVideoEarned Method
     */
    public void buildRewardVideoIron() {
        // Only registers the listener; availability is reported through
        // onRewardedVideoAvailabilityChanged.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (onRewardIronEarned != null) {
                    onRewardIronEarned.onIronVideoClosed();
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Fires for both gains and losses of availability. Only a gain is a loaded video.
                if (available && onRewardIronEarned != null) {
                    onRewardIronEarned.onIronRewardLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The reward is separate from closing: onIronVideoClosed fires on close whether or
                // not this callback ran.
                if (onRewardIronEarned != null) {
                    onRewardIronEarned.onIronEarnedReward();
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                if (onRewardIronEarned != null) {
                    onRewardIronEarned.onIronRewardFailed(ironSourceError.getErrorMessage());
                }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });
    }

    /**
     * ShowRewardVideo Method
     */
    public void showRewardVideo() {
        // When no video is available nothing is shown and no listener callback fires, so callers
        // get no signal.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        }
    }

    /**
     * ShowInterstitialAd Method
     */
    public void showInterstitialIron(final Intent intent, final boolean isIntentFinished) {
        try {
            if (IronSource.isInterstitialReady()) {
                // The countdown dialog comes first; the interstitial appears only when its finish
                // callback runs, about 0.9 s later.
                dialogAd.showDialogAd();
                // The listener is set after show, but the countdown thread reads it only when it
                // ends, so it is in place by then.
                dialogAd.setOnDialogAdFinish(new DialogAd.OnDialogAdFinish() {
                    @Override
                    public void onDialogAdFinish() {
                        // The next activity is started, and this one optionally finished, before
                        // the interstitial is shown.
                        if (intent != null) {
                            activity.startActivity(intent);
                            if (isIntentFinished) {
                                activity.finish();
                            }
                        }
                        IronSource.showInterstitial();
                    }
                });
            } else {
                if (intent != null) {
                    activity.startActivity(intent);
                    if (isIntentFinished) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e){
            //Error
            if (intent != null) {
                // Any exception above, including one from a null dialog, still leads to the next
                // screen.
                activity.startActivity(intent);
                if (isIntentFinished) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * DisplayBanner Method
     */
    private void displayBannerIronSource() {
        if (mIronSourceBanner != null) {
            // A view can have only one parent, so detaching first keeps addView from throwing when
            // the banner is re-added.
            if (mIronSourceBanner.getParent() != null) {
                ((ViewGroup) mIronSourceBanner.getParent()).removeView(mIronSourceBanner);
            }

            shimmerLayout(true);
            layoutAd.removeAllViews();
            layoutAd.addView(mIronSourceBanner);
            layoutAd.invalidate();
        }
    }

    /**
     * Destroy BannerAd Method
     */
    public void destroyBannerAd() {
        if (mIronSourceBanner != null) {
            IronSource.destroyBanner(mIronSourceBanner);
            // The countdown dialog is dismissed here too, but only when a banner exists; without
            // one only a log line is written.
            if (dialogAd != null) {
                if (dialogAd.isShowing()){
                    dialogAd.dismiss();
                }
            }
        } else {
            logAd("destroyBannerAd : IronSourceBanner null.");
        }
    }

    /**
     * ShimmerLayout Method
     */
    private void shimmerLayout(boolean isShow){
        // The flag means show the ad: true hides the shimmer, and false shows it and hides the ad
        // container.
        if (isShow){
            shimmerAd.setVisibility(View.GONE);
            layoutAd.setVisibility(View.VISIBLE);
        } else {
            shimmerAd.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.GONE);
        }
    }

    /**
     * OnResume IronSource
     */
    public void onResumeIronSource() {
        // Forwards the activity's resume to the SDK; pair it with onPauseIronSource.
        IronSource.onResume(activity);
    }

    /**
     * OnPause IronSource
     */
    public void onPauseIronSource() {
        IronSource.onPause(activity);
    }

    /**
     * Log Ads
     */
    private void logAd(String message){
        Log.d(IronManager.class.getName(), message);
    }

    /**
     * Interface
     */
    public void setOnRewardIronEarned(OnRewardIronEarned onRewardIronEarned){
        this.onRewardIronEarned = onRewardIronEarned;
    }
}
