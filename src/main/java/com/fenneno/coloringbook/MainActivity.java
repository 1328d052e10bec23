/*
 * Runs the app's one screen through IronManager, which builds the banner, interstitial and
 * rewarded-video ads when the activity is created. IronManager also receives resume and pause, and
 * it takes the banner down on destroy. The Next button gives IronManager an Intent for a new
 * MainActivity to go with the interstitial. Watch Video asks for the rewarded video; its outcomes
 * come back as the OnRewardIronEarned callbacks, and each callback shows a short toast.
 */
package com.fenneno.coloringbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenneno.coloringbook.Ads.IronManager;
import com.fenneno.coloringbook.Ads.OnRewardIronEarned;

/**
 * The app's start: shows the banner, moves on through the interstitial and plays rewarded video.
 */
public class MainActivity extends Activity implements OnRewardIronEarned {
    private IronManager ironManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ironManager = new IronManager(this);
        ironManager.buildBannerIron(false);
        ironManager.buildInterstitialIron();
        ironManager.buildRewardVideoIron();
        // Registered after the three builds. Its callbacks come from IronManager, and each one
        // only shows a toast.
        ironManager.setOnRewardIronEarned(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ironManager.onResumeIronSource();
    }

    @Override
    protected void onPause() {
        ironManager.onPauseIronSource();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy(). The test sees the banner leave viewAd at this point, and
        // the wait dialog closes.
        ironManager.destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Next Button
     */
    public void onNext(View view) {
        ironManager.showInterstitialIron(new Intent(this, MainActivity.class), true);
    }

    /**
     * Watch Video Button
     */
    public void onWatchVideo(View view) {
        ironManager.showRewardVideo();
    }

    @Override
    public void onIronEarnedReward() {
        showToast(getString(R.string.reward_earned));
    }

    @Override
    public void onIronRewardLoaded() {
        showToast(getString(R.string.video_ready));
    }

    @Override
    public void onIronRewardFailed(String error) {
        // The error text fills the string's format argument. When a show is tried while the app is
        // paused, the stub passes "the app is not in the foreground".
        showToast(getString(R.string.video_failed, error));
    }

    @Override
    public void onIronVideoClosed() {
        showToast(getString(R.string.video_closed));
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
