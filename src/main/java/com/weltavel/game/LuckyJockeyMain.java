package com.weltavel.game;

import com.badlogic.gdx.Game;

/**
 * The game itself. Each platform hands in its own AdsController, and the screens reach it
 * through getAdsController().
 */
public class LuckyJockeyMain extends Game {

    private final AdsController adsController;

    public LuckyJockeyMain(AdsController adsController) {
        this.adsController = adsController;
    }

    public AdsController getAdsController() {
        return adsController;
    }

    @Override
    public void create() {
        setScreen(new Menu(this));
    }
}
