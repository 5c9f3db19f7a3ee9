/*
 * Checks that a fresh install opens on the main menu showing the four starting team sprites, as
 * the same bitmaps held in Statics.sprites, along with 10 coins and the level at which each locked
 * mode opens.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.Statics;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class MainMenuTest extends GameTest {
    @Test
    public void freshInstallOpensOnTheMainMenu() {
        MainActivity menu = start(MainActivity.class);
        int[] slots = {R.id.mainTeam1, R.id.mainTeam2, R.id.mainTeam3, R.id.mainTeam4};
        Base[] team = {Statics.SLIME, Statics.SKELETON, Statics.SPIKESLIME, Statics.BASICDRAGON};
        for (int i = 0; i < 4; i++) assertSame(Statics.sprites.get(team[i].img), image(menu, slots[i]));
        assertEquals(10, Statics.getCoins());
        assertEquals("Unlock at level 9", text(menu, R.id.encounterButton));
        assertEquals("Unlock at level 15", text(menu, R.id.eventButton));
        assertEquals("Unlock at level 40", text(menu, R.id.infiniteButton));
        assertEquals("Unlock at level 9", text(menu, R.id.onlinePvpButton));
        assertEquals("Unlock at level 9", text(menu, R.id.leaderboardButton));
    }
}
