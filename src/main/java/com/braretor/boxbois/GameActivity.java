/*
 * Runs one battle screen for every game mode that LevelHandler.mode can name. onCreate registers
 * the activity in Statics, draws the mode's setting and title, and asks LevelHandler to load the
 * fight unless gameActive is already set. Battle code then calls back through Statics.main to
 * place character views, show results and reveal the restart or exit button. Each button handler
 * first calls DisableGame, which stops the game loop and clears gameActive, then opens a new
 * activity and finishes this one. A shared buttonPressed flag lets only the first tap act.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;

import GameTypes.Dungeon;
import GameTypes.Encounter;
import GameTypes.Event;
import GameTypes.Setting;

import PChar.PCharacter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class GameActivity extends AppCompatActivity {
    /**
     * Set on the first pass of onCreate so a second pass on the same instance skips the scene,
     * load and title set-up below.
     */
    boolean run = false;
    /**
     * Shared by every button listener: the first tap sets it and all later taps return at once, so
     * only one navigation or restart starts.
     */
    private boolean buttonPressed;

    /**
     * Indexed by an encounter's rarity, 0 to 3, in UnlockDisplayVisible to pick the button image.
     */
    final int[] rarityButtons = new int[]{
            R.drawable.btn_common,
            R.drawable.btn_uncommon,
            R.drawable.btn_rare,
            R.drawable.btn_legend
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in Statics so the restart and next-floor listeners can finish whichever activity is
        // current.
        Statics.currentActivity = this;
        // Android only accepts a window feature request before content is added, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level);
        Statics.main = this;
        Button exitButton = findViewById(R.id.levelExitButton);
        buttonPressed = false;
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                MainMenu();
            }
        });
        // Both buttons stay hidden until battle code reveals them through ExitButton,
        // RestartButton, NextFloorButton or NextTeamButton.
        exitButton.setVisibility(View.INVISIBLE);
        Button restartButton = findViewById(R.id.levelRestartButton);
        restartButton.setVisibility(View.INVISIBLE);
        if (run) {return;}
        run = true;
        String title = "Oh god oh fuck its all broken";
        switch(LevelHandler.mode) {
            case "LEVEL":
                title = "Level " + (LevelHandler.currentLevel + 1);
                // In each case the load call runs only when gameActive is false, so an activity
                // re-created mid-fight keeps the running state.
                SetScene(Statics.Levels[LevelHandler.currentLevel].setting);
                if(!LevelHandler.gameActive) {
                    LevelHandler.LoadLevel();
                }
                break;
            case "DUNGEON":
                title = "Level " + (LevelHandler.currentLevel + 1);
                // Floor is stored zero-based. For example, floor 0 of a dungeon with 3 floors
                // shows "Floor 1 / 3".
                title += "\nFloor " + (LevelHandler.floor + 1) + " / " +
                        ((Dungeon)Statics.Levels[LevelHandler.currentLevel]).floors.length;
                SetScene(Statics.Levels[LevelHandler.currentLevel].setting);
                if(!LevelHandler.gameActive) {
                    LevelHandler.LoadDungeonLevel();
                }
                break;
            case "EVENT":
                Event event = Statics.availableEvents.get(LevelHandler.currentLevel);
                title = event.eventName + "\nFloor " + (LevelHandler.floor + 1) + " / "
                        + event.floors.length;
                SetScene(event.setting);
                if(!LevelHandler.gameActive)
                    LevelHandler.LoadEvent();
                break;
            case "INFINITE":
                title = "Infinite Dungeon";
                title += "\nFloor " + (LevelHandler.floor + 1);
                // Math.random() is below 1, so r runs from 0 to settings.length - 1 and each
                // setting is equally likely.
                int r = (int)(Math.random() * Statics.settings.length);
                SetScene(Statics.settings[r]);
                if(!LevelHandler.gameActive)
                    LevelHandler.LoadInfinite();
                break;
            case "ENCOUNTER":
                // Takes the first comma-separated entry of the encounter's reward and titles the
                // screen with that base's name.
                title = Statics.getBase(Statics.encounters[
                        LevelHandler.encounter].reward.split(",")[0]).name;
                int rarity = Statics.encounters[LevelHandler.encounter].rarity;
                title += "\n" + Encounter.rarityNames[rarity] + " Encounter";
                SetScene(Statics.encounters[LevelHandler.encounter].setting);
                if(!LevelHandler.gameActive)
                    LevelHandler.LoadEncounter(LevelHandler.encounter);
                break;
            case "ONLINE":
                title = LevelHandler.onlineOpponentName + "'s Team\n" + "Rank : " + LevelHandler.onlineOpponentRank;
                SetScene(Statics.desert);
                if(!LevelHandler.gameActive)
                    LevelHandler.LoadOnlineBattle();
                break;
        }
        TextView levelTitleText = findViewById(R.id.levelTitleText);
        levelTitleText.setText(title);
    }

    /**
     * Chooses the view slot from the side and currentInd: enemies use e1 to e4, allies a1 to a4.
     * An enemy index outside 0 to 3 falls to the default branch and gets e1; an ally index outside
     * that range keeps the initial a1. The chosen view is made visible before it is returned.
     */
    public ImageView getIm(PCharacter c) {
        int image = R.id.a1;
        if (c.isEnemy) {
            switch (c.currentInd) {
                default:
                case 0:
                    image = R.id.e1;
                    break;
                case 1:
                    image = R.id.e2;
                    break;
                case 2:
                    image = R.id.e3;
                    break;
                case 3:
                    image = R.id.e4;
                    break;
            }
        }
        else {
            switch (c.currentInd) {
                case 0:
                    image = R.id.a1;
                    break;
                case 1:
                    image = R.id.a2;
                    break;
                case 2:
                    image = R.id.a3;
                    break;
                case 3:
                    image = R.id.a4;
                    break;
            }
        }
        findViewById(image).setVisibility(View.VISIBLE);
        return findViewById(image);
    }

    public void Draw(PCharacter c) {
        // Only the horizontal position follows the character; the vertical position stays as the
        // view already has it.
        c.myView.setX(c.xpos);
    }

    public void SetImg(ImageView im, int baseTypePos) {
        im.setImageBitmap(Statics.sprites.get(baseTypePos));
    }

    /**
     * Builds a text label for a character and adds it to the root layout. It is 60 dp wide and
     * starts 11 dp left of the character's xpos, so it sits roughly centred over a sprite. It sits
     * 173 dp above the bottom of Statics.height.
     */
    public TextView createTex(PCharacter c) {
        ConstraintLayout cl = findViewById(R.id.cl);
        final TextView v = new TextView(this);

        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        v.setGravity(Gravity.CENTER);
        v.setWidth(Statics.dipToPx(60));
        float x = c.xpos - Statics.dipToPx(11) , y = Statics.height - Statics.dipToPx(173);
        v.setX(x); v.setY(y);
        v.setTextColor(Color.rgb(0, 0, 0));
        Typeface typeface = ResourcesCompat.getFont(this, R.font.pixelfont);
        v.setTypeface(typeface);
        cl.addView(v);
        return v;
    }
    /**
     * Every exit path calls this first. It unschedules the game loop runnable if the handler
     * exists and hides all characters. It clears gameActive so the next GameActivity calls the
     * mode's load method again.
     */
    void DisableGame() {
        if (LevelHandler.han != null) {
            LevelHandler.han.removeCallbacks(LevelHandler.runnin);
        }
        for(PCharacter c : LevelHandler.charHandler.allies) {
            c.Disappear();
        }
        for(PCharacter c : LevelHandler.charHandler.enemies) {
            c.Disappear();
        }
        LevelHandler.gameActive = false;
    }
    @Override
    public void onBackPressed() {
        // callOnClick fires whatever listener the exit button holds at the moment, even while the
        // button is hidden. Back therefore follows the same route as the exit button, including
        // the buttonPressed guard.
        LevelHandler.EButton(false);
        findViewById(R.id.levelExitButton).callOnClick();
    }
    /**
     * Each screen-change method below stops the game, opens its target with no transition
     * animation, and finishes this activity so it is not left on the back stack.
     */
    public void MainMenu() {
        DisableGame();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0,0);
        finish();
    }
    public void LevelSelect() {
        DisableGame();
        startActivity(new Intent(this, LevelSelect2.class));
        overridePendingTransition(0,0);
        finish();
    }
    public void EventScreen() {
        DisableGame();
        startActivity(new Intent(this, EventScreen.class));
        overridePendingTransition(0,0);
        finish();
    }
    public void InfiniteScreen() {
        DisableGame();
        startActivity(new Intent(this, InfiniteMode.class));
        overridePendingTransition(0,0);
        finish();
    }
    public void EncounterScreen() {
        DisableGame();
        startActivity(new Intent(this, EncounterScreen.class));
        overridePendingTransition(0,0);
        finish();
    }
    public void OnlineScreen() {
        DisableGame();
        startActivity(new Intent(this, OnlinePvp.class));
        overridePendingTransition(0,0);
        finish();
    }
    public void DisplayMessage(String s) {
        TextView mess = findViewById(R.id.messageText);
        mess.setText(s);
    }
    /**
     * Appends to the text already shown. After DisplayXPGold(10, 5) and then DisplayRank(3), the
     * label reads "Gold : 10", "XP : 5", "Rank points : 3" on three lines.
     */
    public void DisplayRank(int amount){
        TextView r = findViewById(R.id.messageText2);
        String s = r.getText().toString();
        s += "\nRank points : " + amount;
        r.setText(s);
    }
    public void DisplayXPGold(int gold, int xp) {
        TextView r = findViewById(R.id.messageText2);
        r.setText("Gold : " + gold + "\nXP : " + xp);
    }
    public void ExitButton() {
        findViewById(R.id.levelExitButton).setVisibility(View.VISIBLE);
    }
    public void RestartButton() {
        Button b = findViewById(R.id.levelRestartButton);
        b.setVisibility(View.VISIBLE);
        b.setText("RESTART");
        // Restarts from the first floor with fresh teams. All dungeon progress is cleared before
        // the new GameActivity is started, and it reads those fields in onCreate.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                DisableGame();
                // reset dungeon progress
                LevelHandler.floor = 0;
                LevelHandler.dungeonTeam = null;
                LevelHandler.dungeonTeamOn = 0;
                LevelHandler.enemyDungeonTeam = null;
                LevelHandler.doneReward = false;
                // restart level
                AppCompatActivity a = Statics.currentActivity;
                Intent refresh = new Intent(a, GameActivity.class);
                startActivity(refresh);
                a.overridePendingTransition(0,0);
                a.finish();
            }
        });
    }
    public void SetRestartButtonText(String s) {
        ((Button) findViewById(R.id.levelRestartButton)).setText(s);
    }
    /**
     * The text depends on the flag, but both cases run the same listener. Only the floor counter
     * advances; dungeonTeam and dungeonTeamOn carry over. For example, floor 0 becomes 1 and the
     * next title reads "Floor 2 / n".
     */
    public void NextFloorButton(boolean nextEnemies) {
        Button b = findViewById(R.id.levelRestartButton);
        b.setText(nextEnemies ? "NEXT ENEMY TEAM" : "NEXT FLOOR");
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                DisableGame();
                // doneReward and the enemy team are cleared so the next floor builds new enemies
                // and can grant its reward again.
                LevelHandler.doneReward = false;
                LevelHandler.enemyDungeonTeam = null;
                LevelHandler.floor ++;
                // restart level
                AppCompatActivity a = Statics.currentActivity;
                Intent refresh = new Intent(a, GameActivity.class);
                startActivity(refresh);
                a.overridePendingTransition(0,0);
                a.finish();
            }
        });
        findViewById(R.id.levelRestartButton).setVisibility(View.VISIBLE);
    }
    public void NextTeamButton() {
        Button b = findViewById(R.id.levelRestartButton);
        b.setText("NEXT TEAM");
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                DisableGame();
                // carry the surviving enemies over to the next team's fight
                LevelHandler.enemyDungeonTeam = LevelHandler.charHandler.enemies;
                LevelHandler.dungeonTeam = null;
                LevelHandler.dungeonTeamOn ++;
                LevelHandler.doneReward = false;
                // restart level
                AppCompatActivity a = Statics.currentActivity;
                Intent refresh = new Intent(a, GameActivity.class);
                startActivity(refresh);
                a.overridePendingTransition(0,0);
                a.finish();
            }
        });
        findViewById(R.id.levelRestartButton).setVisibility(View.VISIBLE);
    }
    /**
     * Shows the unlock panel. img indexes Statics.sprites, level is the text shown, and rarity (0
     * to 3) picks the button image. The button and image are brought to the front so they draw
     * above the battle views.
     */
    public void UnlockDisplayVisible(int img, int level, int rarity) {
        findViewById(R.id.unlockText).setVisibility(View.VISIBLE);
        findViewById(R.id.unlockTextName).setVisibility(View.VISIBLE);
        findViewById(R.id.unlockImg).setVisibility(View.VISIBLE);
        findViewById(R.id.unlockButton).setVisibility(View.VISIBLE);
        findViewById(R.id.unlockButton).bringToFront();
        findViewById(R.id.unlockImg).bringToFront();
        ((TextView)findViewById(R.id.unlockTextName)).setText("Level " + level);
        ((ImageView)findViewById(R.id.unlockImg)).setImageBitmap(Statics.sprites.get(img));
        ((ImageView)findViewById(R.id.unlockButton)).setImageResource(rarityButtons[rarity]);
    }
    public void ExitButtonLevel() {
        Button b = findViewById(R.id.levelExitButton);
        // Clears the guard so the freshly set listener can act even after an earlier tap.
        // ExitButtonEvent and ExitButtonInfinite do the same.
        buttonPressed = false;
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                LevelSelect();
            }
        });
    }
    public void ExitButtonEvent() {
        Button b = findViewById(R.id.levelExitButton);
        buttonPressed = false;
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                EventScreen();
            }
        });
    }
    public void ExitButtonInfinite() {
        Button b = findViewById(R.id.levelExitButton);
        buttonPressed = false;
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                InfiniteScreen();
            }
        });
    }
    public void ExitButtonEncounter() {
        Button b = findViewById(R.id.levelExitButton);
        // Unlike the level, event and infinite variants, this leaves buttonPressed as it is, so a
        // tap that already set it still blocks this listener. ExitButtonOnline behaves the same
        // way.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                EncounterScreen();
            }
        });
    }
    public void ExitButtonOnline() {
        Button b = findViewById(R.id.levelExitButton);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(buttonPressed){
                    return;
                }
                buttonPressed = true;
                OnlineScreen();
            }
        });
    }
    /**
     * A Setting supplies a floor sprite index and a colour string. Color.parseColor throws
     * IllegalArgumentException if it cannot read the string.
     */
    public void SetScene(Setting setting) {
        DrawFloor(setting.floor);
        SetBackgroundColour(setting.col);
    }
    private void DrawFloor(int floor) {
        ImageView gameFloor = findViewById(R.id.gameFloor);
        // The floor bitmap is tiled in both directions so one small sprite covers the whole floor
        // view.
        BitmapDrawable d = new BitmapDrawable(this.getResources(), Statics.floors.get(floor));
        d.setTileModeX(Shader.TileMode.REPEAT);
        d.setTileModeY(Shader.TileMode.REPEAT);
        d.setGravity(Gravity.LEFT);
        gameFloor.setImageDrawable(d);
    }
    private void SetBackgroundColour(String col) {
        findViewById(R.id.cl).setBackgroundColor(Color.parseColor(col));
    }
}
