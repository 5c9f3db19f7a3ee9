/*
 * Covers team selection, the info and merge screen, and saved progress, all by driving screens as
 * a player would and then reading the shared static state in Statics and Tutorial. Screens and
 * tests share that static state, so each test builds its collection and team slots before opening
 * the screen that reads them. The last test saves progress, wipes the in-memory copies and
 * restarts, so its checks pass only if the main menu reloads everything from preferences. It then
 * writes to those preferences from outside the game and checks that the next load does not take
 * the edited coins or collection as written.
 */
package com.braretor.boxbois;

import Control.Statics;
import Control.StorablePChar;
import Control.Tutorial;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team select, the collection's info and merge screen, and progress kept over a restart. */
public class CollectionTest extends GameTest {
    /**
     * Returns the drawable resource id that button i's image was created from, read through its
     * Robolectric shadow, so tests can compare a button's state against R.drawable ids instead of
     * bitmaps.
     */
    static int frame(java.util.ArrayList<ImageView> buttons, int i) {
        return shadowOf(buttons.get(i).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void teamsArePickedFromTheCollection() throws Exception {
        MainActivity menu = start(MainActivity.class);
        // Adds 25 characters: the first, a level 1 KNIGHT, lands at collection index 5, and the
        // rest are level 1 SLIMEs, so the collection now spans two pages.
        for (int i = 0; i < 25; i++) Statics.Collection.add(new StorablePChar(i == 0 ? "KNIGHT" : "SLIME", 1));
        tap(menu, R.id.teamButton);
        TeamSelect teams = next(menu);
        // Just opening team select sets the team tutorial flag.
        assertTrue(Tutorial.selectTeamTutorial);
        // Switching to the second team makes teamSelected 1, and button 0 is then drawn grey.
        tap(teams, R.id.teamSelectTeam2);
        assertEquals(1, Statics.teamSelected);
        assertEquals(R.drawable.button_grey, frame(teams.buttons, 0));

        // Selecting collection index 4 highlights its button, and tapping the first slot of team 2
        // puts it in slot 1 * 4 + 0 = 4.
        teams.Clicked(4);
        assertEquals(R.drawable.button_light_selected, frame(teams.buttons, 4));
        tap(teams, R.id.team1);
        assertEquals("Slime\nLevel 3", text(teams, R.id.teamText1));
        assertEquals(4, (int) Statics.teamIndices.get(4));
        // A grey button cannot be selected, so clicking button 6 leaves currentSelect at -1.
        teams.Clicked(6);
        assertEquals(R.drawable.button_grey, frame(teams.buttons, 6));
        assertEquals(-1, teams.currentSelect);
        teams.Clicked(5);
        tap(teams, R.id.team2);
        assertEquals("Knight\nLevel 1", text(teams, R.id.teamText2));

        // The last page holds only 6 buttons, and a second right tap stays on page 1 because there
        // is no page after it.
        tap(teams, R.id.teamPageRight);
        assertEquals(1, teams.pageOn);
        assertEquals(6, teams.buttons.size());
        tap(teams, R.id.teamPageRight);
        assertEquals(1, teams.pageOn);
        tap(teams, R.id.teamPageLeft);
        assertEquals(0, teams.pageOn);

        // With nothing selected, tapping an occupied slot empties it: slot 1 * 4 + 1 = 5, which
        // held the knight, goes back to -1 and reads Empty.
        tap(teams, R.id.team2);
        assertEquals(-1, (int) Statics.teamIndices.get(5));
        assertEquals("Empty", text(teams, R.id.teamText2));

        // Back on the main menu, team 2's first slot shows the slime sprite, and the emptied
        // second slot shows sprite 929.
        tap(teams, R.id.back2);
        menu = next(teams);
        assertSame(Statics.sprites.get(Statics.SLIME.img), image(menu, R.id.mainTeam1));
        assertSame(Statics.sprites.get(929), image(menu, R.id.mainTeam2));
    }

    @Test
    public void infoScreenShowsStatsAndMergesFromLevelNine() throws Exception {
        MainActivity menu = start(MainActivity.class);
        tap(menu, R.id.infoButton);
        InfoScreen info = next(menu);
        assertEquals("Slime", text(info, R.id.infoName));
        assertEquals("Just a slime", text(info, R.id.infoDescription));
        // The info screen opens on collection index 0, the starting slime at level 6, and shows
        // its current stats; the base button switches to base stats and a second tap switches
        // back.
        assertEquals("Level 6\nXP : 0 / 90\nMerged 0 / 1", text(info, R.id.infoXP));
        assertEquals("HP : 18\nDamage : 6\nDPS : 6.67", text(info, R.id.infoStats));
        tap(info, R.id.infoBaseButton);
        assertEquals("Base Stats", text(info, R.id.infoXP));
        assertEquals("HP : 15\nDamage : 5\nDPS : 5.09", text(info, R.id.infoStats));
        tap(info, R.id.infoBaseButton);
        // With maxLevel still 0, merging reads Locked, and tapping it does not turn on mergeMode.
        assertEquals("Locked", text(info, R.id.infoMergeButton));
        tap(info, R.id.infoMergeButton);
        assertFalse(info.mergeMode);

        // Eight cleared levels unlock merging. A level 2 knight goes into slot 5, and collection
        // index 4 goes into slot 4, which leaves 6 characters in the collection.
        progress(menu, 8);
        StorablePChar knight = member(5, "KNIGHT", 2);
        Statics.SetTeamMember(4, 4);
        StorablePChar slime = Statics.Collection.get(0);
        // A new InfoScreen is started so that it reads the raised maxLevel.
        info = start(InfoScreen.class);
        tap(info, R.id.infoMergeButton);
        // In merge mode, button 0, the slime being inspected, is highlighted and button 1 is grey.
        assertEquals(R.drawable.button_grey, frame(info.buttons, 1));
        assertEquals(R.drawable.button_light_selected, frame(info.buttons, 0));
        // Picking index 4 as merge food opens a popup promising 15 XP and 1 merge point;
        // cancelling only hides it and removes nothing.
        info.Clicked(4);
        assertEquals(View.VISIBLE, info.findViewById(R.id.mergePopup).getVisibility());
        assertTrue(text(info, R.id.mergePopupText).contains("XP Gain : 15\nMerge points : 1"));
        tap(info, R.id.mergePopupCancel);
        assertEquals(View.INVISIBLE, info.findViewById(R.id.mergePopup).getVisibility());
        assertEquals(6, Statics.Collection.size());

        // Confirming consumes index 4, so the collection shrinks from 6 to 5. The slime gains 1
        // merge and 15 XP, and its merge cap rises from 1 to 2. Slot 4, which held the consumed
        // character, becomes -1. The knight moves from index 5 to index 4, yet slot 5 must still
        // resolve to it, so team indices above the removed one have to shift down.
        info.Clicked(4);
        tap(info, R.id.mergePopupConfirm);
        assertEquals(5, Statics.Collection.size());
        assertEquals(1, slime.mergeCount);
        assertEquals(15, slime.XP);
        assertEquals("Level 6\nXP : 15 / 90\nMerged 0 / 2", text(info, R.id.infoXP));
        assertEquals(-1, (int) Statics.teamIndices.get(4));
        assertSame(knight, Statics.Collection.get(Statics.teamIndices.get(5)));
    }

    @Test
    public void progressSurvivesARestartButNotAnEdit() throws Exception {
        // Winning level 0 adds the first-win reward at collection index 5. That character then
        // goes into team 3 (index 2), fourth position, which is slot 2 * 4 + 3 = 11.
        GameActivity game = LevelTest.playLevel(0);
        play(60);
        TeamSelect teams = start(TeamSelect.class);
        tap(teams, R.id.teamSelectTeam3);
        teams.Clicked(5);
        tap(teams, R.id.team4);
        // The infinite floor and last played level are set and saved through their own save
        // methods, while coins, the collection and teams are saved by the game's normal flow.
        Statics.maxInfiniteFloor = 3;
        Statics.SaveInfiniteFloor();
        Statics.lastPlayedLevel = 4;
        Statics.SaveMisc();
        int coins = Statics.getCoins();
        String collection = Statics.Collection.get(5).getString();

        // The in-memory maxLevel and collection are wiped after the restart, so the checks below
        // pass only if the main menu reloads them from the preferences.
        restart();
        Statics.maxLevel = 0;
        Statics.Collection.clear();
        start(MainActivity.class);
        assertEquals(coins, Statics.getCoins());
        assertEquals(1, Statics.maxLevel);
        assertEquals(4, Statics.lastPlayedLevel);
        assertEquals(collection, Statics.Collection.get(5).getString());
        assertEquals(2, Statics.teamSelected);
        assertEquals(5, (int) Statics.teamIndices.get(11));
        assertEquals(3, Statics.maxInfiniteFloor);
        // The tutorials reached so far come back as done, while the merge tutorial, never reached,
        // stays false.
        assertTrue(Tutorial.winFirstLevelTutorial);
        assertTrue(Tutorial.selectTeamTutorial);
        assertFalse(Tutorial.mergeTutorial);

        // Coins and the collection are written straight into the preferences. After a restart the
        // game reports 0 coins and the five-character starting collection, so it does not load
        // these edited values as written.
        SharedPreferences misc = game.getSharedPreferences("MISC", 0);
        misc.edit().putInt("COINS", 99999).commit();
        game.getSharedPreferences("COLLECTION", 0).edit().putString("COLLECTION", "SATAN,100,0,0,0;").commit();
        restart();
        start(MainActivity.class);
        assertEquals(0, Statics.getCoins());
        assertEquals(5, Statics.Collection.size());
        assertEquals("SLIME", Statics.Collection.get(0).className);
    }
}
