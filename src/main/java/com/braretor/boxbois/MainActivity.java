/*
 * Shows the main menu and routes to the other screens. The first creation in the process slices
 * the sprite and floor sheets into shared lists and calls Statics.Initialise. Buttons below their
 * unlock level are greyed and relabelled. Events and online PvP start greyed with "Loading..." and
 * are wired only after the version check reports "YES". The screen also shows the selected team's
 * four sprites and uses the last played level's floor and colour as its background. When version,
 * event and gift results are already held in Statics, onCreate applies them directly through
 * VerStuff, EventsExist and GiftsLoaded; otherwise it issues the WebHandler requests.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.Statics;
import Control.WebHandler;

import GameTypes.Setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Unlock thresholds are 1-based level numbers, compared as maxLevel >= n - 1 because maxLevel
     * is a 0-based index. For example, events open once maxLevel reaches 14, meaning level 15 is
     * unlocked.
     */
    final int unlockEventsAt=15;
    final int unlockEncounters=9;
    final int unlockOnline=9;
    final int unlockLeaderboard=9;
    final int unlockInfinite=40;
    /**
     * Indexed by Base.rarity, so rarities run from 0 to 3.
     */
    final int[] rarityButtons={R.drawable.btn_common,R.drawable.btn_uncommon,R.drawable.btn_rare,R.drawable.btn_legend};
    /**
     * Static, so it persists across recreations of this activity. Once EventsExist sets it, later
     * visits skip the event request.
     */
    public static boolean eventsLoaded;
    /**
     * Static guard so the sheets are sliced and Statics is initialised only once per process.
     */
    static boolean init;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Statics.currentActivity=this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_main);
        // Records the display size in Statics; LevelSelect2 reads Statics.height to centre its
        // scroll.
        Statics.initHeightWidth(getWindowManager().getDefaultDisplay());
        if (!init) {
            init=true;
            LoadSheets();
            LoadFloors();
            Statics.Initialise();
        }

        findViewById(R.id.levelSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadLevelSelectScreen();
            }
        });
        // The events button is greyed in both branches. Only VersionConfirmed gives it a click
        // listener.
        if (Statics.maxLevel >= unlockEventsAt-1) {
            GreyButton(R.id.eventButton);
            ((Button)findViewById(R.id.eventButton)).setText("Loading...");
        } else {
            GreyButton(R.id.eventButton);
            ((Button)findViewById(R.id.eventButton)).setText("Unlock at level "+unlockEventsAt);
        }
        if (Statics.maxLevel >= unlockInfinite-1) {
            findViewById(R.id.infiniteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInfiniteScreen();
                }
            });
        } else {
            GreyButton(R.id.infiniteButton);
            ((Button)findViewById(R.id.infiniteButton)).setText("Unlock at level "+unlockInfinite);
        }
        findViewById(R.id.teamButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadTeamSelectScreen();
            }
        });
        findViewById(R.id.infoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadInfoScreen();
            }
        });
        if (Statics.maxLevel >= unlockEncounters-1) {
            findViewById(R.id.encounterButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadEncounterScreen();
                }
            });
        } else {
            GreyButton(R.id.encounterButton);
            ((Button)findViewById(R.id.encounterButton)).setText("Unlock at level "+unlockEncounters);

        }
        if (Statics.maxLevel >= unlockOnline - 1) {
            GreyButton(R.id.onlinePvpButton);
            ((Button)findViewById(R.id.onlinePvpButton)).setText("Loading...");
        } else {
            GreyButton(R.id.onlinePvpButton);
            ((Button)findViewById(R.id.onlinePvpButton)).setText("Unlock at level "+unlockOnline);
        }

        if (Statics.maxLevel >= unlockLeaderboard - 1) {
            findViewById(R.id.leaderboardButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadLeaderboard();
                }
            });

        } else {
            GreyButton(R.id.leaderboardButton);
            ((Button)findViewById(R.id.leaderboardButton)).setText("Unlock at level "+unlockLeaderboard);
        }
        //for each unit in selected team, set the corresponding image
        int[] buttons={R.id.mainTeam1,R.id.mainTeam2,R.id.mainTeam3,R.id.mainTeam4};
        int team=Statics.teamSelected;
        for (int i = 0; i < 4; i++) {
            // teamIndices is a flat list with four slots per team. For example, team 2, slot 1 is
            // entry 2 × 4 + 1 = 9.
            int j=team*4+i;
            // -1 marks an empty slot, which shows a fixed sprite. Any other value indexes
            // Collection, whose class name resolves to a Base and its sprite.
            if (Statics.teamIndices.get(j)==-1) {
                ImageView iv=findViewById(buttons[i]);
                Bitmap b=Statics.sprites.get(929);
                iv.setImageBitmap(b);
            } else {
                Base base=Statics.getBase(Statics.Collection.get(Statics.teamIndices.get(j)).className);
                ImageView iv=findViewById(buttons[i]);
                Bitmap b=Statics.sprites.get(base.img);
                iv.setImageBitmap(b);
            }
        }
        // The menu background uses the setting of the last played level.
        int j=Statics.lastPlayedLevel;

        // lastPlayedLevel must be a valid index into Statics.Levels.
        Setting s= Statics.Levels[j].setting;

        Bitmap src=Statics.floors.get(s.floor);
        BitmapDrawable d= new BitmapDrawable(getResources(),src);
        d.setTileModeX(Shader.TileMode.REPEAT);
        d.setTileModeY(Shader.TileMode.REPEAT);
        ((ImageView)findViewById(R.id.mainBkg)).setImageDrawable(d);
        findViewById(R.id.mainMenuCL).setBackgroundColor(Color.parseColor(s.col));

        // When events are not yet loaded, both lists are reset before the request. Otherwise the
        // cached list is applied without a request.
        if (!eventsLoaded) {
            Statics.availableEvents = new ArrayList<>();
            Statics.eventMaxLevel = new ArrayList<>();
            WebHandler.GetEvents();
        } else {
            if (Statics.availableEvents.size() > 0) EventsExist();
        }
        // The gift overlay starts hidden and is shown only through ShowGift. Gifts are requested
        // only when ONLINE_ID is not -1.
        SetGiftVisibility(false);
        if (WebHandler.ONLINE_ID != -1) {
            if (Statics.Gifts == null || Statics.Gifts.length == 0) {
                WebHandler.RequestGifts();
            } else {
                GiftsLoaded();
            }
        }
        // correctVersion takes three states here: "NOT SURE" triggers a request, while "YES" and
        // "NO" are handled by VerStuff.
        if (Statics.correctVersion.equals("NOT SURE")) {
            WebHandler.GetVersion();
        } else VerStuff();

    }



    public void VerStuff() {
        if (Statics.correctVersion.equals("YES")) {
            VersionConfirmed();

            // The events button needs both a confirmed version and a non-empty event list, which
            // is why the check is repeated after confirmation.
            if (Statics.availableEvents.size() > 0 && eventsLoaded) EventsExist();
        }
        if (Statics.correctVersion.equals("NO")) {
            findViewById(R.id.plsUpdate).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the events and PvP buttons once the version is confirmed. Only PvP is ungreyed here;
     * the events button stays grey until EventsExist, although its listener already ignores taps
     * while no events exist.
     */
    public void VersionConfirmed() {
        System.out.println("Ver confirmed");
        if (Statics.maxLevel>= unlockEventsAt-1) {
            findViewById(R.id.eventButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Statics.availableEvents.size() > 0)
                        LoadEventScreen();
                }
            });
            ((Button) findViewById(R.id.eventButton)).setText("EVENTS");
        }
        if (Statics.maxLevel>= unlockOnline-1) {
            findViewById(R.id.onlinePvpButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadOnlinePVP();
                }
            });
            EnableButton(R.id.onlinePvpButton);
            ((Button) findViewById(R.id.onlinePvpButton)).setText("ONLINE PVP");
        }

    }


    public void GiftsLoaded() {
        ShowGift(0);

    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's views in the layout while hidden.
     */
    public void SetGiftVisibility(boolean TF) {
        int[] giftViews={R.id.giftBkg,R.id.giftImg,R.id.giftOverlay,R.id.giftNext,R.id.giftTitle,R.id.giftTitle};
        for (int i : giftViews) {
            findViewById(i).setVisibility(TF?View.VISIBLE:View.INVISIBLE);
        }
    }

    /**
     * Each gift string is comma-separated, and its first field is a Base class name that selects
     * the rarity frame and sprite. The Next button is rebound on every call to advance by one.
     * With 3 gifts, indices 0 and 1 are displayed, index 1 is labelled "Close", and reaching index
     * 2 hides the overlay and empties Gifts.
     */
    public void ShowGift(final int giftIndex) {
        if (giftIndex==Statics.Gifts.length-1) {
            SetGiftVisibility(false);
            Statics.Gifts=new String[0];
        } else {
            SetGiftVisibility(true);
            //show image
            final Button nextButton=findViewById(R.id.giftNext);
            ImageView bkg=findViewById(R.id.giftBkg);
            ImageView img=findViewById(R.id.giftImg);
            String s=Statics.Gifts[giftIndex];
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowGift(giftIndex+1);
                }
            });
            String[] ss=s.split(",");
            Base b=Statics.getBase(ss[0]);
            bkg.setImageResource(rarityButtons[b.rarity]);
            Bitmap bb=Statics.sprites.get(b.img);
            img.setImageBitmap(bb);
            if (giftIndex==Statics.Gifts.length-2) {
                nextButton.setText("Close");
            } else {
                nextButton.setText("Next");
            }

        }
    }

    /**
     * Undoes the grey multiply filter applied by GreyButton.
     */
    public void EnableButton(int id) {
        findViewById(id).getBackground().clearColorFilter();
    }

    public void GreyButton(int id) {
        findViewById(id).getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Enables the events button only when it is unlocked and the version is "YES". Only then is
     * eventsLoaded set.
     */
    public void EventsExist() {
        if (Statics.maxLevel>= unlockEventsAt-1 && Statics.correctVersion.equals("YES")) {
            EnableButton(R.id.eventButton);
            eventsLoaded = true;
        }

    }

    void LoadLevelSelectScreen() {
        Intent myIntent = new Intent(this, LevelSelect2.class);
        startActivity(myIntent);
        overridePendingTransition(0, 0);
        finish();
    }
    void LoadEventScreen() {
        Intent myIntent = new Intent(this, EventScreen.class);
        startActivity(myIntent);
        overridePendingTransition(0, 0);
        finish();
    }
    void LoadInfiniteScreen() {
        Intent myIntent = new Intent(this, InfiniteMode.class);
        startActivity(myIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Slices the sheet into 31 columns by 30 rows of 32 px cells and scales each to 128 px without
     * filtering. The outer variable picks the column, so the list index is column × 30 + row. For
     * example, column 2, row 5 is index 65, and 930 sprites are added in all.
     */
    void LoadSheets() {
        Statics.sprites=new ArrayList<>();
        Bitmap src = ((BitmapDrawable) getResources().getDrawable(R.drawable.big_spr)).getBitmap();
        for (int y=0;y<31;y++) {
            for (int x=0;x<30;x++) {
                Bitmap a=Bitmap.createBitmap(src,y*32,x*32,32,32);
                a=Bitmap.createScaledBitmap(a,128,128,false);
                Statics.sprites.add(a);
            }
        }
    }
    /**
     * Uses the same slicing as LoadSheets on a 10 × 10 grid, so the floor index is column × 10 +
     * row across 100 tiles.
     */
    void LoadFloors() {
        Statics.floors=new ArrayList<>();
        Bitmap src = ((BitmapDrawable) getResources().getDrawable(R.drawable.floors)).getBitmap();
        for (int y=0;y<10;y++) {
            for (int x=0;x<10;x++) {
                Bitmap a=Bitmap.createBitmap(src,y*32,x*32,32,32);
                a=Bitmap.createScaledBitmap(a,128,128,false);
                Statics.floors.add(a);
            }
        }
    }
    void LoadTeamSelectScreen() {
        Intent myIntent = new Intent(this, TeamSelect.class);
        startActivity(myIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    void LoadInfoScreen() {
        Intent myIntent = new Intent(this, InfoScreen.class);
        startActivity(myIntent);
        overridePendingTransition(0,0);
        finish();
    }
    void LoadEncounterScreen() {
        Intent myIntent = new Intent(this, EncounterScreen.class);
        startActivity(myIntent);
        overridePendingTransition(0,0);
        finish();
    }
    void LoadOnlinePVP() {
        Intent myIntent = new Intent(this, OnlinePvp.class);
        startActivity(myIntent);
        overridePendingTransition(0,0);
        finish();
    }
    void LoadLeaderboard() {
        Intent myIntent = new Intent(this, Leaderboard.class);
        startActivity(myIntent);
        overridePendingTransition(0,0);
        finish();
    }
}
