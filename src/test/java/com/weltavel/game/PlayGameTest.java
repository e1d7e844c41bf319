/*
 * Plays single races frame by frame from a running start. setUp taps play on the Menu, records how
 * many textures the Menu holds, and runs the countdown with the random obstacles removed. The
 * tests then set stamina, position or enemy x directly, hold a touch, and read movement, crash,
 * score, place and button state.
 */
package com.weltavel.game;

import static com.weltavel.game.TestGdx.frames;
import static com.weltavel.game.TestGdx.obstacleAhead;
import static com.weltavel.game.TestGdx.startRace;
import static com.weltavel.game.TestGdx.tap;
import static com.weltavel.game.TestGdx.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Texture;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;

public class PlayGameTest {

    TestGdx.RecordingAds ads;
    LuckyJockeyMain game;
    PlayGame race;
    int menuTextures;

    @Before
    public void setUp() {
        TestGdx.setUp();
        ads = new TestGdx.RecordingAds();
        game = TestGdx.startGame(ads);
        Menu menu = (Menu) game.getScreen();
        menuTextures = Texture.getNumManagedTextures();
        tap(menu.buttons, menu.buttons.buttonPlayGame);
        race = (PlayGame) game.getScreen();
        startRace(race);
    }

    /** Puts the player past the finish, with this many of the computer horses ahead. */
    void finish(int ahead) {
        // Putting the position 201 past trackLength ends the race. Each enemy sits 100 px before
        // or behind position + 341, the offset that obstacleAhead also adds. So with ahead = 1,
        // enemy 0 is at position + 441 and the others are at position + 241.
        race.position = race.trackLength + 201;
        for (int i = 0; i < race.allEnemys.length; i++) {
            race.allEnemys[i].x = race.position + 341 + (i < ahead ? 100 : -100);
        }
    }

    @Test
    public void lowerHalfRunsWhileStaminaLasts() {
        race.player_stamina = 15;
        // y 600 is in the lower half of the 640-high screen, counted from the top.
        touch(300, 600);
        frames(race, 1);
        int position = race.position;
        frames(race, 1);
        // A running frame moves 10 px. After the second frame stamina is down to 6; on the third
        // the horse is back to the 8 px step and regains one.
        assertEquals(position + 10, race.position);
        assertEquals(6, race.player_stamina);
        frames(race, 1);
        assertEquals(position + 18, race.position);
        assertEquals(7, race.player_stamina);
        touch(0, -1);
        frames(race, 1);
        assertFalse(race.pressed_run);
    }

    @Test
    public void upperHalfJumpsOnlyWithFiftyStamina() {
        // Standing regenerates one stamina before the touch is read.
        race.player_stamina = 48;
        touch(300, 100);
        // 48 plus the one regained is 49, short of the 50 a jump needs; 49 plus one reaches it.
        frames(race, 1);
        assertFalse(race.pressed_jump);
        race.player_stamina = 49;
        frames(race, 1);
        assertTrue(race.pressed_jump);
        touch(0, -1);
        while (race.pressed_jump) {
            frames(race, 1);
        }
        // A jump that starts with 50 stamina ends with 0.
        assertEquals(0, race.player_stamina);
    }

    @Test
    public void obstacleOnTheGroundCrashesTheHorse() {
        obstacleAhead(race);
        frames(race, 1);
        assertTrue(race.boom);
        assertEquals(0, race.gamescore);
        race.player_stamina = 500;
        // A crash on the ground scores nothing, drains even 500 stamina to 0, and is over within
        // 83 frames.
        frames(race, 82);
        assertFalse(race.boom);
        assertEquals(0, race.player_stamina);
    }

    @Test
    public void obstacleClearedInTheAirScoresFifty() {
        touch(300, 100);
        frames(race, 1);
        touch(0, -1);
        // At positionY 100 the horse is high enough for the same obstacle to pass under it and add
        // 50 to the score.
        while (race.positionY < 100) {
            frames(race, 1);
        }
        obstacleAhead(race);
        frames(race, 1);
        assertFalse(race.boom);
        assertEquals(50, race.gamescore);
    }

    @Test
    public void aWinRaisesTheLevelOnce() {
        ads.calls.clear();
        finish(0);
        frames(race, 5);
        assertEquals("1 place", race.timerLabel.getText().toString());
        assertEquals(2, GlobalCore.level);
        assertEquals("Next level", race.buttons.buttonPlayGame.getText().toString());
        // Within five frames of a win, the level rises once, from 1 to 2, and only the bottom
        // banner is shown.
        assertEquals(Collections.singletonList("showBannerAdBottom"), ads.calls);
        // The race stays over: no more play time, and the horse is not heard again.
        float playtime = GlobalCore.playtime;
        clearInvocations(TestGdx.music.get(1));
        frames(race, 5);
        assertEquals(playtime, GlobalCore.playtime, 0f);
        verify(TestGdx.music.get(1), never()).play();
    }

    @Test
    public void aLossCountsTheHorsesAheadAndOffersARestart() {
        finish(1);
        frames(race, 2);
        assertEquals("2 place", race.timerLabel.getText().toString());
        // One enemy ahead gives second place and leaves the level at 1.
        assertEquals(1, GlobalCore.level);
        assertEquals("Restart", race.buttons.buttonPlayGame.getText().toString());
    }

    @Test
    public void levelEndButtonsWorkOnlyAfterTheRace() {
        // Before the finish, the level-end button does nothing and the same race stays on screen.
        tap(race.buttons, race.buttons.buttonPlayGame);
        assertSame(race, game.getScreen());
        finish(0);
        frames(race, 1);
        tap(race.buttons, race.buttons.buttonPlayGame);
        PlayGame next = (PlayGame) game.getScreen();
        // After a win, the button starts a new race at the raised level.
        assertEquals(2, next.level);
        startRace(next);
        race = next;
        finish(1);
        frames(race, 1);
        tap(race.buttons, race.buttons.backtomenu);
        assertTrue(game.getScreen() instanceof Menu);
        // The first Menu and both races have freed all that they loaded.
        assertEquals(menuTextures, Texture.getNumManagedTextures());
    }
}
