/*
 * Sends HTTP GET requests to the game's web server and applies the replies to the app's static
 * state. Each request method builds a URL from a fixed endpoint and query values, usually adds an
 * MD5 hash of those values plus a fixed suffix, and hands it to a GetUrlContentTask tagged with a
 * MODE string. The public handlers take a reply's text, update fields here or in Statics, and then
 * notify the current activity if it is the expected screen. The player's online ID, name and rank
 * live in static fields; the ID and name are also kept in the MISC preferences file.
 */
package Control;

import GameTypes.Event;
import GameTypes.Setting;

import Tech.GetUrlContentTask;

import android.content.Context;
import android.content.SharedPreferences;

import com.braretor.boxbois.MainActivity;
import com.braretor.boxbois.OnlinePvp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WebHandler {
    /**
     * The system property boxbois.server ("host:port") points every server call at that host;
     * unset, each URL keeps its own address.
     */
    public static String server(String host) {
        return "http://" + System.getProperty("boxbois.server", host);
    }

    /**
     * Built once when the class is initialised, so the server property must be set before the
     * class is first used; later changes have no effect.
     */
    private static final String createAccountURL = server("203.0.113.1") + "/BoxBattle/create_account.php";
    private static final String changeRankURL = server("203.0.113.1") + "/BoxBattle/change_rank.php";
    private static final String changeName = server("203.0.113.1") + "/BoxBattle/change_name.php";
    private static final String changeEnemyRank = server("203.0.113.1") + "/BoxBattle/change_enemy_rank.php";
    private static final String logBattle = server("203.0.113.1") + "/BoxBattle/log_rank_change.php";
    private static final String requestPending = server("203.0.113.1") + "/BoxBattle/get_messages.php";
    private static final String getGifts = server("203.0.113.1") + "/BoxBattle/get_gifts.php";
    private static final String eventCheck = server("203.0.113.1") + "/BoxBattle/find_events.php";
    private static final String checkVersion = server("203.0.113.1") + "/BoxBattle/check_version.php";

    /**
     * Appended to the ID before hashing; the stored hash lets LoadOnlineID detect a stored ID that
     * no longer matches it.
     */
    private static final String ID_HASH = "ID_HASH_SALT_PLACEHOLDER";
    /**
     * Twelve slots separated by semicolons, each written as TYPE,number,number; five are filled
     * and seven are EMPTY. It is sent unencoded as a new account's team.
     */
    public static String defaultTeam = "SLIME,6,0;SKELETON,5,0;SPIKESLIME,4,0;BASICDRAGON,4,0;SLIME,3,0;EMPTY,0,0;EMPTY,0,0;EMPTY,0,0;EMPTY,0,0;EMPTY,0,0;EMPTY,0,0;EMPTY,0,0";
    public static int OnlineRank;
    /**
     * -1 until an account ID is loaded or created.
     */
    public static int ONLINE_ID = -1;
    public static String OnlineName;

    /**
     * A missing ID (read as -1), or one whose MD5 with ID_HASH differs from the stored value,
     * starts a new account. That request runs in the background, so LoadOnlineName below reads the
     * old or default name first; AccountLoaded later replaces it with the new player name.
     */
    public static void LoadOnlineID()
    {
        SharedPreferences idHolder = Statics.currentActivity.getApplicationContext().getSharedPreferences("MISC", Context.MODE_PRIVATE);
        ONLINE_ID = idHolder.getInt("ID", -1);
        String hashedId = idHolder.getString("HASHED_ID", "");
        if (ONLINE_ID == -1 || !Statics.MD5(ONLINE_ID + ID_HASH).equals(hashedId))
        {
            System.out.println("Lets make a new account!");
            CreateAccount();
        }
        LoadOnlineName();
    }
    /**
     * True while an account request is in flight; AccountLoaded clears it for an empty reply or a
     * valid ID.
     */
    public static boolean creating_account;
    private static void CreateAccount()
    {
        // The timestamp goes into both the URL and the hash, whose input is the team, then the
        // time, then the suffix.
        String timestamp = "" + System.currentTimeMillis();
        String team = defaultTeam;

        String hash = Statics.MD5(team + timestamp + "CREATE_ACCOUNT_SALT_PLACEHOLDER");
        String url = createAccountURL + "?team=" + team + "&time=" + timestamp + "&hash=" + hash;
        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "CREATE_ACCOUNT";
        task.execute(url);
        creating_account = true;

    }

    public static void AccountLoaded(String ReturnString)
    {
        // An empty reply means no account was made: the flag is cleared and the stored ID is left
        // as it was.
        if (ReturnString.length() == 0)
        {
            creating_account = false;
            return;
        }
        // The reply must be an integer once newlines are removed, so "42\n" gives ID 42; anything
        // else throws NumberFormatException before the flag is cleared.
        ONLINE_ID = Integer.parseInt(ReturnString.replace("\n", ""));
        // The ID is stored with its hash so that the next LoadOnlineID accepts it.
        String hashed_id = Statics.MD5(ONLINE_ID + ID_HASH);
        System.out.println("WE JUST CREATED AN ACCOUNT : ID = " + ONLINE_ID);
        SharedPreferences idHolder = Statics.currentActivity.getApplicationContext().getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor idHolderWrite = idHolder.edit();
        idHolderWrite.putInt("ID", ONLINE_ID);
        idHolderWrite.putString("HASHED_ID", hashed_id);
        idHolderWrite.apply();
        // A new account starts at rank 100 with the name "Player <id>"; of these, only the name is
        // saved.
        OnlineRank = 100;
        creating_account = false;
        OnlineName = "Player " + ONLINE_ID;
        SaveOnlineName();
    }

    /**
     * Reports a rank change relative to the current OnlineRank, which is not itself updated here.
     * The hash covers the ID, the change and the previous rank, joined with no separators.
     */
    public static void ChangeOnlineRank(int change)
    {
        int pastRank = OnlineRank;
        String hash = Statics.MD5("" + ONLINE_ID + change + pastRank + "CHANGE_RANK_SALT_PLACEHOLDER");


        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "CHANGE_RANK";
        String url = changeRankURL + "?id=" + ONLINE_ID + "&change=" + change + "&prevrank=" + pastRank + "&hash=" + hash;
        task.execute(url);
        System.out.println("HERES A URL" + url);
        System.out.println("Yeah we asked");

    }

    public static void SaveOnlineName() //Saves online name in storage
    {
        SharedPreferences idHolder = Statics.currentActivity.getApplicationContext().getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor idHolderWrite = idHolder.edit();
        idHolderWrite.putString("NAME", OnlineName);
        idHolderWrite.apply();

    }

    public static void LoadOnlineName()
    {
        SharedPreferences idHolder = Statics.currentActivity.getApplicationContext().getSharedPreferences("MISC", Context.MODE_PRIVATE);
        OnlineName = idHolder.getString("NAME", "Nameless");
    }

    // Escapes a value for use as a URL query parameter
    private static String encodeParam(String value)
    {
        // String.valueOf turns null into the text "null", so a missing name is sent as that word.
        String text = String.valueOf(value);
        try
        {
            // Form encoding: "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        }catch (UnsupportedEncodingException arg)
        {
            // Java always supports UTF-8, so this fallback of sending the raw text is not expected
            // to run.
            return text;
        }
    }

    public static void UpdateName()
    {
        // Sends the current OnlineName with no hash; only the name is encoded.
        String url = changeName + "?id=" + ONLINE_ID + "&newname=" + encodeParam(OnlineName);
        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "CHANGE_NAME";
        task.execute(url);
    }

    /**
     * Changes the rank of another player's team by its ID; the timestamp goes into both the hash
     * and the URL.
     */
    public static void ChangeTeamRank(int id, int change)
    {
        long time = System.currentTimeMillis();
        String hash = Statics.MD5("" + id + change + time + "CHANGE_TEAM_RANK_SALT_PLACEHOLDER");

        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "CHANGE_TEAM_RANK";
        task.execute(changeEnemyRank + "?id=" + id + "&change=" + change + "&timestamp=" + time + "&hash=" + hash);

    }

    /**
     * result is WIN or LOSE in both the hash and the URL; the player's name is sent but is not
     * part of the hash.
     */
    public static void SendLog(int enemyID, int change, boolean won)
    {
        long time = System.currentTimeMillis();
        String result = won ? "WIN" : "LOSE";
        String hash = Statics.MD5("" + enemyID + change + result + time + "SEND_LOG_SALT_PLACEHOLDER");

        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "SEND_LOG";
        String url = logBattle + "?myName=" + encodeParam(OnlineName) + "&enemyID=" + enemyID + "&change=" + change + "&result=" + result + "&timestamp=" + time + "&hash=" + hash;
        task.execute(url);

    }

    public static void RequestPendingMessages()
    {
        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "GET_PENDING";

        System.out.println("ID is " + WebHandler.ONLINE_ID);
        // Only the ID is sent; with no account yet, it goes out as -1.
        String url = requestPending + "?id=" + WebHandler.ONLINE_ID;
        task.execute(url);
    }

    public static void MessagesLoaded(String Result)
    {
        try{
            // Messages in the reply are separated by "!". Any exception, including a failed cast
            // after the player has left OnlinePvp, is swallowed and nothing is shown.
            String [] msgs = Result.split("!");
            ((OnlinePvp)Statics.currentActivity).DisplayMessages(msgs);
        }catch (Exception arg)
        {

        }
    }

    public static void RequestGifts()
    {
        String time = "" + System.currentTimeMillis();
        String hash = Statics.MD5(ONLINE_ID + time + "GET_GIFTS_SALT_PLACEHOLDER");
        String url = getGifts + "?id=" + ONLINE_ID + "&time=" + time + "&hash=" + hash;
        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "GET_GIFTS";
        task.execute(url);
    }

    public static void GiftsLoaded(String Result)
    {
        // The reply is a semicolon-separated list of "type,level" entries, each added as a new
        // character with no XP or merges. The full split list is also kept in Statics.Gifts.
        Statics.Gifts = Result.split(";");
        for (String gift : Statics.Gifts)
        {
            // Stops at the first entry of two characters or fewer, skipping it and every entry
            // after it; an empty reply splits into one empty entry, so nothing is added.
            if (gift.length() <= 2) break;
            String type = gift.split(",")[0];
            int level = Integer.parseInt(gift.split(",")[1]);
            StorablePChar character = new StorablePChar(type, level);
            Statics.Collection.add(character);
        }
        // The collection is saved even when no gift was added.
        Statics.SaveCollection();
        try
        {
            ((MainActivity)Statics.currentActivity).GiftsLoaded();

        }catch (Exception arg)
        {
            System.out.println("Gifts loaded but we left the main menu ;(");
        }
    }

    public static void GetEvents()
    {
        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "GET_EVENTS";
        // No query values are sent; the reply lists the current events.
        task.execute(eventCheck);
    }

    public static void EventsLoaded(String RESULT)
    {
        // An empty reply keeps the previous event lists. Otherwise both lists are rebuilt one line
        // at a time and stay parallel, so eventMaxLevel[i] is the saved best floor for
        // availableEvents[i].
        if (RESULT.length() == 0) return;
        Statics.availableEvents = new ArrayList<>();
        Statics.eventMaxLevel = new ArrayList<>();
        SharedPreferences prefs = Statics.currentActivity.getApplicationContext().getSharedPreferences("MISC", Context.MODE_PRIVATE);
        String [] eventStrings = RESULT.split("\n");
        for (String eventString : eventStrings)
        {
            // Each line needs at least four parts separated by "_"; part 2 is "number,text" for
            // the Setting, and part 3 is also the key for the event's saved floor.
            String[] data = eventString.split("_");
            System.out.println("HEllo hello");
            // Read from MISC under part 3 followed by "EVENT"; 0 when nothing has been saved.
            int maxFloor = prefs.getInt(data[3] + "EVENT", 0);
            Statics.eventMaxLevel.add(maxFloor);
            System.out.println("Yees");
            String[] settingParts = data[2].split(",");
            System.out.println("Set is this : " + settingParts[0] + ", " + settingParts[1]);
            Setting setting = new Setting(Integer.parseInt(settingParts[0]), settingParts[1]);
            Event event = new Event(data[0], data[1], data[3], setting);
            System.out.println("Event done");
            System.out.println("Here's an event : floor one is " + event.floors[0]);
            System.out.println("Total number of floors is " + event.floors.length);
            Statics.availableEvents.add(event);
        }
        // Set before the notify, so it stays true even when the main menu is not the current
        // screen.
        MainActivity.eventsLoaded = true;
        try
        {
            ((MainActivity)Statics.currentActivity).EventsExist();
        }catch (Exception arg)
        {
            System.out.println("Events exist but we left the main menu!");
        }
    }


    public static void GetVersion()
    {
        GetUrlContentTask task = new GetUrlContentTask();
        task.MODE = "GET_VERSION";
        task.execute(checkVersion);
    }

    public static void VersionGot(String RESULT)
    {
        // The reply is the minimum version, so "12\n" gives 12; a Statics.VERSION at or above it
        // records YES, and one below records NO.
        int correctVersion = Integer.parseInt(RESULT.replace("\n", ""));
        System.out.println("MIN VERSION: " + correctVersion);
        if (Statics.VERSION >= correctVersion)
        {
            //Version is good
            Statics.correctVersion = "YES";
        }
        else
        {
           //Version is out of date
            Statics.correctVersion = "NO";
        }
        // VerStuff runs only when the current activity is MainActivity; otherwise the result
        // remains stored in Statics.correctVersion.
        try
        {
            ((MainActivity)Statics.currentActivity).VerStuff();
        }catch (Exception arg)
        {
            System.out.println("Version loaded but we aint sure yeet");
        }

    }


}
