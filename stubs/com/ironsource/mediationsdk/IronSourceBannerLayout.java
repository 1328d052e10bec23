/*
 * Stand-in for the IronSource SDK's banner view (see IronSource.java in this folder): one plain
 * orange block of the banner's size.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends View {
    private final int width, height;
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        width = Math.round(size.widthDp * density);
        height = Math.round(size.heightDp * density);
        // Draws only a plain orange block of the size in pixels, where the SDK's layout holds the
        // loaded ad.
        setBackgroundColor(0xFFFF9800);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    BannerListener getBannerListener() {
        return bannerListener;
    }
}
