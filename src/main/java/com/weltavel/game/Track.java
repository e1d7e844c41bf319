/*
 * Holds a track piece's x position and texture; MakeTracks lays out howmany pieces at random
 * increasing x positions with random textures.
 */
package com.weltavel.game;

import com.badlogic.gdx.graphics.Texture;

public class Track {
    private int x;
    private Texture tex;

    public Track(int x, Texture tex) {
        this.x = x;
        this.tex = tex;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public Texture getTex() {
        return tex;
    }

    public void setTex(Texture tex) {
        this.tex = tex;
    }

    /**
     * Each piece takes one of the four textures with equal odds. It sits 600 to 30000/howmany
     * units after the previous piece, starting from 1000, so howmany 10 gives gaps of 600-3000 and
     * a first x of 1600-4000. A howmany of 50 or more makes the upper bound at most 600, so the
     * range call throws, while 0 returns an empty array.
     */
    public static Track[] MakeTracks(Texture track1, Texture track2, Texture track3, Texture trackBG, int howmany) {
        Track[] mytracks = new Track[howmany];
        int incrementX = 1000;
        int tex = 0;
        Texture currentT = track1;
        for (int i = 0; i < mytracks.length; i++) {
            tex = GameUtils.getRandomNumberInRange(1, 4);
            switch (tex) {
                case 1:
                    currentT = track1;
                    break;
                case 2:
                    currentT = track2;
                    break;
                case 3:
                    currentT = track3;
                    break;
                case 4:
                    currentT = trackBG;
                    break;
            }
            incrementX += GameUtils.getRandomNumberInRange(600, 30000 / howmany);
            mytracks[i] = new Track(incrementX, currentT);
        }
        return mytracks;
    }
}
