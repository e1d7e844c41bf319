/*
 * Main menu screen that draws a background, title and credit line with its own camera and batch,
 * then draws the Buttons stage on top, which also receives input. The bottom banner is hidden when
 * the menu is built, and the top banner is requested on the first render. dispose frees the fonts,
 * batch, background and button stage.
 */
package com.weltavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class Menu implements Screen {

    final LuckyJockeyMain game;

    Texture bgImage;
    SpriteBatch batch;
    OrthographicCamera camera;

    BitmapFont font;
    BitmapFont font2;
    Buttons buttons;
    boolean showads = false;

    public Menu(final LuckyJockeyMain aGame) {
        game = aGame;
        game.getAdsController().hideBannerAdBottom();

        batch = new SpriteBatch();

        font = new BitmapFont(Gdx.files.internal("alien.fnt"));
        font.getData().setScale(0.7f);

        font2 = new BitmapFont(Gdx.files.internal("alien.fnt"));
        font2.getData().setScale(1.9f);

        camera = new OrthographicCamera();
        // Fixed 1024x640 world with y up, so the draw coordinates in render are in these units
        // whatever the window size.
        camera.setToOrtho(false, 1024, 640);
        new FitViewport(1024, 640, camera);

        createBackground();
        buttons = new Buttons(game);
        // Button clicks arrive only while this stage is the input processor.
        Gdx.input.setInputProcessor(buttons);
    }

    private void createBackground() {
        bgImage = new Texture("menubackground.jpg");
    }

    @Override
    public void render(float delta) {
        // showads limits the banner request to the first frame rather than every render.
        if(!showads) {
            game.getAdsController().showBannerAd();
            showads = true;
        }
        Gdx.gl.glClearColor(0, 0, .2f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        batch.setProjectionMatrix(this.camera.combined);
        batch.begin();
        batch.draw(bgImage, 0, 0);
        font2.draw(batch, "Lucky Jockey", 280, 600);
        font.draw(batch, "Example Studio 2020", 370, 30);
        batch.end();
        // Drawn after batch.end because the stage renders with its own batch and camera.
        buttons.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        font.dispose();
        font2.dispose();
        batch.dispose();
        bgImage.dispose();
        buttons.dispose();
    }
}
