package com.weltavel.game.desktop;

import com.weltavel.game.AdsController;

/**
 * Stand-in for the ad network's banners, which the desktop does not have. It shows no ad and
 * prints each call on a line of its own.
 */
public class BannerAdsStandIn implements AdsController {

    @Override
    public void showBannerAd() {
        System.out.println("showBannerAd");
    }

    @Override
    public void hideBannerAd() {
        System.out.println("hideBannerAd");
    }

    @Override
    public void showBannerAdBottom() {
        System.out.println("showBannerAdBottom");
    }

    @Override
    public void hideBannerAdBottom() {
        System.out.println("hideBannerAdBottom");
    }
}
