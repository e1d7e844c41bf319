package com.weltavel.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets libGDX's statics for tests without a screen: resources from the classpath, a GL that
 * compiles every shader and draws nothing, a 1024 x 640 display at 60 frames a second. Its
 * textures get a handle, so Texture.getNumManagedTextures() counts those not yet disposed.
 */
final class TestGdx {

    static final float DELTA = 1 / 60f;

    /** The Music objects that Gdx.audio handed out, in the order they were made. */
    static final List<Music> music = new ArrayList<>();

    static void setUp() {
        GdxNativesLoader.load();
        Gdx.app = mock(Application.class);
        Gdx.files = new HeadlessFiles();
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(1024);
        when(Gdx.graphics.getHeight()).thenReturn(640);
        when(Gdx.graphics.getDeltaTime()).thenReturn(DELTA);
        Gdx.input = mock(Input.class);
        Gdx.net = mock(Net.class);
        Gdx.audio = mock(Audio.class);
        music.clear();
        when(Gdx.audio.newMusic(any())).thenAnswer(i -> {
            Music m = mock(Music.class);
            music.add(m);
            return m;
        });
        GlobalCore.soundOn = true;
        GlobalCore.level = 1;
        GlobalCore.playtime = 0;
    }

    /** Starts the game as the launcher does, with this AdsController. */
    static LuckyJockeyMain startGame(AdsController ads) {
        LuckyJockeyMain game = new LuckyJockeyMain(ads);
        game.create();
        return game;
    }

    /** Touches the middle of an actor and lets go, as a finger on the stage would. */
    static void tap(Stage stage, Actor actor) {
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
    }

    /** Holds a touch at this screen point, or none when y is negative. */
    static void touch(int x, int y) {
        when(Gdx.input.isTouched()).thenReturn(y >= 0);
        when(Gdx.input.getX()).thenReturn(x);
        when(Gdx.input.getY()).thenReturn(y);
    }

    static void frames(Screen screen, int count) {
        for (int i = 0; i < count; i++) {
            screen.render(DELTA);
        }
    }

    /** Plays the 15 s countdown, and clears the random obstacles off the track. */
    static void startRace(PlayGame race) {
        frames(race, 905);
        race.allTracks = new Track[0];
    }

    /** An obstacle that the player's horse reaches on the next frame's 8 px step. */
    static void obstacleAhead(PlayGame race) {
        race.allTracks = new Track[] {new Track(race.position + 8 + 341 + 70 + 5, race.redTrack)};
    }

    static final class RecordingAds implements AdsController {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showBannerAd() {
            calls.add("showBannerAd");
        }

        @Override
        public void hideBannerAd() {
            calls.add("hideBannerAd");
        }

        @Override
        public void showBannerAdBottom() {
            calls.add("showBannerAdBottom");
        }

        @Override
        public void hideBannerAdBottom() {
            calls.add("hideBannerAdBottom");
        }
    }
}
