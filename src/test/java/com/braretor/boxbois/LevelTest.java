/*
 * Tests the level map and what a battle started from it pays. levelButton maps a level index to
 * the view id LevelSelect2 assigns, shows searches a view tree for a text, and playLevel goes from
 * a fresh main menu through the map into that level's GameActivity. Other test classes reuse
 * playLevel, which needs Statics.maxLevel to be at least the level index, or the map button has no
 * click listener.
 */
package com.braretor.boxbois;

import Control.Statics;
import Control.StorablePChar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The level map and the battles a player starts from it. */
public class LevelTest extends GameTest {
    /** The view id LevelSelect2 gives the button of level index i. */
    static int levelButton(int i) {
        // Index 0 maps to 10 and every other index to 9 + 3i, so index 1 is 12, index 5 is 24 and
        // index 69 is 216, with 217 holding that level's number text.
        return i == 0 ? 10 : 9 + 3 * i;
    }

    /** Whether a text reads s anywhere on the screen. */
    static boolean shows(View view, String s) {
        // Depth-first search: a TextView matches only when its whole text equals s, and any
        // ViewGroup is searched child by child until the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(s)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), s)) return true;
        }
        return false;
    }

    static GameActivity playLevel(int i) throws Exception {
        MainActivity menu = start(MainActivity.class);
        tap(menu, R.id.levelSelect);
        LevelSelect2 select = next(menu);
        tap(select, levelButton(i));
        return next(select);
    }

    @Test
    public void mapLocksTheLevelsNotYetReached() {
        start(MainActivity.class);
        LevelSelect2 select = start(LevelSelect2.class);
        assertEquals("70", text(select, levelButton(69) + 1));
        assertTrue(select.findViewById(levelButton(0)).hasOnClickListeners());
        assertFalse(select.findViewById(levelButton(1)).hasOnClickListeners());
    }

    /**
     * A first win pays 20 gold (10 + 20 = 30 coins) and 10 XP, unlocks level 2 and gives a level 2
     * BANDIT. A replay pays half, 10 gold and 5 XP (40 coins), gives no first-win message and
     * leaves maxLevel at 1.
     */
    @Test
    public void firstWinPaysUnlocksAndRewards() throws Exception {
        GameActivity game = playLevel(0);
        StorablePChar slime = Statics.Collection.get(0);
        play(60);
        assertEquals("VICTORY", text(game, R.id.messageText));
        assertEquals("Gold : 20\nXP : 10", text(game, R.id.messageText2));
        assertEquals(30, Statics.getCoins());
        assertEquals(10, slime.XP);
        assertEquals(1, Statics.maxLevel);
        assertEquals(View.VISIBLE, game.findViewById(R.id.unlockImg).getVisibility());
        assertEquals("Level 2", text(game, R.id.unlockTextName));
        StorablePChar reward = Statics.Collection.get(Statics.Collection.size() - 1);
        assertEquals("BANDIT", reward.className);
        assertEquals(2, reward.level);
        assertTrue(shows(game.findViewById(R.id.cl), "First win!"));

        tap(game, R.id.levelRestartButton);
        game = next(game);
        play(60);
        assertEquals("Gold : 10\nXP : 5", text(game, R.id.messageText2));
        assertFalse(shows(game.findViewById(R.id.cl), "First win!"));
        assertEquals(40, Statics.getCoins());
        assertEquals(1, Statics.maxLevel);
    }

    /**
     * The starting team loses level index 5. A loss pays nothing, so coins stay at 10, and the
     * First loss tutorial appears only on the first loss.
     */
    @Test
    public void lossShowsYouLoseAndItsTutorialOnce() throws Exception {
        start(MainActivity.class);
        Statics.maxLevel = 5;
        GameActivity game = playLevel(5);
        play(60);
        assertEquals("YOU LOSE", text(game, R.id.messageText));
        assertEquals(10, Statics.getCoins());
        assertTrue(shows(game.findViewById(R.id.cl), "First loss..."));
        tap(game, R.id.levelExitButton);
        LevelSelect2 select = next(game);
        tap(select, levelButton(5));
        game = next(select);
        play(60);
        assertEquals("YOU LOSE", text(game, R.id.messageText));
        assertFalse(shows(game.findViewById(R.id.cl), "First loss..."));
        assertEquals(View.VISIBLE, game.findViewById(R.id.levelExitButton).getVisibility());
    }
}
