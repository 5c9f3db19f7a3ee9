/*
 * Tests the infinite dungeon after 39 cleared levels: floors are entered one after another with
 * NEXT FLOOR, and each win pays and raises maxInfiniteFloor. The entry screen shows one more than
 * maxInfiniteFloor, as the floor to play next.
 */
package com.braretor.boxbois;

import Control.Statics;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InfiniteTest extends GameTest {
    @Test
    public void floorsGoOnAndPayTheirRewards() throws Exception {
        MainActivity menu = start(MainActivity.class);
        // Saving 39 cleared levels unlocks the mode, and a fresh main menu is started so it reads
        // the new maxLevel.
        progress(menu, 39);
        member(0, "DEATHKNIGHT", 400);
        menu = start(MainActivity.class);
        tap(menu, R.id.infiniteButton);
        InfiniteMode entry = next(menu);
        assertEquals("Max Floor : 1", text(entry, R.id.endlessMaxFloor));
        tap(entry, R.id.endlessEnter);
        GameActivity game = next(entry);
        assertEquals("Infinite Dungeon\nFloor 1", text(game, R.id.levelTitleText));
        play(30);
        assertEquals("VICTORY", text(game, R.id.messageText));
        // Floor 1 pays 250 gold and no XP, and appends a SPLODGE.
        assertEquals("Gold : 250\nXP : 0", text(game, R.id.messageText2));
        assertEquals("SPLODGE", Statics.Collection.get(Statics.Collection.size() - 1).className);
        assertEquals(1, Statics.maxInfiniteFloor);
        for (int floor = 2; floor <= 4; floor++) {
            assertEquals("NEXT FLOOR", text(game, R.id.levelRestartButton));
            tap(game, R.id.levelRestartButton);
            game = next(game);
            assertEquals("Infinite Dungeon\nFloor " + floor, text(game, R.id.levelTitleText));
            play(30);
            assertEquals("VICTORY", text(game, R.id.messageText));
        }
        // After floor 4 the newest reward is a MAGE and maxInfiniteFloor is 4, so leaving returns
        // to an entry screen reading 4 + 1 = 5.
        assertEquals("MAGE", Statics.Collection.get(Statics.Collection.size() - 1).className);
        assertEquals(4, Statics.maxInfiniteFloor);
        game.onBackPressed();
        entry = next(game);
        assertEquals("Max Floor : 5", text(entry, R.id.endlessMaxFloor));
    }
}
