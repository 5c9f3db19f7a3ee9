/*
 * Checks the game's battle rules against the real game classes by building fields of fighters by
 * hand and driving their methods directly. The fighter and field helpers create characters through
 * LevelHandler.getInstance and install them as a new CharHandler. Tests then call methods such as
 * UpdateTarget, Attack, TakeDamage, EnemiesLoaded and Die, and assert on life, damage and flags.
 * Before each test, openArena starts MainActivity, sets LevelHandler.mode to ARENA and starts
 * GameActivity. Tests share the static LevelHandler and Statics state that these calls leave
 * behind, so each test sets the values it reads itself.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.LevelHandler;
import Control.Statics;
import Control.StorablePChar;

import GameTypes.Encounter;

import PChar.CharHandler;
import PChar.PCharacter;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the battles rest on: payouts, slots, the end of a battle and each character's gift. */
public class RulesTest extends GameTest {
    /**
     * The GameActivity started before each test; battleEndsAsLossWhenBothSidesFall reads its
     * message text.
     */
    GameActivity arena;

    @Before
    public void openArena() {
        start(MainActivity.class);
        // The mode is set between the two starts, so GameActivity starts with ARENA already in
        // place.
        LevelHandler.mode = "ARENA";
        arena = start(GameActivity.class);
    }

    static PCharacter fighter(String className, int level, int position, boolean enemy) {
        return LevelHandler.getInstance(className, level, position, enemy);
    }

    /** Puts the fighters on the field, allies first, then enemies. */
    static void field(PCharacter[] allies, PCharacter... enemies) {
        // Replaces the static charHandler outright, so each call drops any fighters placed before
        // it. The arrays are copied into ArrayLists because Arrays.asList on its own gives
        // fixed-size lists.
        LevelHandler.charHandler = new CharHandler(new ArrayList<>(Arrays.asList(allies)), new ArrayList<>(Arrays.asList(enemies)));
    }

    @Test
    public void loadersPayPerModeAndKeepEmptySlotsInPlace() {
        LevelHandler.floor = 7;
        LevelHandler.LoadInfinite();
        assertEquals(90, LevelHandler.GOLD);
        assertEquals(0, LevelHandler.XP);

        member(6, "KNIGHT", 5);
        LevelHandler.dungeonTeam = null;
        LevelHandler.enemyDungeonTeam = null;
        LevelHandler.dungeonTeamOn = 1;
        LevelHandler.floor = 0;
        LevelHandler.onlineOpponentRank = 123;
        // Entries are separated by semicolons, and each entry's third field becomes merge (2 for
        // the mage). The two EMPTY entries take slots 0 and 2, so the mage and the bat sit at list
        // indexes 0 and 1 yet keep startInd 1 and 3.
        LevelHandler.onlineContent = new String[] {"EMPTY,0,0;MAGE,5,2;EMPTY,0,0;BAT,3,0;"};
        LevelHandler.LoadOnlineBattle();
        assertEquals(24, LevelHandler.GOLD);
        assertEquals(24, LevelHandler.XP);
        PCharacter mage = LevelHandler.charHandler.enemies.get(0);
        assertEquals(1, mage.startInd);
        assertEquals(2, mage.merge);
        assertEquals(3, LevelHandler.charHandler.enemies.get(1).startInd);
        assertEquals(2, LevelHandler.charHandler.allies.get(0).startInd);

        // Level 69 on floor 2 is expected to load a lone SATAN and pay no gold.
        LevelHandler.currentLevel = 69;
        LevelHandler.floor = 2;
        LevelHandler.dungeonTeamOn = 0;
        LevelHandler.LoadDungeonLevel();
        assertEquals(0, LevelHandler.GOLD);
        assertEquals(1, LevelHandler.charHandler.enemies.size());
        assertEquals("SATAN", LevelHandler.charHandler.enemies.get(0).className);
    }

