/*
 * Tests everything that goes through the game's server, started once by GameTest: version check,
 * account creation, gifts, events, online matches, messages, name changes and the leaderboard. The
 * server answers on other threads, so each check that needs an answer polls with waitFor, which
 * runs the main looper until the condition holds. ask queries the server directly to confirm what
 * the game sent. player sets up an account holder who has cleared the given number of levels and
 * returns a main menu built after the online setup finished.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;
import Control.StorablePChar;
import Control.WebHandler;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Everything that goes through the game's server, here the BoxBattle stand-in. */
public class OnlineTest extends GameTest {
    /** A player who has cleared maxLevel levels and whose game has made its account. */
    static MainActivity player(int maxLevel) throws Exception {
        // Progress is saved, then a restart makes the next menu reload it and run its online
        // setup. The wait ends only once an account id is set and the version check answered YES,
        // and the menu returned after that reflects both.
        progress(start(MainActivity.class), maxLevel);
        restart();
        start(MainActivity.class);
        waitFor(() -> WebHandler.ONLINE_ID != -1 && Statics.correctVersion.equals("YES"));
        return start(MainActivity.class);
    }

    @Test
    public void versionCheckUnlocksOnlinePlay() throws Exception {
        // Fourteen cleared levels open both online PvP and events. Feeding a version one above
        // VERSION makes the update notice visible.
        MainActivity menu = player(14);
        waitFor(() -> MainActivity.eventsLoaded);
        assertEquals("ONLINE PVP", text(menu, R.id.onlinePvpButton));
        assertTrue(menu.findViewById(R.id.onlinePvpButton).hasOnClickListeners());
        assertEquals("EVENTS", text(menu, R.id.eventButton));
        assertEquals(View.GONE, menu.findViewById(R.id.plsUpdate).getVisibility());
        WebHandler.VersionGot((Statics.VERSION + 1) + "\n");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.plsUpdate).getVisibility());
    }

    @Test
    public void accountIsMadeOnceAndKept() throws Exception {
        // The new account id is saved under ID next to a non-empty HASHED_ID, and the server names
        // the player Player <id>. After a restart with the id reset, the menu reloads that id
        // instead of creating a second account.
        MainActivity menu = player(8);
        int id = WebHandler.ONLINE_ID;
        SharedPreferences misc = menu.getSharedPreferences("MISC", 0);
        assertEquals(id, misc.getInt("ID", -1));
        assertFalse(misc.getString("HASHED_ID", "").isEmpty());
        assertEquals("Player " + id, ask("get_name.php?id=" + id));
        restart();
        WebHandler.ONLINE_ID = -1;
        start(MainActivity.class);
        assertEquals(id, WebHandler.ONLINE_ID);
        assertFalse(WebHandler.creating_account);
    }

    @Test
    public void giftsAreShownOneByOneAndJoinTheCollection() throws Exception {
        // The server's gifts are appended to the collection, SPLODGE then KNIGHT, and the popup
        // walks through them in that order: Next on the first, Close on the last, then hidden.
        // Afterwards the server has no gifts left for this id.
        MainActivity menu = player(8);
        waitFor(() -> menu.findViewById(R.id.giftNext).getVisibility() == View.VISIBLE);
        int size = Statics.Collection.size();
        assertEquals("KNIGHT", Statics.Collection.get(size - 1).className);
        assertEquals("SPLODGE", Statics.Collection.get(size - 2).className);
        assertSame(Statics.sprites.get(Statics.SPLODGE.img), image(menu, R.id.giftImg));
        assertEquals("Next", text(menu, R.id.giftNext));
        tap(menu, R.id.giftNext);
        assertSame(Statics.sprites.get(Statics.KNIGHT.img), image(menu, R.id.giftImg));
        assertEquals("Close", text(menu, R.id.giftNext));
        tap(menu, R.id.giftNext);
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.giftNext).getVisibility());
        assertEquals("", ask("get_gifts.php?id=" + WebHandler.ONLINE_ID));
    }

    @Test
    public void eventFloorIsPlayedForItsFirstClearReward() throws Exception {
        // The event list has 4 rows: row 0 holds the event title, row 1 the PLAY button and row 2
        // three views. The first clear of floor 1 gives a level 15 GHOST and stores 1 under the
        // event name followed by EVENT in MISC.
        MainActivity menu = player(14);
        waitFor(() -> MainActivity.eventsLoaded);
        member(0, "DEATHKNIGHT", 300);
        tap(menu, R.id.eventButton);
        EventScreen events = next(menu);
        ViewGroup list = events.findViewById(R.id.eventLinear);
        assertEquals(4, list.getChildCount());
        assertEquals("Haunted Night", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString());
        TextView play = (TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        assertEquals("PLAY", play.getText().toString());
        assertEquals(3, ((ViewGroup) list.getChildAt(2)).getChildCount());
        play.performClick();
        GameActivity game = next(events);
        assertEquals("Haunted Night\nFloor 1 / 3", text(game, R.id.levelTitleText));
        play(30);
        assertEquals("VICTORY", text(game, R.id.messageText));
        StorablePChar reward = Statics.Collection.get(Statics.Collection.size() - 1);
        assertEquals("GHOST", reward.className);
        assertEquals(15, reward.level);
        assertEquals(1, menu.getSharedPreferences("MISC", 0).getInt("Haunted NightEVENT", 0));
        assertEquals("NEXT FLOOR", text(game, R.id.levelRestartButton));
    }

    @Test
    public void onlineMatchIsFoughtOverThreeTeamsAndRanksChange() throws Exception {
        // The starting rank is 100. Sending the team posts a leaderboard row of id, rank and name,
        // followed by each member as class, level and a third field.
        MainActivity menu = player(8);
        member(0, "DEATHKNIGHT", 400);
        tap(menu, R.id.onlinePvpButton);
        OnlinePvp pvp = next(menu);
        waitFor(() -> pvp.enemyNameReady && pvp.globalPosReady);
        assertTrue(text(pvp, R.id.onlinePvpInfo).matches("Your rank : 100\nYou are \\d+(st|nd|rd|th) globally"));
        assertEquals("Online Match", text(pvp, R.id.levelSelect));

        tap(pvp, R.id.onlinePvpSendTeam);
        waitFor(() -> text(pvp, R.id.onlinePvpSendTeam).equals("DONE"));
        String me = WebHandler.ONLINE_ID + ",100," + WebHandler.OnlineName + ",DEATHKNIGHT,400,0;SKELETON,5,0;";
        assertTrue(ask("get_leaderboard.php").contains(me));

        tap(pvp, R.id.levelSelect);
        GameActivity game = next(pvp);
        int opponent = LevelHandler.onlineOpponentID;
        assertEquals(pvp.enemyName + "'s Team\nRank : " + LevelHandler.onlineOpponentRank, text(game, R.id.levelTitleText));
        // The server's rank must match the local rank during the match; after three enemy teams
        // are beaten, the local rank rises by winXP, the server agrees, and the opponent receives
        // a RESULT_LOSE message.
        waitFor(() -> ask("get_rank.php?id=" + WebHandler.ONLINE_ID).equals(WebHandler.OnlineRank + ""));
        for (int team = 0; team < 2; team++) {
            play(40);
            assertEquals("NEXT ENEMY TEAM", text(game, R.id.levelRestartButton));
            tap(game, R.id.levelRestartButton);
            game = next(game);
        }
        play(40);
        assertEquals("VICTORY", text(game, R.id.messageText));
        assertEquals(100 + LevelHandler.winXP, WebHandler.OnlineRank);
        waitFor(() -> ask("get_rank.php?id=" + WebHandler.ONLINE_ID).equals(WebHandler.OnlineRank + ""));
        waitFor(() -> ask("get_messages.php?id=" + opponent).startsWith("RESULT_LOSE,"));
    }

    @Test
    public void messagesAreShownAndNameChangesAreSent() throws Exception {
        MainActivity menu = player(8);
        // Logs a result against this player from a rival, which the PvP screen then lists as one
        // message with its rank change.
        ask("log_rank_change.php?myName=Rival&enemyID=" + WebHandler.ONLINE_ID + "&change=7&result=LOSE&timestamp=" + System.currentTimeMillis() + "&hash=x");
        tap(menu, R.id.onlinePvpButton);
        OnlinePvp pvp = next(menu);
        ViewGroup messages = pvp.findViewById(R.id.onlineMessageLin);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("You lost a game against Rival\nRank change : 7\n(0 hours ago)\n", ((TextView) messages.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, pvp.findViewById(R.id.onlineMessageScroll).getVisibility());
        tap(pvp, R.id.onlineMessageBkg);
        assertEquals(View.INVISIBLE, pvp.findViewById(R.id.onlineMessageScroll).getVisibility());

        ((EditText) pvp.findViewById(R.id.onlineNameEditText)).setText("A very long name indeed");
        pvp.onBackPressed();
        assertEquals("A very long name i", WebHandler.OnlineName);
        waitFor(() -> ask("get_name.php?id=" + WebHandler.ONLINE_ID).equals("A very long name i"));
        OnlinePvp again = start(OnlinePvp.class);
        assertEquals("A very long name i", text(again, R.id.onlineNameEditText));
        ((EditText) again.findViewById(R.id.onlineNameEditText)).setText("Bad Bastard");
        again.onBackPressed();
        assertEquals("Ha ha", menu.getSharedPreferences("MISC", 0).getString("NAME", ""));
        waitFor(() -> ask("get_name.php?id=" + WebHandler.ONLINE_ID).equals("Ha ha"));
    }

    @Test
    public void positionsReadAsOrdinals() throws Exception {
        player(8);
        OnlinePvp pvp = start(OnlinePvp.class);
        // 11, 12 and 13 take th although they end in 1, 2 and 3, and so does 111, while 21 and 102
        // follow their last digit.
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "102nd", "111th"};
        int[] numbers = {1, 2, 3, 4, 11, 12, 13, 21, 102, 111};
        for (int i = 0; i < numbers.length; i++) assertEquals(expected[i], pvp.Suffix(numbers[i]));
    }

    @Test
    public void leaderboardListsPlayersBestRankFirst() throws Exception {
        // Server rows are id, rank and name. The list starts with the back button, then shows one
        // line per row in the server's order, with ranks never rising, written as position) name -
        // Rank rank.
        MainActivity menu = player(8);
        tap(menu, R.id.leaderboardButton);
        Leaderboard board = next(menu);
        String[] rows = ask("get_leaderboard.php").split("\n");
        ViewGroup list = board.findViewById(R.id.leadCl);
        int before = 1; // the back button
        waitFor(() -> list.getChildCount() == before + rows.length);
        int last = Integer.MAX_VALUE;
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i].split(",");
            assertTrue(Integer.parseInt(row[1]) <= last);
            last = Integer.parseInt(row[1]);
            TextView shown = (TextView) list.getChildAt(before + i);
            assertEquals((i + 1) + ") " + row[2] + " - Rank " + row[1], shown.getText().toString());
        }
        assertNotEquals(0, rows.length);
    }
}
