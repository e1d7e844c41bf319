/*
 * Process-wide mutable state: sound flag, current level starting at 1, and play time.
 */
package com.weltavel.game;

public class GlobalCore {
    public static boolean soundOn = true;
    public static int level = 1;
    public static float playtime = 0;
}