    @Test
    public void infiniteFloorsGrowWithDepth() {
        String[] floor = LevelHandler.GenerateFloor(0);
        // Each generated entry is "class,level", and every enemy on floor 0 is level 25.
        for (String enemy : floor) assertEquals("25", enemy.split(",")[1]);
        for (String enemy : LevelHandler.GenerateFloor(10)) {
            int level = Integer.parseInt(enemy.split(",")[1]);
            // By floor 10, every level lies from 160 up to but not including 260.
            assertTrue(level >= 160 && level < 260);
            Statics.getBase(enemy.split(",")[0]);
        }
    }

    @Test
    public void battleEndsAsLossWhenBothSidesFall() {
        LevelHandler.mode = "LEVEL";
        LevelHandler.currentLevel = 3;
        LevelHandler.isDungeonMode = false;
        LevelHandler.GameBegun();
        // An empty field is set after GameBegun, so neither side has fighters; that case is
        // expected to count as a loss, not a victory.
        field(new PCharacter[0]);
        LevelHandler.charHandler.UpdateList();
        assertEquals("YOU LOSE", text(arena, R.id.messageText));

        LevelHandler.GameBegun();
        // In the second round only an allied slime remains, and no enemies, which gives VICTORY.
        PCharacter slime = fighter("SLIME", 1, 0, false);
        field(new PCharacter[] {slime});
        LevelHandler.charHandler.UpdateList();
        assertEquals("VICTORY", text(arena, R.id.messageText));
    }

    @Test
    public void aFighterKilledBeforeReachingTheFrontStopsWaitingForIt() {
        PCharacter knight = fighter("KNIGHT", 10, 1, false);
        field(new PCharacter[] {knight});
        knight.life = 0;
        knight.Die();
        play(1);
        // Robolectric reports Duration.ZERO when nothing is queued on the main looper, so no task
        // is left waiting on the dead knight.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void healsStopAtFullLife() {
        PCharacter knight = fighter("KNIGHT", 10, 0, false);
        PCharacter priest = fighter("PRIEST", 50, 1, false);
        field(new PCharacter[] {knight, priest}, fighter("SLIME", 1, 0, true));
        // Life starts one short of max, so any heal of more than one point would overshoot if it
        // were not capped.
        knight.life = knight.mxlife - 1;
        priest.UpdateTarget();
        priest.Attack();
        assertEquals(knight.mxlife, knight.life);
        // The vampire starts at full life and attacks, and its own life must still equal mxlife
        // afterwards.
        PCharacter vampire = fighter("VAMPIRE", 10, 0, true);
        field(new PCharacter[] {knight}, vampire);
        vampire.UpdateTarget();
        vampire.Attack();
        assertEquals(vampire.mxlife, vampire.life);
    }

    @Test
    public void medusaTurtleAndElectroManCutOrReflectHits() {
        PCharacter front = fighter("KNIGHT", 20, 0, false);
        PCharacter back = fighter("KNIGHT", 20, 1, false);
        PCharacter medusa = fighter("MEDUSA", 50, 0, true);
        PCharacter turtle = fighter("TURTLE", 50, 1, true);
        PCharacter electro = fighter("ELECTROMAN", 50, 2, true);
        field(new PCharacter[] {front, back}, medusa, turtle, electro);

        // Hits from the front knight land at 10 of 40 and 1 of 3, while the same 40 from the back
        // knight lands in full.
        medusa.TakeDamage(40, front);
        assertEquals(medusa.mxlife - 10, medusa.life);
        medusa.TakeDamage(3, front);
        assertEquals(medusa.mxlife - 11, medusa.life);
        medusa.TakeDamage(40, back);
        assertEquals(medusa.mxlife - 51, medusa.life);

        // For the turtle it is the other way round: 40 from the back knight lands as 20, and 40
        // from the front knight lands in full.
        turtle.TakeDamage(40, back);
        assertEquals(turtle.mxlife - 20, turtle.life);
        turtle.TakeDamage(40, front);
        assertEquals(turtle.mxlife - 60, turtle.life);

        // The electroman takes the whole 40, and the front knight loses 20 as well.
        electro.TakeDamage(40, front);
        assertEquals(electro.mxlife - 40, electro.life);
        assertEquals(front.mxlife - 20, front.life);
    }

