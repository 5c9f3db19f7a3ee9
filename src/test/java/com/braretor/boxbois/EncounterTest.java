/*
 * Tests the encounter screen: a purchase needs enough coins, a bought encounter can be won for its
 * reward and records a completion, replaying it faces stronger enemies, and the completion count
 * survives a restart.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;

import GameTypes.Encounter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EncounterTest extends GameTest {
    @Test
    public void boughtEncounterIsWonAndGrowsStronger() throws Exception {
        start(MainActivity.class);
        EncounterScreen screen = start(EncounterScreen.class);
        // With only the 10 starting coins the tap does nothing: no screen starts and the coins are
        // unchanged.
        tap(screen, R.id.levelSelect);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(10, Statics.getCoins());

        // Raising coins to 2000 and ending at 1200 shows the encounter costs 800; a level 300
        // death knight is added so the fight is won.
        Statics.changeCoins(1990);
        member(0, "DEATHKNIGHT", 300);
        screen = start(EncounterScreen.class);
        tap(screen, R.id.levelSelect);
        assertEquals(1200, Statics.getCoins());
        // The chosen encounter's index is kept in LevelHandler.encounter, and its rarity is at
        // most 2.
        int e = LevelHandler.encounter;
        Encounter encounter = Statics.encounters[e];
        assertTrue(encounter.rarity <= 2);
        GameActivity game = next(screen);
        assertTrue(text(game, R.id.levelTitleText).endsWith(Encounter.rarityNames[encounter.rarity] + " Encounter"));
        play(60);
        assertEquals("VICTORY", text(game, R.id.messageText));
        // The reward string's first comma-separated field is the class name of the character
        // appended last.
        assertEquals(encounter.reward.split(",")[0], Statics.Collection.get(Statics.Collection.size() - 1).className);
        assertEquals(1, (int) Statics.encounterCompletion.get(e));

        tap(game, R.id.levelExitButton);
        screen = next(game);
        // After one completion the enemy level is scaled by 1.4 and truncated, so a listed level
        // 10 becomes (int) 14.0 = 14.
        screen.LoadEncounter(e);
        next(screen);
        int level = Integer.parseInt(encounter.enemies[0].split(",")[1]);
        assertEquals((int) (level * 1.4), LevelHandler.charHandler.enemies.get(0).level);
        restart();
        start(MainActivity.class);
        assertEquals(1, (int) Statics.encounterCompletion.get(e));
    }
}
