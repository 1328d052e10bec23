/*
 * Stand-in for the IronSource mediation SDK, which no registry serves: a plain local ad
 * service with only the members the app calls. It serves no real ads. Callbacks reach the
 * listeners posted to the main looper, never inside the call that caused them.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { BANNER, INTERSTITIAL, REWARDED_VIDEO }

    private static String appKey, userId;
    private static final Set<AD_UNIT> adUnits = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady, rewardedVideoAvailable, foreground;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getAdvertiserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Keeps the key and the units named, and starts the ad state afresh. */
    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        adUnits.clear();
        adUnits.addAll(Arrays.asList(units));
        interstitialReady = false;
        rewardedVideoAvailable = false;
        if (refusal(AD_UNIT.REWARDED_VIDEO) == null) {
            // The video becomes available on the next looper turn with nothing downloaded, unlike
            // the real SDK, which has to load an ad over the network first.
            post(() -> setRewardedVideoAvailable(true));
        }
    }

    /** Why a unit does not serve, or null when it does. */
    private static String refusal(AD_UNIT unit) {
        if (appKey == null || appKey.isEmpty()) {
            return "init was given no app key";
        }
        return adUnits.contains(unit) ? null : "init did not name the " + unit + " unit";
    }

    /** Why an ad cannot be shown, or null when it can. */
    private static String showRefusal(boolean ready, String notReady) {
        return !ready ? notReady : !foreground ? "the app is not in the foreground" : null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        final String refusal = refusal(AD_UNIT.BANNER);
        post(() -> {
            BannerListener listener = banner.getBannerListener();
            if (listener == null) {
                return;
            }
            if (refusal == null) {
                listener.onBannerAdLoaded();
            } else {
                listener.onBannerAdLoadFailed(new IronSourceError(refusal));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner.setBannerListener(null);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final String refusal = refusal(AD_UNIT.INTERSTITIAL);
        post(() -> {
            if (refusal == null) {
                interstitialReady = true;
            }
            if (interstitialListener == null) {
                return;
            }
            if (refusal == null) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(refusal));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        final String refusal = showRefusal(interstitialReady, "no interstitial is ready");
        if (refusal == null) {
            interstitialReady = false;
        }
        post(() -> {
            InterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            if (refusal == null) {
                // Opened, succeeded and closed arrive together with nothing shown on screen. In
                // the real SDK a full-screen ad appears, and closed comes only when the user
                // dismisses it.
                listener.onInterstitialAdOpened();
                listener.onInterstitialAdShowSucceeded();
                listener.onInterstitialAdClosed();
            } else {
                listener.onInterstitialAdShowFailed(new IronSourceError(refusal));
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    private static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }

    public static void showRewardedVideo() {
        final String refusal = showRefusal(rewardedVideoAvailable, "no rewarded video is available");
        if (refusal == null) {
            rewardedVideoAvailable = false;
        }
        post(() -> {
            RewardedVideoListener listener = rewardedVideoListener;
            if (listener == null) {
                return;
            }
            if (refusal != null) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(refusal));
                return;
            }
            // The whole watch sequence, reward included, runs in one posted turn with no video
            // played. Availability then drops and comes back at once, while the real SDK reports
            // these only as the user watches and a new ad loads.
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
            setRewardedVideoAvailable(false);
            // The next video is ready at once.
            setRewardedVideoAvailable(true);
        });
    }

    public static void onResume(Activity activity) {
        foreground = true;
    }

    public static void onPause(Activity activity) {
        foreground = false;
    }
}