    @Test
    public void shroomsAndCurseCloudChangeDamageWhileAlive() {
        PCharacter knight = fighter("KNIGHT", 20, 0, false);
        PCharacter cloud = fighter("CURSECLOUD", 20, 1, false);
        PCharacter bat = fighter("BAT", 20, 0, true);
        PCharacter shrooms = fighter("SHROOMS", 20, 1, true);
        field(new PCharacter[] {knight, cloud}, bat, shrooms);
        // Each buff or its removal multiplies with integer division instead of restoring the old
        // value, so rounding can drift. If knight.dmg were 7, it would go to 10, then 6, then 9,
        // then 6.
        int knightDamage = knight.dmg;
        int batDamage = bat.dmg;
        cloud.EnemiesLoaded();
        assertEquals(knightDamage * 3 / 2, knight.dmg);
        shrooms.EnemiesLoaded();
        assertEquals(knightDamage * 3 / 2 * 2 / 3, knight.dmg);
        shrooms.life = 0;
        shrooms.Die();
        assertEquals(knightDamage * 3 / 2 * 2 / 3 * 3 / 2, knight.dmg);
        cloud.life = 0;
        cloud.Die();
        assertEquals(knightDamage * 3 / 2 * 2 / 3 * 3 / 2 * 2 / 3, knight.dmg);
        // The bat on the other side keeps its damage through all four changes.
        assertEquals(batDamage, bat.dmg);
    }

    @Test
    public void blackDragonShootsBesideTwoOtherDragons() {
        PCharacter black = fighter("BLACKDRAGON", 20, 0, false);
        PCharacter sand = fighter("SANDDRAGON", 20, 1, false);
        field(new PCharacter[] {black, sand}, fighter("SLIME", 1, 0, true));
        black.EnemiesLoaded();
        // Two dragons on the field are not enough to make the black dragon ranged.
        assertFalse(black.ranged);
        field(new PCharacter[] {black, sand, fighter("DRAGONFLY", 20, 2, false)}, fighter("SLIME", 1, 0, true));
        // The check is rerun by UpdateTarget, not only by EnemiesLoaded, once a third dragon
        // joins.
        black.UpdateTarget();
        assertTrue(black.ranged);
    }

    @Test
    public void satanHitsFourTimesHarderWhenAlone() {
        PCharacter golem = fighter("ROCKGOLEM", 200, 0, false);
        PCharacter satan = fighter("SATAN", 20, 0, true);
        // The slime gives satan a companion, so the first hit costs the golem exactly one dmg.
        field(new PCharacter[] {golem}, satan, fighter("SLIME", 1, 1, true));
        satan.UpdateTarget();
        satan.Attack();
        assertEquals(golem.mxlife - satan.dmg, golem.life);
        field(new PCharacter[] {golem}, satan);
        // Without a new UpdateTarget, satan keeps its golem target. The total loss of 5 dmg is the
        // first hit of 1 plus a lone hit of 4.
        satan.Attack();
        assertEquals(golem.mxlife - 5 * satan.dmg, golem.life);
    }

    @Test
    public void ghostMovesFromTargetToTarget() {
        PCharacter[] allies = {fighter("KNIGHT", 9, 0, false), fighter("MAGE", 9, 1, false), fighter("BAT", 9, 2, false)};
        PCharacter ghost = fighter("GHOST", 9, 0, true);
        field(allies, ghost);
        // After four hits on three allies, the first ally has been hit twice and each of the
        // others once.
        for (int hit = 0; hit < 4; hit++) {
            ghost.UpdateTarget();
            ghost.Attack();
        }
        assertEquals(allies[0].mxlife - 2 * ghost.dmg, allies[0].life);
        assertEquals(allies[1].mxlife - ghost.dmg, allies[1].life);
        assertEquals(allies[2].mxlife - ghost.dmg, allies[2].life);
    }

