/*
 * Builds a scrollable level map and launches the chosen level. Each world gets one tiled floor
 * strip, and the strips are stacked down a ConstraintLayout. Each level then gets a numbered play
 * button placed down those strips, measured from the top of the first strip. Vertical joiners link
 * consecutive buttons, and locked levels are tinted grey. Tapping an unlocked button writes the
 * selection into LevelHandler and Statics, saves it, starts GameActivity and finishes this screen.
 */
package com.braretor.boxbois;

import Control.LevelHandler;
import Control.Statics;

import GameTypes.World;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class LevelSelect2 extends AppCompatActivity {

    /**
     * Set by the first tap on an unlocked level and reset in onCreate, so one visit to this screen
     * can launch only one game.
     */
    private boolean buttonPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Statics.currentActivity=this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level_select_2);

        buttonPressed=false;


        final ScrollView scroller=findViewById(R.id.levelScroller);

        ConstraintLayout c=findViewById(R.id.sliderConstraintLayout);
        int buttonSize=Statics.dipToPx(65);
        int bigButtonSize=Statics.dipToPx(100);
        int spaceAbove=Statics.dipToPx(50);
        int spaceUnder=Statics.dipToPx(50);

        int spaceBetweenButtons=Statics.dipToPx(130);
        // Gap from the top of a world's big last button to the next world's first button. For
        // example, 100 + 50 + 50 gives 200 dip, which lands exactly spaceAbove into the next
        // strip.
        int bigButtonInset=spaceUnder+spaceAbove+bigButtonSize;


        int levelsUntilFullSizeButton;
        ImageView firstWorld=null;
        // -1 means no button has been placed yet. After that it holds the previous button's bottom
        // edge, where the next joiner starts.
        int joinerH=-1;
        // View ids are handed out in sequence to strips, buttons, numbers and joiners, so
        // constraints can point at views made earlier in this method.
        int id=0;
        int joinerW=Statics.dipToPx(30);
        int currentPos=0;
        // Counts the small buttons left before the current world's big button. This requires
        // Worlds to have at least one entry.
        levelsUntilFullSizeButton=Statics.Worlds[0].length-1;
        int scrollPos=0;
        int startedWorld=0;
        for (int i = 0; i < Statics.Worlds.length; i++) {
            World w=Statics.Worlds[i];
            int buttonsToFit=w.length-1;
            // For a world of 3 levels this is 100 + 50 + 50 + 2 × 130, which gives 460 dip.
            int worldHeight=bigButtonSize+spaceAbove + spaceUnder + (buttonsToFit*spaceBetweenButtons);

            ImageView world=new ImageView(this);
            world.setId(id);
            id++;
            c.addView(world);
            world.setScaleType(ImageView.ScaleType.FIT_XY);

            ConstraintLayout.LayoutParams lp=(ConstraintLayout.LayoutParams)world.getLayoutParams();
            lp.topToTop=c.getId();
            lp.leftToLeft=c.getId();
            lp.rightToRight=c.getId();
            // currentPos is the running total of heights of strips already placed, so each strip
            // starts where the previous one ends.
            lp.topMargin=currentPos;
            lp.leftMargin=0;
            lp.rightMargin=0;
            lp.width=ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            lp.height=worldHeight;
            world.setLayoutParams(lp);

            // The floor bitmap is tiled in both directions instead of stretched, so one 128 px
            // tile fills a strip of any height.
            Bitmap src=Statics.floors.get(w.bkg.floor);
            BitmapDrawable d= new BitmapDrawable(getResources(),src);
            d.setTileModeX(Shader.TileMode.REPEAT);
            d.setTileModeY(Shader.TileMode.REPEAT);
            world.setImageDrawable(d);
            currentPos+=worldHeight;
            if (i==0) {
                firstWorld=world;
            }

        }

        // buttons are positioned from the top of the first world
        currentPos=spaceAbove;
        for (int i = 0; i < Statics.Levels.length; i++) {
            ImageView button=new ImageView(this);
            TextView number=new TextView(this);
            button.setId(id);
            id++;
            number.setId(id);
            id++;
            c.addView(button);
            c.addView(number);
            button.setImageResource(R.drawable.buttonplay2);
            // The number's higher Z keeps it drawn over its button.
            button.setZ(10);
            number.setZ(11);
            ConstraintLayout.LayoutParams currentButton=(ConstraintLayout.LayoutParams)button.getLayoutParams();
            ConstraintLayout.LayoutParams buttonNumber=(ConstraintLayout.LayoutParams)number.getLayoutParams();

            // Buttons are centred horizontally on the first strip, and their top margin is an
            // absolute offset from that strip's top rather than from their own world's strip.
            currentButton.topToTop=firstWorld.getId();
            currentButton.rightToRight=firstWorld.getId();
            currentButton.leftToLeft=firstWorld.getId();
            currentButton.horizontalBias=0.5f;
            currentButton.topMargin=currentPos;

            // Constraining all four sides to the button with 0.5 biases centres the number on it.
            buttonNumber.topToTop=button.getId();
            buttonNumber.bottomToBottom=button.getId();
            buttonNumber.rightToRight=button.getId();
            buttonNumber.leftToLeft=button.getId();
            buttonNumber.horizontalBias=0.5f;
            buttonNumber.verticalBias=0.5f;

            number.setLayoutParams(buttonNumber);
            number.setText(""+(i+1));
            number.setTextColor(Color.BLACK);
            Typeface pixelFont=ResourcesCompat.getFont(this,R.font.pixelfont);
            number.setTypeface(pixelFont);

            int nextPos=0;
            int buttonBottom;
            // A count of zero marks the last level of a world, which gets the large button and the
            // wider gap that follows.
            if (levelsUntilFullSizeButton==0) {
                currentButton.width=bigButtonSize;
                currentButton.height=bigButtonSize;
                number.setTextSize(TypedValue.COMPLEX_UNIT_DIP,90);
                buttonBottom=currentPos+bigButtonSize;
                nextPos=bigButtonInset;
            } else {
                currentButton.width=buttonSize;
                currentButton.height=buttonSize;
                number.setTextSize(TypedValue.COMPLEX_UNIT_DIP,60);
                buttonBottom=currentPos+buttonSize;
                nextPos=spaceBetweenButtons;
            }

            button.setLayoutParams(currentButton);
            if (joinerH!=-1) {
                // joiner spans from the previous button's bottom to this button's top
                ImageView joiner=new ImageView(this);
                joiner.setId(id);
                id++;
                c.addView(joiner);
                joiner.setImageResource(R.drawable.joiner);
                joiner.setScaleType(ImageView.ScaleType.FIT_XY);

                ConstraintLayout.LayoutParams joinerParams=(ConstraintLayout.LayoutParams)joiner.getLayoutParams();

                joinerParams.topToTop=firstWorld.getId();
                joinerParams.rightToRight=firstWorld.getId();
                joinerParams.leftToLeft=firstWorld.getId();
                joinerParams.horizontalBias=0.5f;
                joinerParams.topMargin=joinerH;
                // For small buttons at 50 and 180 dip, the previous bottom is 115, so the joiner
                // is 65 dip tall. After a big button at 310 dip, the next button is at 510 dip, so
                // the joiner is 100 dip.
                joinerParams.height=currentPos-joinerH;
                joinerParams.width=joinerW;
                joiner.setLayoutParams(joinerParams);

                // Moves the button to the end of the child order so the joiner added after it does
                // not cover it.
                button.bringToFront();
                // Level indices above Statics.maxLevel are locked. The joiner leading into a
                // locked level gets the same grey tint as its button.
                if (i>Statics.maxLevel) {
                    joiner.setImageTintMode(PorterDuff.Mode.MULTIPLY);
                    joiner.setImageTintList(ColorStateList.valueOf(Color.rgb(120,120,120)));
                }
            }
            // Locked buttons get no click listener, so tapping them does nothing.
            if (i>Statics.maxLevel) {
                button.setImageTintMode(PorterDuff.Mode.MULTIPLY);
                button.setImageTintList(ColorStateList.valueOf(Color.rgb(120,120,120)));
            } else {
                if (Statics.Levels[i].isDungeon) {
                    // A final copy of the loop index is needed for the anonymous listener to
                    // capture it.
                    final int i2=i;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonPressed) return;
                            buttonPressed=true;
                            LoadDungeon(i2);
                        }
                    });
                } else {
                    final int i2=i;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonPressed) return;
                            buttonPressed=true;
                            LoadLevel(i2);
                        }
                    });
                }
            }
            if (i==Statics.lastPlayedLevel) {
                System.out.println("i is "+i);
                // Centres the last played button vertically on screen. For example, a 200 px
                // button at 1000 px on a 1920 px screen gives 1000 + 100 − 960 = 140.
                scrollPos=currentPos + (levelsUntilFullSizeButton==0?bigButtonSize:buttonSize)/2
                        -Statics.height/2;
            }
            levelsUntilFullSizeButton--;
            // Once a world's big button has been placed, the counter reloads from the next world.
            // The bounds check stops it from indexing past the last world.
            if (levelsUntilFullSizeButton<0) {
                startedWorld++;
                if (startedWorld<Statics.Worlds.length) {
                    levelsUntilFullSizeButton=Statics.Worlds[startedWorld].length-1;

                }
            }

            joinerH=buttonBottom;
            currentPos+=nextPos;
        }
        scroller.scrollTo(0,scrollPos);
        System.out.println("SCROLLING TO "+scrollPos);
        final int finalScrollPos = scrollPos;
        // Before the first layout pass the content has no height, so ScrollView clamps the earlier
        // scrollTo. Posting repeats the scroll on the UI thread after the added views have been
        // laid out.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.scrollTo(0, finalScrollPos);
            }
        });

        findViewById(R.id.level2back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMainMenu();
            }
        });

    }

    /**
     * Every navigation here starts the target activity with no animation and finishes this one, so
     * it does not stay in the back stack.
     */
    void LoadMainMenu() {
        Intent myIntent = new Intent(this, MainActivity.class);
        this.startActivity(myIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    void LoadLevel(int i) {
        LevelHandler.mode="LEVEL";
        LevelHandler.doneReward=false;
        LevelHandler.currentLevel=i;
        // Saved through SaveMisc before leaving, so the next visit scrolls to this level and the
        // main menu background uses its setting.
        Statics.lastPlayedLevel=i;
        Statics.SaveMisc();
        Intent myIntent=new Intent(this,GameActivity.class);
        this.startActivity(myIntent);
        overridePendingTransition(0,0);
        finish();
    }
    /**
     * Besides what LoadLevel sets, this resets the dungeon floor to 0 and clears both dungeon
     * teams and the team cursor, so a new run starts fresh.
     */
    void LoadDungeon(int i) {
        LevelHandler.mode="DUNGEON";
        LevelHandler.doneReward=false;
        LevelHandler.floor=0;
        LevelHandler.currentLevel=i;
        Statics.lastPlayedLevel=i;
        Statics.SaveMisc();
        LevelHandler.dungeonTeam=null;
        LevelHandler.dungeonTeamOn=0;
        LevelHandler.enemyDungeonTeam=null;
        Intent myIntent=new Intent(this,GameActivity.class);
        this.startActivity(myIntent);
        overridePendingTransition(0,0);
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back always returns to the main menu instead of popping the activity stack.
        LoadMainMenu();
    }
}
