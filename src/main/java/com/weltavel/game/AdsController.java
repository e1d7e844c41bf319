/*
 * Platform hook for showing and hiding the top and bottom banner ads.
 */
package com.weltavel.game;

public interface AdsController {

    void showBannerAd();
    void hideBannerAd();

    void showBannerAdBottom();
    void hideBannerAdBottom();

}
