/*
 * Activity screen where the player picks which of three teams is active and fills that team's four
 * slots from their collection of characters. The collection is drawn as a paged grid of framed
 * sprites with level labels and star counts, sized to fit the screen. Tapping a sprite marks it as
 * pending; tapping a team slot then places it there, or clears the slot when nothing is pending.
 * Team membership lives in Statics.teamIndices as a flat list of four collection indices per team,
 * with -1 for an empty slot. After each change the slot images and grid frames are redrawn,
 * greying out characters already on a team or sharing a class with a member of the current team.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.Statics;
import Control.StorablePChar;
import Control.Tutorial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamSelect extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Statics.currentActivity = this;
        // Window features have to be requested before setContentView adds content, so these two
        // calls stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.team_select);
        Statics.currentActivity = this;
        findViewById(R.id.back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMainMenu();
            }
        });
        // The four slot views map to positions 0 to 3 within whichever team is active; TeamClicked
        // adds the team offset.
        findViewById(R.id.team1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamClicked(0);
            }
        });
        findViewById(R.id.team2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamClicked(1);
            }
        });
        findViewById(R.id.team3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamClicked(2);
            }
        });
        findViewById(R.id.team4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamClicked(3);
            }
        });
        findViewById(R.id.teamSelectTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tutorial.TeamSelectTutorial();
            }
        });
        findViewById(R.id.teamPageRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageRight();
            }
        });
        findViewById(R.id.teamPageLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageLeft();
            }
        });
        buttons = new ArrayList<>();
        toDel = new ArrayList<>();

        // Each of the three team-number buttons passes its own position, captured in a final copy
        // because the listener outlives the loop variable.
        for (int i = 0; i < 3; i++) {
            Button b = findViewById(teamNumButtonIds[i]);
            final int j = i;
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    teamNumPressed(j);
                }
            });
        }
        // Restores the team chosen last time, then highlights only its number button by clearing
        // all three first.
        teamOn = Statics.teamSelected;
        SetTeamImgs(teamOn);
        for (int i = 0; i < 3; i++) teamNumDeselect(i);
        teamNumSelect(teamOn);

        // NewPage must run before any grid click, since it sets along and down from the screen
        // size and builds classOnTeam, which Clicked reads.
        pageOn = 0;
        NewPage();
        if (!Tutorial.selectTeamTutorial) Tutorial.TeamSelectTutorial();
    }

    /**
     * Starting grid size only; DrawCollection overwrites both with how many cells fit on screen,
     * and every page offset is along * down * pageOn.
     */
    int along = 6;
    int down = 4;
    /**
     * Frame views of the current page, indexed by position on the page, so the button colour
     * methods can restyle one cell.
     */
    ArrayList<ImageView> buttons;
    /**
     * Every view added for the current page, so NewPage can remove them all before drawing the
     * next one.
     */
    ArrayList<View> toDel;
    /**
     * Collection index of the pending character, or -1 when none is pending; it can point to a
     * cell on another page.
     */
    int currentSelect = -1;
    int pageOn;

    void DrawCollection(int pageNum) {
        int topPadding = Statics.dipToPx(195);
        int bottomPadding = Statics.dipToPx(105);
        int firstIndex = along * down * pageNum;

        int imageSize = Statics.dipToPx(45);
        int imagePadding = Statics.dipToPx(30);
        int selectPadding = Statics.dipToPx(15);

        // Counts cells that fit across, adding one gap to the width because the last cell needs no
        // gap after it. With converted sizes of 45 for the image and 15 for the gap on a 1080-wide
        // screen, (1080 + 15) / 60 gives 18.
        int listLength = (Statics.width + selectPadding) / (imageSize + selectPadding);
        // Rows fit between the top and bottom margins in the same way: on a 720-high screen with
        // 30 between rows, (720 - 195 - 105 + 30) / 75 gives 6.
        int listheight = (Statics.height - topPadding - bottomPadding + imagePadding) / (imageSize + imagePadding);

        along = listLength;
        down = listheight;

        // Splits the leftover width evenly on both sides to centre the grid; in the 1080 example
        // this is (1095 - 1080) / 2 = 7.
        int padding = (Statics.width + selectPadding - along * (imageSize + selectPadding)) / 2;
        // The frame is this much larger than the sprite and is shifted by half of it, so it
        // surrounds the sprite evenly; 15 * 0.5 truncates to 7.
        int padding3 = (int) (selectPadding * 0.5);

        ConstraintLayout teamCl = findViewById(R.id.teamcl);

        // Draws only the slice of the collection that belongs to this page, stopping early on the
        // last page if the collection runs out.
        for (int t = firstIndex; t < Math.min(Statics.Collection.size(), firstIndex + along * down); t++) {
            int i = t - firstIndex;
            int x = i % along;
            int y = i / along;
            Base f = Statics.getBase(Statics.Collection.get(t).className);

            final int xf = padding + x * (imageSize + selectPadding);
            final int yf = topPadding + y * (imageSize + imagePadding);

            ImageView selectbutton = new ImageView(this);
            selectbutton.setImageResource(R.drawable.button_light);
            selectbutton.setMinimumWidth(imageSize + padding3);
            selectbutton.setMaxWidth(imageSize + padding3);
            selectbutton.setMinimumHeight(imageSize + padding3);
            selectbutton.setMaxHeight(imageSize + padding3);
            selectbutton.setX(xf - padding3 / 2);
            selectbutton.setY(yf - padding3 / 2);
            teamCl.addView(selectbutton);
            buttons.add(selectbutton);

            Bitmap image = Statics.sprites.get(f.img);

            ImageView newObj = new ImageView(this);
            newObj.setImageBitmap(image);
            newObj.setMinimumWidth(imageSize);
            newObj.setMaxWidth(imageSize);
            newObj.setMinimumHeight(imageSize);
            newObj.setMaxHeight(imageSize);
            newObj.setX(xf);
            newObj.setY(yf);
            teamCl.addView(newObj);

            // Passes the position on the page, not the collection index; Clicked adds the page
            // offset back.
            final int jind = i;

            newObj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Clicked(jind);
                }
            });

            TextView levelLabel = new TextView(this);
            levelLabel.setWidth(imageSize);
            levelLabel.setText("Lv " + Statics.Collection.get(t).level);
            levelLabel.setGravity(Gravity.CENTER);
            levelLabel.setX(xf);
            levelLabel.setY(yf + imageSize + Statics.dipToPx(3));
            levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            levelLabel.setTextColor(Color.BLACK);
            levelLabel.setTypeface(ResourcesCompat.getFont(this, R.font.pixelfont));
            teamCl.addView(levelLabel);

            // Star and count are only shown for characters merged at least once. starPadding
            // centres the star and its number, each starSize wide, over the sprite.
            if (Statics.Collection.get(t).mergeCount > 0) {
                int starSize = Statics.dipToPx(15);
                int starPadding = (imageSize - 2 * starSize) / 2;
                ImageView countImg = new ImageView(this);
                countImg.setImageResource(R.drawable.star);
                countImg.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
                countImg.setX(xf + starPadding);
                countImg.setY(yf - starSize);
                countImg.bringToFront();
                teamCl.addView(countImg);

                TextView countText = new TextView(this);
                countText.setHeight(starSize);
                countText.setWidth(starSize);
                countText.setText("" + Statics.Collection.get(t).mergeCount);
                countText.setGravity(Gravity.CENTER);
                countText.setX(xf + starPadding + starSize);
                countText.setY(yf - starSize);
                countText.setTypeface(ResourcesCompat.getFont(this, R.font.pixelfont));
                countText.setTextSize(20);
                countText.setTextColor(Color.BLACK);
                countText.bringToFront();
                teamCl.addView(countText);
                toDel.add(countText);
                toDel.add(countImg);
            }

            toDel.add(levelLabel);
            toDel.add(newObj);
            toDel.add(selectbutton);
        }
    }

    void NewPage() {
        // Detaches every view of the previous page from its parent layout before the lists are
        // replaced.
        for (View v : toDel) ((ViewManager) v.getParent()).removeView(v);
        buttons = new ArrayList<>();
        toDel = new ArrayList<>();
        DrawCollection(pageOn);
        SetButtonColours();
    }

    void PageRight() {
        pageOn++;
        // Refuses a page whose first index would be past the collection. With 24 cells per page
        // and 30 characters, page 1 starts at 24 and is allowed; page 2 would start at 48 and is
        // undone.
        if (along * down * pageOn >= Statics.Collection.size()) {
            pageOn--;
        } else {
            NewPage();
        }
    }

    void PageLeft() {
        pageOn--;
        if (pageOn < 0) {
            pageOn++;
        } else {
            NewPage();
        }
    }

    /**
     * Indexed by a character's rarity, 0 to 3, to choose its normal frame.
     */
    final int[] rarityButtons = {R.drawable.btn_common, R.drawable.btn_uncommon, R.drawable.btn_rare, R.drawable.btn_legend};

    public void selectButton(int onPage) {
        ImageView selectedButton = buttons.get(onPage);
        selectedButton.setImageResource(R.drawable.button_light_selected);
        selectedButton.setClickable(true);
    }

    public void normalButton(int onPage) {
        int index = down * along * pageOn + onPage;
        int rarity = Statics.getBase(Statics.Collection.get(index).className).rarity;
        ImageView selectedButton = buttons.get(onPage);
        selectedButton.setImageResource(rarityButtons[rarity]);
        selectedButton.setClickable(true);
    }

    /**
     * Grey frames are made unclickable, marking characters that cannot be picked.
     */
    public void greyButton(int onPage) {
        ImageView selectedButton = buttons.get(onPage);
        selectedButton.setImageResource(R.drawable.button_grey);
        selectedButton.setClickable(false);
    }

    final int[] teamNumButtonIds = {R.id.teamSelectTeam1, R.id.teamSelectTeam2, R.id.teamSelectTeam3};

    public void teamNumSelect(int id) {
        Button selected = findViewById(teamNumButtonIds[id]);
        // mutate gives this button its own drawable state, so the yellow multiply tint does not
        // spread to other views sharing the same background.
        selected.getBackground().mutate().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
    }

    public void teamNumDeselect(int id) {
        Button deselected = findViewById(teamNumButtonIds[id]);
        // Resets to the platform default background and clears any tint left by teamNumSelect.
        deselected.setBackgroundResource(android.R.drawable.btn_default);
        deselected.getBackground().clearColorFilter();
    }

    /**
     * Switching teams drops any pending pick, redraws the slots and frames for the new team, and
     * saves the choice so onCreate restores it next time.
     */
    void teamNumPressed(int id) {
        if (id == teamOn) return;
        teamNumSelect(id);
        teamNumDeselect(teamOn);
        currentSelect = -1;
        teamOn = id;
        SetTeamImgs(teamOn);
        SetButtonColours();
        Statics.teamSelected = teamOn;
        Statics.SaveTeamSelected();
    }

    /**
     * Static, so its value outlives this activity instance and is visible to other classes.
     */
    public static int teamOn = 0;

    void SetTeamImgs(int teamNum) {
        int[] teamText = new int[]{R.id.teamText1, R.id.teamText2, R.id.teamText3, R.id.teamText4};
        int[] teamImgIDs = new int[]{R.id.team1, R.id.team2, R.id.team3, R.id.team4};
        // Reads the four slots of the chosen team from the flat list; team 2 covers indices 8 to
        // 11, mapped to views 0 to 3 by i % 4.
        for (int i = teamNum * 4; i < teamNum * 4 + 4; i++) {
            int charNum = Statics.teamIndices.get(i);
            int thisIndex = i % 4;
            if (charNum != -1) {
                StorablePChar stored = Statics.Collection.get(charNum);
                Base base = Statics.getBase(stored.className);

                ((ImageView) findViewById(teamImgIDs[thisIndex])).setImageBitmap(Statics.sprites.get(base.img));
                ((TextView) findViewById(teamText[thisIndex])).setText(base.name + "\nLevel " + stored.level);
            } else {
                ((ImageView) findViewById(teamImgIDs[thisIndex])).setImageBitmap(Statics.sprites.get(929));
                ((TextView) findViewById(teamText[thisIndex])).setText("Empty");
            }
        }
    }

    /**
     * i is the position on the page; index is the collection index. Characters on any team, or
     * with a class already on the current team, are ignored. Tapping the pending character again
     * unselects it; tapping another one moves the selection, restoring the old frame only when it
     * is on this page.
     */
    void Clicked(int i) {
        int index = along * down * pageOn + i;
        if (Statics.teamIndices.contains(index)) return; // already on a team
        String name = Statics.Collection.get(pageOn * along * down + i).className;
        if (classOnTeam.contains(name)) return;

        if (currentSelect == index) {
            normalButton(i);
            currentSelect = -1;
        } else {
            if (currentSelect != -1) {
                if (currentSelect / (along * down) == pageOn)
                    normalButton(currentSelect % (along * down));
            }
            selectButton(i);
            currentSelect = index;
        }
    }

    /**
     * With a pending character, the slot receives it and the selection is used up; without one,
     * the tap empties the slot. Both paths then redraw slots and frames.
     */
    void TeamClicked(int i) {
        int index = i + teamOn * 4;
        if (currentSelect != -1) {
            Statics.SetTeamMember(index, currentSelect);
            currentSelect = -1;
        } else {
            Statics.SetTeamMember(index, -1);
        }
        SetTeamImgs(teamOn);
        SetButtonColours();
    }

    ArrayList<String> classOnTeam;

    /**
     * Greying order: a class already on the current team, then membership of any team; otherwise
     * the pending cell gets the selected frame and every other cell gets its rarity frame.
     */
    void SetButtonColours() {
        classOnTeam = new ArrayList<>();
        // Only the active team's four slots feed classOnTeam, so the same class may appear on
        // different teams.
        for (Integer i : Statics.teamIndices.subList(teamOn * 4, teamOn * 4 + 4)) {
            if (i != -1) {
                classOnTeam.add(Statics.Collection.get(i).className);
            }
        }
        int start = pageOn * along * down;
        for (int i = start; i < Math.min(start + along * down, Statics.Collection.size()); i++) {
            int j = i - start;
            StorablePChar sPC = Statics.Collection.get(i);
            if (classOnTeam.contains(sPC.className)) {
                greyButton(j);
            } else if (Statics.teamIndices.contains(i)) greyButton(j);
            else if (currentSelect != i) normalButton(j);
            else selectButton(j);
        }
    }

    /**
     * No transition animation is played, and finish removes this screen so back does not return to
     * it.
     */
    void LoadMainMenu() {
        Intent startNewActivity = new Intent(this, MainActivity.class);
        startActivity(startNewActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        LoadMainMenu();
    }
}
