/*
 * Tests level index 7 (shown as Level 8), where three teams in slots 0-3, 4-7 and 8-11 fight three
 * floors in turn. Control moves on through the level's restart button, whose label changes between
 * NEXT TEAM, Give up?, NEXT FLOOR and hidden, and each tap starts a fresh GameActivity. Ally life,
 * the active team and rewards carry across those activities through LevelHandler and Statics. The
 * tests set maxLevel to 7 so that the map lets the level be played.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;
import Control.StorablePChar;

import PChar.PCharacter;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Level 8, the first boss level: three floors fought by three teams in turn. */
public class DungeonTest extends GameTest {
    /**
     * Checks the label first, so every hand-over also checks which choice the game offered, then
     * follows into the GameActivity the tap started.
     */
    static GameActivity tapOn(GameActivity game, String button) throws Exception {
        assertEquals(button, text(game, R.id.levelRestartButton));
        tap(game, R.id.levelRestartButton);
        return next(game);
    }

    @Test
    public void teamsHandOverAndTheLastFloorPays() throws Exception {
        start(MainActivity.class);
        Statics.maxLevel = 7;
        StorablePChar slime = Statics.Collection.get(0);
        // Shrooms fills slot 4 (team 2) and the death knight slot 8 (team 3). Each character's
        // total XP is recorded first so that only what this level pays is compared.
        StorablePChar shrooms = member(4, "SHROOMS", 900);
        StorablePChar knight = member(8, "DEATHKNIGHT", 40);
        int[] xp = {slime.totalXP(), shrooms.totalXP(), knight.totalXP()};

        GameActivity game = LevelTest.playLevel(7);
        assertEquals("Level 8\nFloor 1 / 3", text(game, R.id.levelTitleText));
        // After 20 seconds the starting team's fight on floor 1 has ended with NEXT TEAM offered;
        // the bandit's life is noted to show that the next team never hurts it.
        play(20);
        PCharacter bandit = LevelHandler.charHandler.enemies.get(0);
        int banditLife = bandit.life;
        game = tapOn(game, "NEXT TEAM");

        // Shrooms never attacks: after 25 s the player may give up and hand over.
        assertEquals(banditLife, LevelHandler.charHandler.enemies.get(0).life);
        // Waiting 26 seconds goes past the 25-second stall, so the button offers Give up? and
        // hands over to team 3.
        play(26);
        game = tapOn(game, "Give up?");

        assertEquals("DEATHKNIGHT", LevelHandler.charHandler.allies.get(0).className);
        play(20);
        assertEquals("VICTORY", text(game, R.id.messageText));
        // The winning ally's life is noted, because the next floor must start it with the same
        // life instead of healing it.
        int life = LevelHandler.charHandler.allies.get(0).life;
        game = tapOn(game, "NEXT FLOOR");
        assertEquals("Level 8\nFloor 2 / 3", text(game, R.id.levelTitleText));
        assertEquals(life, LevelHandler.charHandler.allies.get(0).life);
        play(20);
        game = tapOn(game, "NEXT FLOOR");
        play(20);

        assertEquals("VICTORY", text(game, R.id.messageText));
        // Only the final floor pays: 320 gold on top of the starting 10 gives 330 coins. Every
        // character in the three teams gains the 200 XP, including the shrooms that never
        // attacked, and a SANDDRAGON joins the collection.
        assertEquals("Gold : 320\nXP : 200", text(game, R.id.messageText2));
        assertEquals(330, Statics.getCoins());
        assertEquals(8, Statics.maxLevel);
        assertEquals(xp[0] + 200, slime.totalXP());
        assertEquals(xp[1] + 200, shrooms.totalXP());
        assertEquals(xp[2] + 200, knight.totalXP());
        assertEquals("SANDDRAGON", Statics.Collection.get(Statics.Collection.size() - 1).className);
    }

    @Test
    public void theLastTeamHasNoOneToGiveUpTo() throws Exception {
        start(MainActivity.class);
        Statics.maxLevel = 7;
        // Fills slots 0, 4 and 8 with shrooms, which never attack, so every fight stalls until the
        // 25-second give-up.
        for (int team = 0; team < 3; team++) member(team * 4, "SHROOMS", 900);
        GameActivity game = LevelTest.playLevel(7);
        for (int team = 0; team < 2; team++) {
            play(26);
            game = tapOn(game, "Give up?");
        }
        play(26);
        // Once the third team (index 2) has stalled, there is no team left to hand over to, so the
        // restart button stays invisible.
        assertEquals(2, LevelHandler.dungeonTeamOn);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.levelRestartButton).getVisibility());
    }

    @Test
    public void anEmptyFirstTeamHandsOverOnTheFirstBattle() throws Exception {
        start(MainActivity.class);
        Statics.maxLevel = 7;
        // Empties all four slots of team 1, so the very first battle ends at once and offers NEXT
        // TEAM without any play time.
        for (int slot = 0; slot < 4; slot++) Statics.SetTeamMember(slot, -1);
        member(4, "DEATHKNIGHT", 40);
        GameActivity game = LevelTest.playLevel(7);
        game = tapOn(game, "NEXT TEAM");
        assertEquals("DEATHKNIGHT", LevelHandler.charHandler.allies.get(0).className);
    }
}