    @Test
    public void statsGrowWithLevelAndMerges() {
        Base slime = Statics.SLIME;
        // Life rises with both arguments: 15 at (1,0), 22 at (1,5) and 30 at (20,0).
        assertEquals(15, slime.getLife(1, 0));
        assertEquals(22, slime.getLife(1, 5));
        assertEquals(30, slime.getLife(20, 0));
        assertEquals(10, slime.getDmg(20, 0));
        assertEquals(983, slime.getSpd(1, 0));
        // Speed falls from 983 at level 1 to a floor of 500 that already holds at level 30. At
        // level 99 the second argument still lowers it below that floor, to 471.
        assertEquals(500, slime.getSpd(30, 0));
        assertEquals(500, slime.getSpd(99, 0));
        assertEquals(471, slime.getSpd(99, 2));
    }

    @Test
    public void collectedCharactersLevelAndMerge() {
        StorablePChar slime = new StorablePChar("SLIME", 1);
        // The 35 points fill a 10-point and a 20-point level, leaving level 3 with 5 carried over;
        // totalXP counts all 35 again.
        slime.AddXP(10 + 20 + 5);
        assertEquals(3, slime.level);
        assertEquals(5, slime.XP);
        assertEquals(35, slime.totalXP());

        StorablePChar kept = new StorablePChar("SLIME", 1);
        // kept has no XP of its own, yet ends with 17 total from the 35-point slime merged into
        // it.
        kept.MergeWith(slime);
        assertEquals(1, kept.mergeCount);
        assertEquals(0, kept.mergeProg);
        assertEquals(17, kept.totalXP());
        StorablePChar merged = new StorablePChar("SLIME", 1, 0, 1, 0);
        // A second merge raises mergeCount to 2 and again leaves mergeProg at 0.
        kept.MergeWith(merged);
        assertEquals(2, kept.mergeCount);
        assertEquals(0, kept.mergeProg);
    }

    @Test
    public void encountersArePickedByRarityAmongTheUnlocked() {
        Set<Integer> standard = new HashSet<>();
        Set<Integer> special = new HashSet<>();
        // Three thousand draws per kind are taken so that every reachable encounter is very likely
        // seen, since the sets only show which ones came up.
        for (int i = 0; i < 3000; i++) {
            standard.add(Statics.GetStandardEncounter());
            special.add(Statics.GetSpecialEncounter());
        }
        for (int e : standard) assertTrue(Statics.encounters[e].rarity <= 2);
        for (int e : special) assertTrue(unlocked(Statics.encounters[e]));
        for (int e : standard) assertTrue(unlocked(Statics.encounters[e]));
        assertTrue(special.contains(findEncounter("DEATHKNIGHT,10")));
        assertFalse(special.contains(findEncounter("SKELETONKING,10")));
        assertFalse(standard.contains(findEncounter("KNIGHT,10")));

        // Raising maxLevel to 9 and collecting a SKELETONKING makes the SKELETONKING and KNIGHT
        // rewards appear among special picks.
        Statics.maxLevel = 9;
        Statics.Collection.add(new StorablePChar("SKELETONKING", 3));
        special.clear();
        for (int i = 0; i < 3000; i++) special.add(Statics.GetSpecialEncounter());
        assertTrue(special.contains(findEncounter("SKELETONKING,10")));
        assertTrue(special.contains(findEncounter("KNIGHT,10")));
    }

    static boolean unlocked(Encounter e) {
        // An encounter counts as unlocked if it is already unlocked, or if maxLevel has reached
        // its unlock level; an unlockAtLevel of -1 never unlocks by level.
        return e.alreadyUnlocked || e.unlockAtLevel != -1 && Statics.maxLevel >= e.unlockAtLevel;
    }

    static int findEncounter(String reward) {
        // Throws an AssertionError naming the reward, so a misspelled reward fails the test
        // instead of returning a bad index.
        for (int i = 0; i < Statics.encounters.length; i++) if (Statics.encounters[i].reward.equals(reward)) return i;
        throw new AssertionError(reward);
    }
}
