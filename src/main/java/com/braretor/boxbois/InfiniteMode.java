/*
 * Shows the endless-dungeon menu, with a tiled floor background picked at random and the best
 * floor reached so far. The back button returns to the main menu. The enter button resets
 * LevelHandler's dungeon state to a fresh run and starts GameActivity in INFINITE mode. A clicked
 * flag lets only the first tap on either button act, and each path finishes this activity without
 * a transition animation.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class InfiniteMode extends AppCompatActivity {
    private boolean clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Statics.currentActivity = this;
        clicked = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.endless_mode);
        // Statics.initHeightWidth is given the current display here, before the game screen is
        // opened from this menu.
        Statics.initHeightWidth(getWindowManager().getDefaultDisplay());
        findViewById(R.id.back5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(clicked){
                    return;
                }
                clicked = true;
                LoadMainMenu();
            }
        });
        findViewById(R.id.endlessEnter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clicked){
                    return;
                }
                clicked = true;
                LoadInfiniteDungeon();
            }
        });

        // Picks one of six fixed indices into Statics.floors with equal chance. Math.random() is
        // below 1, so the index never passes 5.
        int[] r = new int[]{
                0, 9, 27, 49, 75, 96
        };
        int randomFloor = r[(int)(Math.random() * r.length)];
        BitmapDrawable drawable = new BitmapDrawable(this.getResources(), Statics.floors.get(randomFloor));
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setTileModeY(Shader.TileMode.REPEAT);
        ((ImageView)findViewById(R.id.endlessBkg)).setImageDrawable(drawable);
        ((TextView)findViewById(R.id.endlessMaxFloor)).setText("Max Floor : " + (Statics.maxInfiniteFloor + 1));
    }
    public void EnableButton(int id){
        findViewById(id).getBackground().clearColorFilter();
    }
    public void GreyButton(int id){
        // Multiplying by grey darkens the background drawable; EnableButton removes the filter to
        // restore it.
        findViewById(id).getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }
    void LoadMainMenu() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0,0);
        finish();
    }
    void LoadInfiniteDungeon() {
        // Mirrors the restart reset in GameActivity so no team or reward state from an earlier run
        // carries into floor 1.
        LevelHandler.mode = "INFINITE";
        LevelHandler.floor = 0;
        // The INFINITE branch of GameActivity does not read currentLevel; it picks a random
        // setting instead.
        LevelHandler.currentLevel = -1;

        LevelHandler.dungeonTeam = null;
        LevelHandler.dungeonTeamOn = 0;
        LevelHandler.enemyDungeonTeam = null;
        LevelHandler.doneReward = false;
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(0,0);
        finish();
    }
}
