/*
 * Callbacks for rewarded video load, reward, failure and close events.
 */
package com.fenneno.coloringbook.Ads;

public interface OnRewardIronEarned {
    void onIronEarnedReward();
    void onIronRewardLoaded();
    void onIronRewardFailed(String error);
    void onIronVideoClosed();
}
