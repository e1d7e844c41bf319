package com.weltavel.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.weltavel.game.LuckyJockeyMain;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Lucky Jockey");
        // The world that Menu and PlayGame draw in is 1024 by 640.
        config.setWindowedMode(1024, 640);
        // The race moves a fixed step per frame, as on a phone.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new LuckyJockeyMain(new BannerAdsStandIn()), config);
    }
}
