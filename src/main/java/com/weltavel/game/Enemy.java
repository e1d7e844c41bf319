/*
 * Holds one opponent's position, stamina, jump chance, speed, frame indices and state; MakeEnemys
 * builds three at one difficulty.
 */
package com.weltavel.game;

public class Enemy {
    public int x = 341, stamina_def, stamina, chance, speed, lastFrameIndex, currentFrameIndex;
    public float boomtime, stateTimeJump;
    public state status;

    public Enemy(int difficulty) {
        // Integer division keeps the hundreds: a roll of 700 gives 7, times (1 + 99) at difficulty
        // 1, which is 700. chance needs difficulty above -3, or the range call throws.
        this.stamina_def = GameUtils.getRandomNumberInRange(500, 900) / 100 * (difficulty + 99);
        this.stamina = stamina_def;
        this.chance = GameUtils.getRandomNumberInRange(2, 5 + difficulty);
        this.speed = 8;
        this.status = state.DEFAULT;
        this.stateTimeJump = 0f;
    }

    public enum state {
        BOOM,
        RUN,
        JUMP,
        DEFAULT
    }

    public static Enemy[] MakeEnemys(int difficulty) {
        Enemy[] enemies = new Enemy[3];
        enemies[0] = new Enemy(difficulty);
        enemies[1] = new Enemy(difficulty);
        enemies[2] = new Enemy(difficulty);
        return enemies;
    }
}
