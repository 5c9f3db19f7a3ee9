package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;
import Control.StorablePChar;
import Control.WebHandler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import boxbattle.BoxBattleServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the game as a player does, on a fresh install, beside the BoxBattle stand-in. Robolectric
 * keeps the game's static fields from one test to the next, so each test sets them back first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static BoxBattleServer server;

    @Before
    public void freshInstall() throws Exception {
        if (server == null) {
            server = new BoxBattleServer("stubs/boxbattle/boxbattle.txt", 0);
            System.setProperty("boxbois.server", server.address());
        }
        MainActivity.init = false;
        MainActivity.eventsLoaded = false;
        Statics.correctVersion = "NOT SURE";
        Statics.Gifts = null;
        Statics.availableEvents = new ArrayList<>();
        Statics.eventMaxLevel = new ArrayList<>();
        WebHandler.ONLINE_ID = -1;
        WebHandler.creating_account = false;
        LevelHandler.gameActive = false;
        LevelHandler.charHandler = null;
    }

    /** A restart of the app: the next main menu loads everything again from the preferences. */
    static void restart() {
        MainActivity.init = false;
    }

    /** Progress as if the player had cleared maxLevel levels, kept over a restart. */
    static void progress(Activity a, int maxLevel) {
        Statics.maxLevel = maxLevel;
        a.getSharedPreferences("MISC", 0).edit().putInt("MAXLEVEL", maxLevel).commit();
    }

    /** Adds a character to the collection and puts it in a team slot (team * 4 + position). */
    static StorablePChar member(int slot, String className, int level) {
        StorablePChar c = new StorablePChar(className, level);
        Statics.Collection.add(c);
        Statics.SetTeamMember(slot, Statics.Collection.size() - 1);
        Statics.SaveCollection();
        return c;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Follows the screen that the given one started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Bitmap image(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Asks the BoxBattle stand-in directly, as another player's game would. */
    static String ask(String request) {
        try (Scanner in = new Scanner(new URL("http://" + server.address() + "/BoxBattle/" + request).openStream(), "UTF-8")) {
            in.useDelimiter("\\A");
            return in.hasNext() ? in.next() : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets the game's clock run, so battles and timers play out. */
    static void play(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the server's answers to reach the main thread, five seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        boolean arrived;
        while (!(arrived = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("the server's answer arrived", arrived);
    }
}
