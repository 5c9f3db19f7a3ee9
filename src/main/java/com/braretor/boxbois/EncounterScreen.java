package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;
import Control.Tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Spends coins on a standard or special encounter, then switches to the game screen.
 */
public class EncounterScreen extends AppCompatActivity
{
    /**
     * Blocks double taps from paying twice. It is only reset in onCreate, so each instance of this
     * screen allows at most one purchase.
     */
    private boolean buttonPressed;
    final int standardCost = 800;
    final int specialCost = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered so code holding Statics.currentActivity reaches this screen.
        Statics.currentActivity = this;
        buttonPressed = false;

        // Remove title bar and go fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.encounter_screen);

        // Set back button listener
        findViewById(R.id.back5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMainMenu();
            }
        });

        // Update coins text
        updateCoinsText();

        // Set level select button listener
        findViewById(R.id.levelSelect).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                StandardPressed();
            }
        });

        // Set encounter special button listener
        findViewById(R.id.encounterSpecial).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                SpecialPressed();
            }
        });

        // Load tutorial for activity if not already seen
        if (!Tutorial.encounterTutorial)
            Tutorial.EncounterTutorial();
    }

    void LoadMainMenu() {
        startActivity(new Intent(this, MainActivity.class));
        // No transition animation. finish() stops Back from the next screen returning here.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Coins are deducted before the game starts. With fewer coins than the cost the tap does
     * nothing and shows no message. For example, 1000 coins leaves 200 after a standard encounter.
     */
    void StandardPressed() {
        // If button press is being processed, ignore this press
        if (buttonPressed)
            return;

        // If we can afford it
        if (Statics.getCoins() >= standardCost) {
            // Mark this button as pressed
            buttonPressed = true;

            // Reduce coins
            Statics.changeCoins(-standardCost);
            updateCoinsText();

            // Jump to game screen
            LoadEncounter(Statics.GetStandardEncounter());
        }
    }

    void SpecialPressed() {
        // If button press is being processed, ignore this press
        if (buttonPressed)
            return;

        // If we can afford it
        if (Statics.getCoins() >= specialCost) {
            buttonPressed = true;

            // Reduce coins
            Statics.changeCoins(-specialCost);
            updateCoinsText();

            // Jump to game screen
            LoadEncounter(Statics.GetSpecialEncounter());
        }
    }

    void updateCoinsText() {
        ((TextView) findViewById(R.id.encounterGoldText)).setText("" + Statics.getCoins());
    }

    /**
     * The encounter reaches the game screen through LevelHandler statics rather than the Intent,
     * so they must be set before startActivity.
     */
    void LoadEncounter(int encounter) {
        // Set encounter mode
        LevelHandler.mode = "ENCOUNTER";
        // Set encounter to play
        LevelHandler.encounter = encounter;
        // Set done reward as false
        LevelHandler.doneReward = false;

        // Start game activity
        startActivity(new Intent(this, GameActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the main menu instead of returning through the activity stack.
        LoadMainMenu();
    }
}
