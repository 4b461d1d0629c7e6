package com.w.wp;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the main banner slot once its banner has loaded and hides it when the load fails.
 */
public final class BannerListener extends AdListener {
    public final ViewGroup slot;

    public BannerListener(ViewGroup slot) {
        this.slot = slot;
    }

    @Override
    public void onAdLoaded() {
        // The slot shows only after a banner loaded, so no empty frame appears first.
        slot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE rather than INVISIBLE, so a failed slot takes no layout space.
        slot.setVisibility(View.GONE);
    }
}
