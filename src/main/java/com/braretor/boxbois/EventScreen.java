/*
 * Builds a list of the available events, each shown as a tiled floor banner with the event name, a
 * PLAY button and a row of up to five reward icons, and starts a game in event mode when one is
 * picked. onCreate registers the activity in Statics.currentActivity, inflates the layout, then
 * DrawEvents appends views to the eventLinear container. Each event's position in
 * Statics.availableEvents is used both to index Statics.eventMaxLevel and as the level passed to
 * LoadEvent, which resets static LevelHandler state before launching GameActivity.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.LevelHandler;
import Control.Statics;

import GameTypes.Event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EventScreen extends AppCompatActivity {
    LinearLayout rl;
    int height = Statics.dipToPx(100);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Statics.currentActivity = this;

        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set event screen
        setContentView(R.layout.events);

        // Set currentActivity static
        Statics.currentActivity = this;

        // Set button listeners
        findViewById(R.id.back8).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { LoadMainMenu(); }});

        // The container must be looked up after setContentView and before DrawEvents, because
        // every view DrawEvents builds is added to it.
        rl = findViewById(R.id.eventLinear);
        DrawEvents();
    }

    void DrawEvents() {
        int count = 0;
        // count does double duty: it tracks the event's index and is also reused by the reward
        // loop below, so it is restored at the end of each pass.
        for (Event event : Statics.availableEvents) {
            // A separate copy of the index is kept because count changes in the reward loop, and
            // the click listener needs a value that stays fixed for this event.
            int currentEvent = count;
            FrameLayout fl = new FrameLayout(this);
            rl.addView(fl);
            ImageView image_view = new ImageView(this);
            // The banner bitmap is chosen by the event's floor setting and tiled in both
            // directions.
            BitmapDrawable floorTiles = new BitmapDrawable(getResources(), Statics.floors.get(event.setting.floor));
            floorTiles.setTileModeX(Shader.TileMode.REPEAT);
            floorTiles.setTileModeY(Shader.TileMode.REPEAT);
            image_view.setImageDrawable(floorTiles);
            fl.addView(image_view);
            // Layout params only exist once the view has been added to its parent, which is why
            // addView comes before getLayoutParams here and below.
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) image_view.getLayoutParams();
            params2.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params2.height = Statics.dipToPx(120);
            image_view.setLayoutParams(params2);
            image_view.setScaleType(ImageView.ScaleType.FIT_XY);

            TextView textName = new TextView(this);
            fl.addView(textName);
            params2 = (FrameLayout.LayoutParams) textName.getLayoutParams();
            params2.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params2.height = Statics.dipToPx(120);
            textName.setLayoutParams(params2);
            Typeface typeface;
            typeface = ResourcesCompat.getFont(EventScreen.this, R.font.pixelfont);
            textName.setTypeface(typeface);
            // Keeps the event name drawn above the banner image in the shared FrameLayout.
            textName.bringToFront();
            textName.setText(event.eventName);
            textName.setTextColor(Color.WHITE);
            textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
            textName.setGravity(Gravity.CENTER);

            LinearLayout horiz = new LinearLayout(this);
            horiz.setOrientation(LinearLayout.HORIZONTAL);
            horiz.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rl.addView(horiz);

            Button button = new Button(EventScreen.this);
            horiz.addView(button);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = Statics.dipToPx(60);
            button.setLayoutParams(params);
            button.setText("PLAY");
            button.setTypeface(typeface);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            // Clicking PLAY starts the event at this index.
            button.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { LoadEvent(currentEvent); }});

            horiz = new LinearLayout(this);
            horiz.setOrientation(LinearLayout.HORIZONTAL);
            horiz.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            horiz.setGravity(Gravity.CENTER_HORIZONTAL);
            rl.addView(horiz);
            // Show the upcoming rewards, at most five
            int[] borders = new int[] { R.drawable.btn_common, R.drawable.btn_uncommon, R.drawable.btn_rare, R.drawable.btn_legend };
            // Reset here to count reward icons, so the row stops after five.
            count = 0;
            // Rewards before the event's eventMaxLevel index are skipped; for example, with
            // eventMaxLevel 3 and ten rewards, indices 3 to 7 are shown, and if eventMaxLevel is
            // at least the reward count the row stays empty.
            for (int i = Statics.eventMaxLevel.get(currentEvent); i < event.rewards.length; i++) {
                FrameLayout squareFrame = new FrameLayout(this);
                horiz.addView(squareFrame);
                params = (LinearLayout.LayoutParams) squareFrame.getLayoutParams();
                params.height = Statics.dipToPx(50);
                params.width = Statics.dipToPx(50);
                params.setMargins(10, 0, 10, 0);
                squareFrame.setLayoutParams(params);

                // Each reward is a comma-separated string whose first field names the base; its
                // image picks the sprite and its rarity indexes borders, which has four entries,
                // so rarity must be 0 to 3.
                Base b = Statics.getBase(event.rewards[i].split(",")[0]);
                Bitmap bmp = Statics.sprites.get(b.img);
                int border = borders[b.rarity];

                ImageView square = new ImageView(this);
                square.setImageResource(border);
                squareFrame.addView(square);

                square = new ImageView(this);
                square.setImageBitmap(bmp);
                squareFrame.addView(square);
                square.bringToFront();
                FrameLayout.LayoutParams params3 =
                        (FrameLayout.LayoutParams) square.getLayoutParams();
                params3.width = Statics.dipToPx(40);
                params3.height = Statics.dipToPx(40);
                square.setLayoutParams(params3);
                // The 40dp sprite is shifted 5dp on each axis to centre it in the 50dp border
                // square, since (50 - 40) / 2 = 5.
                square.setX(square.getX() + Statics.dipToPx(5));
                square.setY(square.getY() + Statics.dipToPx(5));
                count++;
                if (count == 5)
                    break;
            }

            TextView space = new TextView(this);
            space.setHeight(Statics.dipToPx(20));
            rl.addView(space);

            // Restores count to the next event's index, e.g. 2 after drawing the event at index 1.
            count = currentEvent + 1;
        }
    }

    void LoadMainMenu() {
        // Return to main menu
        startActivity(new Intent(this, MainActivity.class));
        // Disables the transition animation, and finish removes this screen so going back does not
        // return here.
        overridePendingTransition(0, 0);
        finish();
    }

    public void LoadEvent(int currentLevel) {
        // Set event play mode
        LevelHandler.mode = "EVENT";
        // Clears the dungeon team, team position, floor and enemy team left in LevelHandler, and
        // passes the event index as the current level.
        LevelHandler.doneReward = false;
        LevelHandler.currentLevel = currentLevel;
        LevelHandler.dungeonTeam = null;
        LevelHandler.dungeonTeamOn = 0;
        LevelHandler.floor = 0;
        LevelHandler.enemyDungeonTeam = null;

        // Load game activity
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press goes through LoadMainMenu, so MainActivity is started and this screen
        // finished instead of just being popped.
        LoadMainMenu();
    }
}
