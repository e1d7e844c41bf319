/*
 * Static helpers for loading animation frames from a JSON atlas, searching arrays, drawing
 * inclusive random integers, mapping world points into stage space and wrapping a scrolling x
 * offset.
 */
package com.weltavel.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public final class GameUtils {

    /**
     * Reads the first JSON child as a list of frames. Each frame's name holds a frame number
     * between the trimmer and the first dot, and its second child holds x, y, w, h. With trimmer
     * "_", the name "run_3.png" gives frame 3, stored at index 2. An empty trimmer parses from the
     * start of the name. Frame numbers must fill 1..numberofframes, or the index fails or a slot
     * stays null.
     */
    public static Animation<TextureRegion> getAnimation(String path, String texturepath, float duration, int numberofframes, String trimmer) {
        JsonValue jsonData = new JsonReader().parse(Gdx.files.internal(path));
        TextureRegion[] regions = new TextureRegion[numberofframes];
        int index, start, frameNumber;
        for (int i = 0; i < numberofframes; i++) {
            index = jsonData.get(0).get(i).name.indexOf(".");
            start = jsonData.get(0).get(i).name.indexOf(trimmer);
            if (trimmer.equals(""))
                start = -1;
            frameNumber = Integer.parseInt(jsonData.get(0).get(i).name.substring(start + 1, index));
            int x = jsonData.get(0).get(i).get(1).get(0).asInt();
            int y = jsonData.get(0).get(i).get(1).get(1).asInt();
            int w = jsonData.get(0).get(i).get(1).get(2).asInt();
            int h = jsonData.get(0).get(i).get(1).get(3).asInt();
            // Each frame loads its own Texture of the same file.
            Texture texture = new Texture(Gdx.files.internal(texturepath));
            TextureRegion region = new TextureRegion(texture, x, y, w, h);
            regions[frameNumber - 1] = region;
        }
        return new Animation<TextureRegion>(duration, regions);
    }

    /**
     * Returns the first index whose element equals valueToFind, or -1. valueToFind must not be
     * null, while null elements are fine.
     */
    public static <T> int findIndex(T[] arr, T valueToFind) {
        for (int i = 0; i < arr.length; i++) {
            if (valueToFind.equals(arr[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both ends are inclusive, so (2, 5) yields 2 to 5. Equal bounds also throw.
     */
    public static int getRandomNumberInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    /**
     * Projects a world point to screen space with the game camera, then back into stage space.
     * project counts y up from the bottom and unproject counts it down from the top, so y is
     * flipped between them.
     */
    public static Vector3 getStageCoords(Vector2 worldPoint, Camera gameCamera, Stage stage) {
        Vector3 v3 = new Vector3(worldPoint.x, worldPoint.y, 0);
        v3 = gameCamera.project(v3);
        v3.y = Gdx.graphics.getHeight() - v3.y;
        return stage.getCamera().unproject(v3);
    }

    /**
     * Wraps an offset into [-w, w). With speed 8, inc 30 and w 100: -240 % 200 is -40, +200 gives
     * 160, -100 gives 60. With start true the result is -40, so two copies sit w apart.
     */
    public static int getXPosition(int speed, int w, boolean start, float inc) {
        float pos;

        if (start) {
            pos = -speed * inc + w;
        } else {
            pos = -speed * inc;
        }

        float range = w * 2;
        // Java's % keeps the sign of the dividend, hence the correction for negatives.
        pos = pos % range;
        if (pos < 0) {
            pos += range;
        }
        pos -= w;
        return (int) pos;
    }
}
