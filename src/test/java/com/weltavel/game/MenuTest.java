/*
 * Drives the Menu screen with taps and rendered frames on TestGdx's headless setup. It checks the
 * banner calls, that the play button leads to a race at the stored level, that the sound button
 * changes both its flag and whether races make any Music, and that the link buttons open their
 * addresses.
 */
package com.weltavel.game;

import static com.weltavel.game.TestGdx.frames;
import static com.weltavel.game.TestGdx.music;
import static com.weltavel.game.TestGdx.obstacleAhead;
import static com.weltavel.game.TestGdx.startRace;
import static com.weltavel.game.TestGdx.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    TestGdx.RecordingAds ads;
    LuckyJockeyMain game;

    @Before
    public void setUp() {
        TestGdx.setUp();
        ads = new TestGdx.RecordingAds();
        game = TestGdx.startGame(ads);
    }

    /**
     * Valid only while the Menu is the current screen; after a tap on play, the cast would fail.
     */
    Menu menu() {
        return (Menu) game.getScreen();
    }

    @Test
    public void startShowsTheMenuAndTheTopBannerOnce() {
        // Building the Menu hides the bottom banner at once, while the top banner waits for
        // rendering and is shown only once in three frames.
        assertEquals(Arrays.asList("hideBannerAdBottom"), ads.calls);
        frames(menu(), 3);
        assertEquals(Arrays.asList("hideBannerAdBottom", "showBannerAd"), ads.calls);
    }

    @Test
    public void playGameOpensTheLobbyThenTheRace() {
        GlobalCore.level = 3;
        tap(menu().buttons, menu().buttons.buttonPlayGame);
        PlayGame race = (PlayGame) game.getScreen();
        // The race takes its level from GlobalCore.level at the moment of the tap.
        assertEquals(3, race.level);
        ads.calls.clear();
        frames(race, 1);
        assertEquals(Arrays.asList("hideBannerAd", "showBannerAdBottom"), ads.calls);
        // 880 frames is less than the 15 s countdown at 60 frames a second, so the horse is still
        // at its start.
        frames(race, 880);
        assertEquals(0, race.position);
        startRace(race);
        assertTrue(race.position > 0);
        // When the countdown ends, both banners are hidden, the top one first.
        assertEquals(Arrays.asList("hideBannerAd", "showBannerAdBottom", "hideBannerAd", "hideBannerAdBottom"), ads.calls);
    }

    @Test
    public void soundButtonFlipsTheFlagAndItsLabel() {
        int textures = Texture.getNumManagedTextures();
        tap(menu().buttons, menu().buttons.buttonSoundOn);
        assertFalse(GlobalCore.soundOn);
        // The label changes in place, and no texture is loaded for the new state.
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals("Sound Off", menu().buttons.buttonSoundOn.getText().toString());
        tap(menu().buttons, menu().buttons.buttonSoundOn);
        assertTrue(GlobalCore.soundOn);
        assertEquals("Sound On", menu().buttons.buttonSoundOn.getText().toString());
    }

    @Test
    public void raceWithSoundOnPlaysItsThreeSounds() {
        tap(menu().buttons, menu().buttons.buttonPlayGame);
        PlayGame race = (PlayGame) game.getScreen();
        // With sound on, building a race makes exactly three Music objects, which TestGdx.music
        // keeps in creation order.
        assertEquals(3, music.size());
        startRace(race);
        verify(music.get(0), atLeastOnce()).play();
        verify(music.get(1), atLeastOnce()).play();
        // The third Music plays on a crash, and race.dispose() disposes it.
        obstacleAhead(race);
        frames(race, 1);
        verify(music.get(2)).play();
        race.dispose();
        verify(music.get(2)).dispose();
    }

    @Test
    public void raceWithSoundOffMakesNoSoundAndStillRuns() {
        tap(menu().buttons, menu().buttons.buttonSoundOn);
        tap(menu().buttons, menu().buttons.buttonPlayGame);
        PlayGame race = (PlayGame) game.getScreen();
        startRace(race);
        int start = race.position;
        obstacleAhead(race);
        frames(race, 100);
        assertFalse(race.boom);
        assertTrue(race.position > start);
        race.dispose();
        // With sound off, Gdx.audio is not asked for any Music, even by dispose.
        assertTrue(music.isEmpty());
    }

    @Test
    public void rateGameAndOtherAppsOpenTheirLinks() {
        // Each tap hands a fixed address to Gdx.net.openURI.
        tap(menu().buttons, menu().buttons.rateGame);
        verify(Gdx.net).openURI("market://details?id=com.weltavel.game.android");
        tap(menu().buttons, menu().buttons.otherApp);
        verify(Gdx.net).openURI("https://play.google.com/store/apps/developer?id=Example+Studio");
    }
}
