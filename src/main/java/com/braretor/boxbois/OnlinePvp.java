/*
 * Runs the online PvP screen. It shows the player's rank and global position, lets them upload
 * their current team once, and starts a match against a team the server offers. Loading runs as a
 * chain: RequestRank, then RankLoaded fires the battle and global-position requests, then
 * BattleLoaded picks an opponent and asks for their name, and EnemyNameLoaded finally enables the
 * match button. LoadOnlineBattle needs both enemy flags set before it copies the opponent's data
 * into LevelHandler statics, settles the XP stakes and opens GameActivity. Both ways off the
 * screen save any edit to the online name through NameEvent.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;
import Control.StorablePChar;
import Control.Tutorial;
import Control.WebHandler;

import Tech.GetUrlContentTask;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class OnlinePvp extends AppCompatActivity {
    /**
     * Set once a match launches so further taps on the match button do nothing while the screen is
     * finishing.
     */
    private boolean bClicked;
    /**
     * Static, so it survives the activity instance; it holds the owner id parsed from the chosen
     * enemy team string.
     */
    private static int enemyID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        Statics.currentActivity = this;
        bClicked=false;

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.online_pvp);

        findViewById(R.id.back6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                LoadMainMenu();
            }
        });
        findViewById(R.id.levelSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (bClicked==true)
                    return;

                LoadOnlineBattle();
            }
        });
        findViewById(R.id.onlinePvpSendTeam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOffTeam();
                // sent is only true after SendOffTeam has started an upload, which needs the rank
                // to be loaded, so the label changes only once a send is actually under way.
                if (sent)
                    ((Button)findViewById(R.id.onlinePvpSendTeam)).setText("Sending...");
            }
        });

        SetUI();

        // The match button stays disabled and greyed until UnGreyOutButton runs after the
        // opponent's name arrives.
        Button button = findViewById(R.id.levelSelect);
        button.setClickable(false);
        button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
        button.setTextColor(Color.rgb(50, 50, 50));
        button.setText("Loading...");

        System.out.println("REQUESTING RANK");

        RequestRank();

        // An ONLINE_ID of -1 means no online account id is known yet.
        if (WebHandler.ONLINE_ID!=-1)
            WebHandler.RequestPendingMessages();

        ((EditText)findViewById(R.id.onlineNameEditText)).setText(WebHandler.OnlineName);

        TurnOffMessageWindow();

        if (!Tutorial.onlineTutorial)
            Tutorial.OnlineTutorial();
    }

    /**
     * Takes the name from the text field and replaces a profane name with a fixed text. A longer
     * name is cut to 18 characters, so a 25-character entry keeps its first 18, and the cut
     * version is written back to the field. The name is saved and sent to the server only when it
     * differs from the stored one.
     */
    void NameEvent()
    {
        String newName = ((EditText)findViewById(R.id.onlineNameEditText)).getText().toString();
        if (Statics.isProfane(newName))
        {
            newName = "Ha ha";
        }
        if (newName.length()>18)
        {
            newName = newName.substring(0, 18);
            ((EditText)findViewById(R.id.onlineNameEditText)).setText(newName);
        }

        System.out.println("New name is "+newName);

        if (!newName.equals(WebHandler.OnlineName))
        {
            WebHandler.OnlineName = newName;
            WebHandler.SaveOnlineName();
            WebHandler.UpdateName();
        }

    }

    ////Server
    final String getTeamURL = WebHandler.server("203.0.113.10") + "/BoxBattle/get_team.php";
    final String getRank = WebHandler.server("203.0.113.10") + "/BoxBattle/get_rank.php";
    final String getGlobalPos = WebHandler.server("203.0.113.10") + "/BoxBattle/get_global_pos.php";
    final String getName = WebHandler.server("203.0.113.10") + "/BoxBattle/get_name.php";
    final String updateTeamURL = WebHandler.server("203.0.113.10") + "/BoxBattle/update_team.php";

    /**
     * Without an id, this asks WebHandler to load one unless an account is being created and
     * returns, which leaves the match button unclickable.
     */
    void RequestRank()
    {
        if (WebHandler.ONLINE_ID==-1)
        {
            System.out.println("YOO");
            if (!WebHandler.creating_account) {
                WebHandler.LoadOnlineID();
                ((Button) findViewById(R.id.levelSelect)).setText("Try again!");
            }
            return;
        }

        GetUrlContentTask RequestTask = new GetUrlContentTask();

        RequestTask.MODE = "LOAD_RANK";

        RequestTask.execute(getRank + "?id=" + WebHandler.ONLINE_ID);
    }

    public boolean rankReady = false;

    /**
     * An empty reply is ignored, so the screen stays in its loading state. Newlines are stripped
     * before parsing. The battle and position requests depend on OnlineRank, so they start only
     * here.
     */
    public void RankLoaded(String result) {
        if (result.length() == 0)
            return;

        System.out.println("GOT RANK FROM SERVER :D It was " + result);

        WebHandler.OnlineRank = Integer.parseInt(result.replace("\n", ""));

        rankReady = true;
        RequestBattle();
        RequestGlobalPosition();
        SetUI();
    }

    public String enemyName;

    void RequestEnemyName(int ID) {
        GetUrlContentTask RequestTask = new GetUrlContentTask();

        RequestTask.MODE = "REQ_NAME";

        RequestTask.execute(getName + "?id=" + ID);
    }

    public boolean enemyNameReady = false;

    /**
     * The trailing newline is removed before the name is stored for LevelHandler.
     */
    public void EnemyNameLoaded(String name) {
        name = name.replace("\n", "");

        enemyName = name;

        enemyNameReady = true;

        UnGreyOutButton();
    }

    void UnGreyOutButton()
    {
        Button button = findViewById(R.id.levelSelect);
        button.setClickable(true);
        button.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(250, 35, 35)));
        button.setTextColor(Color.rgb(0, 0, 0));
        button.setText("Online Match");
    }

    boolean sent = false;

    /**
     * Serializes the 12 team slots as three rows of four taken from Statics.teamIndices. A filled
     * slot becomes "className,level,mergeCount;", so a level 5 unit merged twice gives "X,5,2;",
     * and an index of -1 becomes "EMPTY,0,0;". The MD5 of the text plus the id plus a fixed suffix
     * is sent with the team. The sent flag limits this to one upload per activity instance.
     */
    public void SendOffTeam() {
        if (rankReady==false)
            return;

        if (sent)
            return;
        sent = true;

        String text = "";

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                int ix = Statics.teamIndices.get(i * 4 + j);

                if (ix != -1) {
                    StorablePChar ch = Statics.Collection.get(ix);

                    text += ch.className + "," + ch.level + "," + ch.mergeCount + ";";
                } else
                    text += "EMPTY,0,0;";
            }
        }

        String hash = Statics.MD5(text +WebHandler.ONLINE_ID + "YOUR_HASH_SALT");

        GetUrlContentTask sendTeamTask = new GetUrlContentTask();
        sendTeamTask.MODE = "SEND_TEAM";
        sendTeamTask.execute(updateTeamURL + "?" + "team=" + text + "&id=" + WebHandler.ONLINE_ID + "&hash=" + hash);
    }


    /**
     * Leaves the send button permanently disabled for this screen.
     */
    public void TeamSentOff() {
        Button button = findViewById(R.id.onlinePvpSendTeam);
        button.setText("DONE");
        button.setClickable(false);
        button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
        button.setTextColor(Color.rgb(50, 50, 50));
    }


    void RequestBattle() {
        GetUrlContentTask RequestTask = new GetUrlContentTask();

        RequestTask.MODE = "LOAD_BATTLE";

        RequestTask.execute(getTeamURL + "?rank=" + WebHandler.OnlineRank + "&id=" + WebHandler.ONLINE_ID);

    }

    public boolean enemyReady = false;
    public String enemy = "";

    /**
     * The reply holds teams separated by '!'. Reading stops at the first piece shorter than two
     * characters, such as an empty trailing piece. An opponent index from 0 to size-1 is picked at
     * random. Each team is split on '_': field 0 holds the slots, field 1 the owner id and field 2
     * the rank, which LoadOnlineBattle reads.
     */
    public void BattleLoaded(String result) {
        if (result.length() == 0) {
            Button button = findViewById(R.id.levelSelect);
            button.setText("Failed");
            return;
        }


        ArrayList<String> teams = new ArrayList<>();

        String[] s = result.split("!");

        for (int i = 0; i < s.length; ++i) {
            if (s[i].length()<2)
                break;

            teams.add(s[i]);
        }

        int opponent = (int) (Math.random() * teams.size());


        enemyReady = true;
        enemy = teams.get(opponent);

        enemyID = Integer.parseInt(enemy.split("_")[1]);
        System.out.println("Enemy contents is " + enemy);
        RequestEnemyName(enemyID);
    }

    public int globalPos = -1;

    public boolean globalPosReady = false;

    void RequestGlobalPosition()
    {
        GetUrlContentTask RequestTask = new GetUrlContentTask();

        RequestTask.MODE = "GET_GLOBAL_POS";

        RequestTask.execute(getGlobalPos + "?rank=" + WebHandler.OnlineRank);
    }


    /**
     * Newlines are stripped before parsing, as with the rank reply.
     */
    public void GlobalPosLoaded(String result)
    {
        globalPos = Integer.parseInt(result.replace("\n", ""));

        globalPosReady = true;
        SetUI();
    }

    /**
     * A tap on the dimmed background hides the window again.
     */
    public void TurnOnMessageWindow()
    {
        findViewById(R.id.onlineMessageBkg).setVisibility(View.VISIBLE);
        findViewById(R.id.onlineMessageScroll).setVisibility(View.VISIBLE);
        findViewById(R.id.onlineMessageBkg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                TurnOffMessageWindow();
            }
        });
    }

    public void TurnOffMessageWindow()
    {
        findViewById(R.id.onlineMessageBkg).setVisibility(View.INVISIBLE);
        findViewById(R.id.onlineMessageScroll).setVisibility(View.INVISIBLE);
    }

    /**
     * The window opens only when the array has more than one entry, and processing stops at the
     * first empty entry. A result entry looks like RESULT_<LOSE or other>,<rank
     * change>,<opponent>_<millis>. Elapsed time is truncated to whole hours, so 7,200,000 ms
     * becomes 2. Each result is added to the list as a 30sp TextView in the pixel font.
     */
    public void DisplayMessages(String[] messages)
    {
        if (messages.length>1)
        {
            TurnOnMessageWindow();
        }

        int font_size = 30;

        LinearLayout layout = findViewById(R.id.onlineMessageLin);

        for (String message : messages)
        {
            if (message.length()==0)
                break;
            System.out.println("Received message : "+message);
            String[] split = message.split("_");

            if (split[0].equals("RESULT"))
            {
                String[] details = split[1].split(",");
                String lose = details[0];
                String newRank = details[1];
                String against = details[2];

                long currentTime = System.currentTimeMillis();
                long diff = currentTime - Long.parseLong(split[2]);
                diff/=3600000L;

                String text = "You ";
                if (lose.equals("LOSE"))
                    text+="lost";
                else
                    text+="won";

                text+=" a game against "+against+"\nRank change : "+newRank+"\n("+diff+" hours ago)\n";
                System.out.println("TEXT = "+text);

                TextView resultText = new TextView(this);
                resultText.setText(text);
                Typeface face = ResourcesCompat.getFont(this, R.font.pixelfont);
                resultText.setTypeface(face);
                resultText.setZ(6);
                resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size);
                resultText.setTextColor(Color.BLACK);

                layout.addView(resultText);
            }
        }
    }

    /**
     * Rebuilt after each reply, so the rank and position lines change from their loading texts one
     * at a time.
     */
    void SetUI()
    {
        String text = "Your rank : ";

        if (rankReady==false)
            text+="Loading...";
        else
            text+=WebHandler.OnlineRank;
        text+="\n";
        if (globalPosReady)
        {
            text+="You are "+Suffix(globalPos)+" globally";
        }
        else
        {
            text+="Loading position...";
        }

        TextView rankText = findViewById(R.id.onlinePvpInfo);
        rankText.setText(text);
    }

    /**
     * Starts MainActivity with no transition and saves name edits before closing this screen.
     */
    void LoadMainMenu()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        NameEvent();
        finish();
    }

    /**
     * Field 0 of the enemy string is split on ';' into 12 slot entries, which are regrouped into
     * three rows of four, each entry ending in ';'.
     */
    void LoadOnlineBattle()
    {
        if (enemyReady==false || enemyNameReady==false)
            return;

        bClicked = true;

        String[] s = enemy.split("_");
        LevelHandler.mode = "ONLINE";
        LevelHandler.doneReward = false;
        String[] data = new String[4];
        for (int i = 0; i < 4; ++i)
            data[i] = "";

        String[] s2 = s[0].split(";");


        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                data[i] += s2[i * 4 + j] + ";";
            }
            System.out.println("D[" + i + "] = " + data[i]);
        }

        LevelHandler.onlineContent = data;
        LevelHandler.onlineOpponentRank = Integer.parseInt(s[2]);
        LevelHandler.onlineOpponentName = enemyName;
        LevelHandler.onlineOpponentID = enemyID;

        // Integer math, clamped to 0..50. With both ranks at 100, win = (200-100)*20/100 = 20 and
        // lost = 20. With the opponent at 200 and the player at 100, win = (400-100)*20/200 = 30
        // and lost = (200-200)*20/100 = 0.
        int winXP = (LevelHandler.onlineOpponentRank*2-WebHandler.OnlineRank)*20/LevelHandler.onlineOpponentRank;
        if (winXP<0) winXP = 0;
        if (winXP>50) winXP = 50;
        int lostXP = (WebHandler.OnlineRank*2-LevelHandler.onlineOpponentRank)*20/WebHandler.OnlineRank;
        if (lostXP<0) lostXP=0;
        if (lostXP>50)lostXP=50;

        // The lost XP is taken from the local rank and from the server before the battle starts,
        // and LevelHandler keeps both amounts.
        WebHandler.OnlineRank-=lostXP;

        WebHandler.ChangeOnlineRank(-lostXP);

        LevelHandler.lostXP = lostXP;
        LevelHandler.winXP = winXP;

        // Adjusts the opponent team's rank by half of the lost XP
        WebHandler.ChangeTeamRank(enemyID, lostXP/2);

        // Dungeon team and floor state is reset so GameActivity starts the online match with none
        // of it.
        LevelHandler.enemyDungeonTeam = null;
        LevelHandler.dungeonTeam = null;

        LevelHandler.dungeonTeamOn = 0;
        LevelHandler.floor = 0;

        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        NameEvent();
        finish();
    }

    /**
     * Builds an English ordinal. Endings 11 to 19 always take "th", so 12 gives 12th and 111 gives
     * 111th, while 1, 22 and 23 give 1st, 22nd and 23rd. A last digit of 0 or 4 to 9 also takes
     * "th", so 0 gives 0th.
     */
    String Suffix(int number)
    {
        String s = Integer.valueOf(number).toString();
        boolean tenToNineteen = ((number%100)>=10 && (number%100<=19));
        if (!tenToNineteen)
        {
            if ((number%10)==1)
                s+="st";
            if ((number%10)==2)
                s+="nd";
            if ((number%10)==3)
                s+="rd";
        }
        if ((number%10)==0 || (number%10)>3 || tenToNineteen)
            s+="th";
        return s;
    }

    /**
     * Back goes through LoadMainMenu so name edits are saved there as well.
     */
    @Override
    public void onBackPressed()
    {
        LoadMainMenu();
    }
}
