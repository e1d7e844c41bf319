/*
 * Checks GameUtils, Track and Enemy without a screen. It covers frame order from atlas
 * descriptions, x wrapping, camera-to-stage conversion, the inclusive random range, track spacing
 * and enemy stats by difficulty.
 */
package com.weltavel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;

public class RulesTest {

    @Before
    public void setUp() {
        TestGdx.setUp();
    }

    @Test
    public void getAnimationPutsEachFrameInTheSlotItsNameNumbers() {
        // Both descriptions, read with "n" and with an empty string as the last argument, must put
        // the region at x 0 in slot 0 and the one at x 10 in slot 1.
        Animation<TextureRegion> trimmed = GameUtils.getAnimation("reversed_trimmed.json", "kon.png", 0.1f, 2, "n");
        Animation<TextureRegion> plain = GameUtils.getAnimation("reversed_plain.json", "kon.png", 0.1f, 2, "");
        for (Animation<TextureRegion> animation : new Animation[] {trimmed, plain}) {
            assertEquals(0, animation.getKeyFrames()[0].getRegionX());
            assertEquals(10, animation.getKeyFrames()[1].getRegionX());
        }
    }

    @Test
    public void getXPositionWrapsIntoMinusWToW() {
        assertEquals(50, GameUtils.getXPosition(10, 100, false, 5));
        assertEquals(-50, GameUtils.getXPosition(10, 100, true, 5));
        // The flag only flips the sign, from 50 to -50. A value of 200, past the width 100, comes
        // back as -100, inside -100 to 100.
        assertEquals(-100, GameUtils.getXPosition(200, 100, false, 1));
    }

    @Test
    public void stageCoordsKeepAPointWhereTheGameCameraDrawsIt() {
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, 1024, 640);
        camera.update();
        // When the camera matches the 1024 by 640 display, a point keeps its coordinates on the
        // stage.
        Vector3 point = GameUtils.getStageCoords(new Vector2(100, 200), camera, new Stage());
        assertEquals(100, point.x, 0.01f);
        assertEquals(200, point.y, 0.01f);
    }

    @Test
    public void randomNumberCoversBothEnds() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            // 1000 draws from 2..5 must hit all four values, so both bounds are included.
            seen.add(GameUtils.getRandomNumberInRange(2, 5));
        }
        assertEquals(new HashSet<>(Arrays.asList(2, 3, 4, 5)), seen);
    }

    @Test(expected = IllegalArgumentException.class)
    public void randomNumberRefusesAnEmptyRange() {
        GameUtils.getRandomNumberInRange(5, 5);
    }

    @Test
    public void tracksGrowWithGapsWithinTheirRange() {
        // The first track lies 600 to 2307 px past 1000, and each later one that far past the one
        // before; 2307 is 30000 / 13 in integer division.
        Track[] tracks = Track.MakeTracks(null, null, null, null, 13);
        assertEquals(13, tracks.length);
        int x = 1000;
        for (Track track : tracks) {
            int gap = track.getX() - x;
            assertTrue("gap " + gap, gap >= 600 && gap <= 30000 / 13);
            x = track.getX();
        }
    }

    @Test
    public void enemiesFollowTheDifficulty() {
        for (int difficulty : new int[] {1, 11}) {
            for (Enemy enemy : Enemy.MakeEnemys(difficulty)) {
                // stamina_def is 5 to 9 times difficulty + 99. At difficulty 1 that gives 500 to
                // 900 in steps of 100, with chance 2 to 6; at 11 it gives 550 to 990, with chance
                // 2 to 16.
                assertEquals(0, enemy.stamina_def % (difficulty + 99));
                int rolled = enemy.stamina_def / (difficulty + 99);
                assertTrue("roll " + rolled, rolled >= 5 && rolled <= 9);
                assertEquals(enemy.stamina_def, enemy.stamina);
                assertTrue("chance " + enemy.chance, enemy.chance >= 2 && enemy.chance <= 5 + difficulty);
            }
        }
    }
}
