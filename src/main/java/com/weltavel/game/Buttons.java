/*
 * Builds the scene2d button stages for the main menu and for the end-of-level overlay, placing and
 * scaling each button as fractions of the screen size. The first constructor makes Play, Sound,
 * Rate and Other-apps buttons; the second makes Next-level and Menu buttons bound to the running
 * PlayGame. Screen-changing clicks set the new screen first and then dispose the screen being
 * left, which disposes this stage too. Nothing may use the stage after those calls. Each
 * constructor loads its own textures and font, which dispose frees.
 */
package com.weltavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class Buttons extends Stage {
    /**
     * The game whose current screen the click handlers replace.
     */
    final LuckyJockeyMain game;
    Texture buttonUpImage;
    Texture buttonDownImage;
    BitmapFont font;
    /**
     * Opened by the Rate button; the market: scheme targets the store app on Android rather than a
     * web page.
     */
    private static final String GAME_URI_APP = "market://details?id=com.weltavel.game.android";
    private static final String GAME_URI_OTHER = "https://play.google.com/store/apps/developer?id=Example+Studio";

    /**
     * Only the first constructor fills buttonSoundOn, rateGame and otherApp. Only the second fills
     * backtomenu, and buttonPlayGame is used by both.
     */
    TextButton buttonPlayGame, buttonSoundOn, rateGame, otherApp, backtomenu;

    public Buttons(final LuckyJockeyMain aGame) {
        game = aGame;
        // getScreenWidth returns an int, so both divisions truncate. A 1062-pixel-wide screen
        // gives factorw 2 and factorh 3, and ww stays 180 because 3 is not above 3.
        float factorw = this.getViewport().getScreenWidth() / 531;
        float factorh = this.getViewport().getScreenWidth() / 320;
        float ww = 180;
        if(factorh > 3)
            ww = 170;
        buttonUpImage = new Texture("buttonUp.png");
        buttonDownImage = new Texture("buttonDown.png");

        font = new BitmapFont(Gdx.files.internal("alien.fnt"));
        font.getData().setScale(0.8f);

        Skin skin = new Skin();
        skin.add("button_up", buttonUpImage);
        skin.add("button_down", buttonDownImage);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = font;
        textButtonStyle.up = skin.getDrawable("button_up");
        textButtonStyle.down = skin.getDrawable("button_down");
        // The checked state reuses the up image, so a button left checked looks unpressed.
        textButtonStyle.checked = skin.getDrawable("button_up");


        buttonPlayGame = new TextButton("Play game", textButtonStyle);
        // x is ww/531 of the screen width and y is 215/320 of the height. With the 1062-pixel
        // width above, x = 1062*180/531 = 360.
        buttonPlayGame.setPosition((this.getViewport().getScreenWidth() * ww / 531),
                (this.getViewport().getScreenHeight() * 215 / 320));
        // A group ignores setScale unless transform is on. The scale is the mean of the two
        // factors times 0.8, so (2+3)/2*0.8 = 2.0.
        buttonPlayGame.setTransform(true);
        buttonPlayGame.setScale(((factorw + factorh) / 2) * 0.8f);
        this.addActor(buttonPlayGame);

        buttonPlayGame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Screen menu = game.getScreen();
                // The level is read from GlobalCore.level at click time.
                game.setScreen(new PlayGame(game, GlobalCore.level));
                // The next screen is built and set before the old Menu, and this stage with it, is
                // disposed.
                menu.dispose();
            }
        });

        // The label is fixed here from the flag, so a toggle has to rebuild the menu to show the
        // new text.
        if(GlobalCore.soundOn) {
            buttonSoundOn = new TextButton("Sound On", textButtonStyle);
        } else {
            buttonSoundOn = new TextButton("Sound Off", textButtonStyle);
        }
        buttonSoundOn.setPosition((this.getViewport().getScreenWidth() * ww / 531),
                (this.getViewport().getScreenHeight() * 160 / 320));
        buttonSoundOn.setTransform(true);
        buttonSoundOn.setScale(((factorw + factorh) / 2) * 0.8f);
        this.addActor(buttonSoundOn);

        buttonSoundOn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Flips the global flag, then swaps in a fresh Menu whose label reads the new
                // value. The old menu, and this stage with it, is disposed.
                if(GlobalCore.soundOn) {
                    GlobalCore.soundOn = false;
                } else {
                    GlobalCore.soundOn = true;
                }
                Screen menu = game.getScreen();
                game.setScreen(new Menu(game));
                menu.dispose();
            }
        });

        rateGame = new TextButton("Rate game", textButtonStyle);
        rateGame.setPosition((this.getViewport().getScreenWidth() * ww / 531),
                (this.getViewport().getScreenHeight() * 105 / 320));
        rateGame.setTransform(true);
        rateGame.setScale(((factorw + factorh) / 2) * 0.8f);
        this.addActor(rateGame);

        rateGame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The boolean result of openURI is ignored, so a failure to open leaves the menu
                // unchanged.
                Gdx.net.openURI(GAME_URI_APP);
            }
        });

        otherApp = new TextButton("Other apps", textButtonStyle);
        otherApp.setPosition(ww * this.getViewport().getScreenWidth() / 531,
                this.getViewport().getScreenHeight() * 50 / 320);
        otherApp.setTransform(true);
        otherApp.setScale(((factorw + factorh) / 2) * 0.8f);
        this.addActor(otherApp);

        otherApp.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.net.openURI(GAME_URI_OTHER);
            }
        });

    }

    /**
     * Level-end overlay with the same layout rules, a smaller font and higher positions.
     * currentlevel is the PlayGame that gets disposed once a choice is made.
     */
    public Buttons(final LuckyJockeyMain aGame, boolean levelEnd, final PlayGame currentlevel) {
        game = aGame;
        float factorw = this.getViewport().getScreenWidth() / 531;
        float factorh = this.getViewport().getScreenWidth() / 320;
        float ww = 180;
        if(factorh > 3)
            ww = 170;
        buttonUpImage = new Texture("buttonUp.png");
        buttonDownImage = new Texture("buttonDown.png");

        font = new BitmapFont(Gdx.files.internal("alien.fnt"));
        font.getData().setScale(0.6f);

        Skin skin = new Skin();
        skin.add("button_up", buttonUpImage);
        skin.add("button_down", buttonDownImage);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = font;
        textButtonStyle.up = skin.getDrawable("button_up");
        textButtonStyle.down = skin.getDrawable("button_down");
        textButtonStyle.checked = skin.getDrawable("button_up");


        buttonPlayGame = new TextButton("Next level", textButtonStyle);
        buttonPlayGame.setPosition((this.getViewport().getScreenWidth() * ww / 531),
                (this.getViewport().getScreenHeight() * 250 / 320));
        buttonPlayGame.setTransform(true);
        buttonPlayGame.setScale(((factorw + factorh) / 2) * 0.8f);
        this.addActor(buttonPlayGame);

        buttonPlayGame.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The next screen is set before the finished level and this stage are disposed,
                // and nothing may run on the stage after these calls.
                game.setScreen(new PlayGame(game, GlobalCore.level));
                currentlevel.dispose();
                dispose();
            }
        });

        backtomenu = new TextButton("MENU", textButtonStyle);
        backtomenu.setPosition(ww * this.getViewport().getScreenWidth() / 531,
                this.getViewport().getScreenHeight() * 190 / 320);
        backtomenu.setTransform(true);
        backtomenu.setScale(((factorw + factorh) / 2) * 0.8f);
        this.addActor(backtomenu);

        backtomenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Same order as Next level, but returning to a fresh Menu.
                game.setScreen(new Menu(game));
                currentlevel.dispose();
                dispose();
            }
        });

    }

    /**
     * Frees the stage, the font and the two button textures. The textures are the only things in
     * the skin that need freeing.
     */
    @Override
    public void dispose() {
        super.dispose();
        buttonUpImage.dispose();
        buttonDownImage.dispose();
        font.dispose();
    }
}
