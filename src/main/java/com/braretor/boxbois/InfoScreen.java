/*
 * Shows the player's character collection as a paged grid of sprite tiles, with a detail panel for
 * the selected character, and lets the player merge one character into another of the same class.
 * onCreate wires the buttons and draws the first page. DrawCollection recomputes the grid size
 * from the screen and records every view it adds in toDel, so NewPage can remove them before
 * redrawing. Tile indices are page-relative and become collection indices through
 * along*down*pageOn. Selection lives in mergeSelected and classNeeded, and a confirmed merge
 * removes a character, shifts the saved team indices and saves the collection.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.Statics;
import Control.StorablePChar;
import Control.Tutorial;

import android.content.Intent;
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

public class InfoScreen extends AppCompatActivity {

    /**
     * Columns and rows per page. The starting 6 and 4 are replaced on each DrawCollection from the
     * screen size, and every page-to-collection index conversion multiplies them with pageOn.
     */
    int along = 6;
    int down = 4;

    /**
     * With this value the merge feature opens once Statics.maxLevel reaches 8.
     */
    final int unlockMerge = 9;

    /**
     * Background tiles of the current page, indexed by page-relative position; selectButton,
     * normalButton and greyButton find tiles here, so this list is rebuilt together with the page.
     */
    ArrayList<ImageView> buttons;

    /**
     * Class of the selected character; in merge mode only characters of this class can be merged
     * into it, and the rest are greyed.
     */
    String classNeeded;
    boolean mergeMode;
    boolean baseMode;

    /**
     * Every view DrawCollection adds to the layout, kept so NewPage can detach them all before the
     * next page is drawn.
     */
    ArrayList<View> toDel;

    /**
     * Tile backgrounds indexed by Base.rarity, so rarity must lie between 0 and 3.
     */
    final int[] rarityButtons = {R.drawable.btn_common,
            R.drawable.btn_uncommon,
            R.drawable.btn_rare,
            R.drawable.btn_legend};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepareStuff
        Statics.currentActivity = this;
        // Window features have to be requested before setContentView, so the title is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.info_screen);
        Statics.currentActivity = this;

        // setOnclickers
        findViewById(R.id.back4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadMainMenu();
            }
        });
        findViewById(R.id.teamPageRight2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRight();
            }
        });
        findViewById(R.id.teamPageLeft2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLeft();
            }
        });
        // Below maxLevel unlockMerge - 1 no listener is attached, and setMergeButtonAppearance shows
        // the button as "Locked".
        if (Statics.maxLevel >= unlockMerge - 1) {
            findViewById(R.id.infoMergeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling redraws the page so that characters of other classes are greyed or
                    // restored; leaving merge mode also hides an open popup.
                    mergeMode = !mergeMode;
                    setMergeButtonAppearance();
                    NewPage();
                    // The tutorial opens by itself only while Tutorial.mergeTutorial is still
                    // false.
                    if (!Tutorial.mergeTutorial) {
                        Tutorial.MergeTutorial();
                    }
                    if (!mergeMode) {
                        SetMergePopupVisibility(false);
                    }
                }
            });

        }
        findViewById(R.id.infoBaseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Base mode switches the detail panel between the selected character's current
                // stats and its level 1, unmerged stats; the grid is not redrawn.
                baseMode = !baseMode;
                setBaseButtonAppearance();
                setDisplay();
            }
        });
        findViewById(R.id.infoScreenTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tutorial.MergeTutorial();
            }
        });

        findViewById(R.id.mergePopupCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pending index means no merge is carried out.
                toDelete = -1;
                SetMergePopupVisibility(false);
            }
        });
        findViewById(R.id.mergePopupConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MergeConfirmed();
                SetMergePopupVisibility(false);
            }
        });


        // Initialise general variables
        buttons = new ArrayList<>();
        toDel = new ArrayList<>();

        classNeeded = "n/a";
        mergeMode = false;
        baseMode = false;
        pageOn = 0;
        // The page is drawn before setDisplay because tiles exist only after DrawCollection;
        // mergeSelected still holds its default 0 here, so tile 0 is highlighted.
        NewPage();

        mergeSelected = 0;
        // Index 0 is selected at start, which assumes the collection is not empty.
        classNeeded = Statics.Collection.get(mergeSelected).className;
        setDisplay();

        setMergeButtonAppearance();
        SetMergePopupVisibility(false);
    }

    public void setBaseButtonAppearance() {
        Button butt = findViewById(R.id.infoBaseButton);
        if (baseMode) {
            // Multiplying the background by yellow tints it while base mode is on; clearing the
            // filter restores the drawable's own colours.
            butt.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        }
        else {
            butt.getBackground().clearColorFilter();
        }
    }

    public void setMergeButtonAppearance() {
        Button butt = findViewById(R.id.infoMergeButton);
        // Same unlock test as in onCreate, so a locked button both lacks a listener and reads
        // Locked with a grey tint.
        if (Statics.maxLevel >= unlockMerge - 1) {
            if (mergeMode) {
                butt.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
            }
            else {
                butt.getBackground().clearColorFilter();
            }
        }
        else {
            butt.setText("Locked");
            butt.getBackground().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        }
    }

    void DrawCollection(int page) {

        int vertOff = Statics.dipToPx(195);
        int largeVertOff = Statics.dipToPx(120);

        // firstOn uses the along and down values already stored; the lines below then recompute
        // them from the screen.
        int firstOn = along*down*page;

        int size = Statics.dipToPx(45);
        int padding = Statics.dipToPx(30);

        int horizontalBuffer = Statics.dipToPx(15);

        int spacingAxis = horizontalBuffer + size;

        // The buffer is added because the last column needs no gap after it. Example with dipToPx
        // giving 15 and 45: spacingAxis is 60, so a 400 px screen gives availW 415, along 6, and
        // horizontalSurplus (415 - 360) / 2 = 27, which centres the row.
        int availW = Statics.width + horizontalBuffer;
        along = availW / spacingAxis;
        int horizontalSurplus = (Statics.width + horizontalBuffer - along*spacingAxis) / 2;

        int smallHorAxis = (int) (horizontalBuffer * 0.5);

        int dwnAxis = padding + size;
        // Rows fit in the height between the top offset vertOff and the bottom margin
        // largeVertOff; padding is added back because the last row needs none below it.
        int availH = Statics.height - vertOff - largeVertOff + padding;
        down = availH / dwnAxis;

        ConstraintLayout cl1 = findViewById(R.id.teamcl);

        // The bound stops at the end of the collection, so the last page may be partly filled.
        for (int teamMemberIndex = firstOn; teamMemberIndex < Math.min(Statics.Collection.size(), along*down + firstOn); teamMemberIndex++) {
            int onPage = teamMemberIndex - firstOn;

            // hi is the column and vi the row; with along 6, onPage 13 lands in column 1, row 2.
            int hi = onPage % along;
            int vi = onPage / along;

            StorablePChar spc = Statics.Collection.get(teamMemberIndex);
            Base base = Statics.getBase(spc.className);

            int x = horizontalSurplus + hi*spacingAxis;
            int y = vertOff + vi*dwnAxis;

            ImageView dispImage = new ImageView(this);
            // The background tile is smallHorAxis larger than the sprite and shifted back by half
            // of that, so it frames the sprite evenly.
            dispImage.setMinimumWidth(size + smallHorAxis);
            dispImage.setMaxWidth(size + smallHorAxis);
            dispImage.setMinimumHeight(size+smallHorAxis);
            dispImage.setMaxHeight(size+smallHorAxis);
            dispImage.setX(x-smallHorAxis/2);
            dispImage.setY(y-smallHorAxis/2);
            cl1.addView(dispImage);
            buttons.add(dispImage);
            // The tile must be in buttons before these calls, which look it up by onPage. The
            // later calls override the earlier ones, so the selected highlight wins.
            normalButton(onPage);

            if (mergeMode && !(Statics.Collection.get(teamMemberIndex).className.equals(classNeeded))) {
                greyButton(onPage);
            }
            // mergeSelected is a collection index, so it is compared with the collection index,
            // not onPage.
            if (teamMemberIndex == mergeSelected) {
                selectButton(onPage);
            }

            // The sprite is added after its tile so it draws on top and takes the taps; idx is
            // page-relative and turned back into a collection index in Clicked.
            final ImageView b = new ImageView(this);
            b.setImageBitmap(Statics.sprites.get(base.img));
            b.setMinimumWidth(size);
            b.setMaxWidth(size);
            b.setMinimumHeight(size);
            b.setMaxHeight(size);
            b.setX(x);
            b.setY(y);
            cl1.addView(b);
            final int idx = onPage;
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clicked(idx);
                }
            });

            TextView levelLabel = new TextView(this);
            levelLabel.setWidth(size);
            levelLabel.setText("Lv " + Statics.Collection.get(teamMemberIndex).level);
            levelLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            levelLabel.setX(x);
            levelLabel.setY(y+size+Statics.dipToPx(3));
            levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            levelLabel.setTextColor(Color.BLACK);
            levelLabel.setTypeface(ResourcesCompat.getFont(this, R.font.pixelfont));
            cl1.addView(levelLabel);

            if (Statics.Collection.get(teamMemberIndex).mergeCount > 0) {
                int sizeh = Statics.dipToPx(15);

                // The margin centres the star and the count beside it, together 2*sizeh wide, over
                // the sprite's width.
                int margin = (size-2*sizeh)/2;

                ImageView star = new ImageView(this);
                star.setImageResource(R.drawable.star);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizeh, sizeh);
                star.setLayoutParams(layoutParams);
                star.setX(x+margin);
                star.setY(y+-sizeh);
                star.bringToFront();
                cl1.addView(star);

                TextView mergeCountLabel = new TextView(this);
                mergeCountLabel.setHeight(sizeh);
                mergeCountLabel.setWidth(sizeh);
                mergeCountLabel.setText("" + Statics.Collection.get(teamMemberIndex).mergeCount);
                mergeCountLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                mergeCountLabel.setX(x+margin+sizeh);
                mergeCountLabel.setY(y-sizeh);
                mergeCountLabel.setTypeface(ResourcesCompat.getFont(this, R.font.pixelfont));
                mergeCountLabel.setTextSize(20);
                mergeCountLabel.setTextColor(Color.BLACK);
                mergeCountLabel.bringToFront();
                cl1.addView(mergeCountLabel);

                toDel.add(mergeCountLabel);
                toDel.add(star);

            }

            // Every view of the entry goes into toDel so NewPage can remove it.
            toDel.add(levelLabel);
            toDel.add(b);
            toDel.add(dispImage);
        }

    }

    int pageOn;

    void NewPage() {

        // Each recorded view is detached from its own parent; the lists are then replaced because
        // page-relative indices start again at 0.
        for (View widget : toDel) {
            ViewManager wp = (ViewManager) widget.getParent();
            wp.removeView(widget);
        }
        buttons = new ArrayList<>();
        toDel = new ArrayList<>();

        DrawCollection(pageOn);

    }


    /**
     * Hides the popup, then moves right only if the new page's first index along*down*pageOn is
     * still inside the collection. Example: 24 tiles per page and 30 characters allow pages 0 and
     * 1; page 2 would start at 48, so pageOn goes back to 1.
     */
    void PageRight() {
        SetMergePopupVisibility(false);

        pageOn++;

        if ((along*down) * pageOn >= Statics.Collection.size()) {
            pageOn--;
            return;
        }

        NewPage();
    }
    /**
     * Hides the popup and undoes the decrement at page 0, so pageOn never goes negative.
     */
    void PageLeft() {
        SetMergePopupVisibility(false);

        pageOn--;
        if (pageOn < 0) {
            pageOn++;
            return;
        }
        NewPage();
    }

    void setDisplay() {

        StorablePChar saveFile = Statics.Collection.get(mergeSelected);
        Base dispCharacter = Statics.getBase(Statics.Collection.get(mergeSelected).className);

        if (!baseMode) {
            ((TextView) findViewById(R.id.infoName)).setText(dispCharacter.name);
            ((TextView) findViewById(R.id.infoDescription)).setText(dispCharacter.description);

            String extraInfo = "Level " + saveFile.level + "\n" +
                    "XP : " + saveFile.XP + " / " + saveFile.XPForLevel(saveFile.level) + "\n" +
                    "Merged " + saveFile.mergeProg + " / " + saveFile.PointsForMerge(saveFile.mergeCount);
            ((TextView) findViewById(R.id.infoXP)).setText(extraInfo);

            ((TextView) findViewById(R.id.infoMergeCounter)).setText(saveFile.mergeCount + "");

            ((ImageView) findViewById(R.id.infoImg)).setImageBitmap(Statics.sprites.get(dispCharacter.img));

            // The double cast keeps the division fractional. Example: damage 50 and speed 800 give
            // 50 / 800 * 1000 = 62.50.
            double dmgPerSecond = ((double) dispCharacter.getDmg(saveFile.level, saveFile.mergeCount) / dispCharacter.getSpd(saveFile.level, saveFile.mergeCount) * 1000.0);
            ((TextView) findViewById(R.id.infoStats)).setText("HP : " + dispCharacter.getLife(saveFile.level, saveFile.mergeCount) + "\n" +
                    "Damage : " + dispCharacter.getDmg(saveFile.level, saveFile.mergeCount) + "\n" +
                    "DPS : " + String.format("%.2f", dmgPerSecond));
        }
        else {
            ((TextView) findViewById(R.id.infoName)).setText(dispCharacter.name);
            ((TextView) findViewById(R.id.infoDescription)).setText(dispCharacter.description);

            String extraInfo = "Base Stats";
            ((TextView) findViewById(R.id.infoXP)).setText(extraInfo);

            ((TextView) findViewById(R.id.infoMergeCounter)).setText("0");

            ((ImageView) findViewById(R.id.infoImg)).setImageBitmap(Statics.sprites.get(dispCharacter.img));

            // Base mode computes the same figures for level 1 with no merges.
            double dmgPerSecond = ((double) dispCharacter.getDmg(1, 0) / dispCharacter.getSpd(1, 0) * 1000.0);
            ((TextView) findViewById(R.id.infoStats)).setText("HP : " + dispCharacter.getLife(1, 0)  + "\n" +
                    "Damage : " + dispCharacter.getDmg(1, 0)  + "\n" +
                    "DPS : " + String.format("%.2f", dmgPerSecond));
        }
    }

    int mergeSelected;

    /**
     * Highlights the tile and also sets the detail panel background to the selected character's
     * rarity image.
     */
    public void selectButton(int buttonIndex) {
        ImageView currentButton = buttons.get(buttonIndex);
        currentButton.setImageResource(R.drawable.button_light_selected);
        currentButton.setClickable(true);

        // Converts the page-relative tile back to a collection index, e.g. tile 5 on page 2 with
        // 24 per page is character 53.
        int characterIndex = down*along*pageOn + buttonIndex;

        Base dispCharacter = Statics.getBase(Statics.Collection.get(characterIndex).className);
        int rarity = dispCharacter.rarity;

        ((ImageView) findViewById(R.id.infoBackground)).setImageResource(rarityButtons[rarity]);

    }

    public void normalButton(int buttonIndex) {

        int characterIndex = down*along*pageOn + buttonIndex;

        Base dispCharacter = Statics.getBase(Statics.Collection.get(characterIndex).className);
        int rarity = dispCharacter.rarity;

        ImageView currentButton = buttons.get(buttonIndex);
        currentButton.setImageResource(rarityButtons[rarity]);
        currentButton.setClickable(true);
    }

    /**
     * Only the background tile is made unclickable; the sprite above it still calls Clicked, which
     * is why Clicked checks the class again.
     */
    public void greyButton(int buttonIndex) {
        ImageView currentButton = buttons.get(buttonIndex);
        currentButton.setImageResource(R.drawable.button_grey);
        currentButton.setClickable(false);
    }

    void Clicked(int buttonIndex) {
        int idx = along*down*pageOn + buttonIndex;

        SetMergePopupVisibility(false);

        // In merge mode the tapped character is the one to be merged away into the selected one;
        // tapping the selection itself or a character of another class does nothing.
        if (mergeMode) {
            if (idx == mergeSelected) {
                return;
            }
            if (!Statics.Collection.get(idx).className.equals(classNeeded)) {
                return;
            }
            toDelete = idx;
            // Statics.mergePopup decides whether the player confirms first; without it the merge
            // happens at once.
            if (Statics.mergePopup) {
                StorablePChar out = Statics.Collection.get(idx);
                StorablePChar target = Statics.Collection.get(mergeSelected);
                String nameOut = "level " + out.level + " " + Statics.getBase(out.className).name;
                String nameTarget = "level " + target.level + " " + Statics.getBase(target.className).name;
                SetMergePopupVisibility(true);
                ((TextView) findViewById(R.id.mergePopupText)).setText(
                        "Are you sure you want to merge a " + nameOut + " with a " + nameTarget + "?" + "\n\n" +
                                "XP Gain : " + out.totalXP()/2 + "\n" +
                                "Merge points : " + (out.mergeCount+1) + "\n" +
                                "This will destroy your " + nameOut + "!"
                );
            }
            else {
                MergeConfirmed();
            }
        }
        else {
            toDelete = -1;
            // The old highlight is reset only if the old selection is on this page, found by
            // integer division; with 24 per page, index 30 is on page 1 at tile 30 % 24 = 6.
            if (mergeSelected/(along*down) == pageOn) {
                normalButton(mergeSelected%(along*down));
            }
            // The new tile is highlighted before mergeSelected changes, and classNeeded follows
            // the new selection for later merges.
            selectButton(buttonIndex);
            mergeSelected = idx;
            classNeeded = Statics.Collection.get(idx).className;
            setDisplay();
        }

    }

    void SetMergePopupVisibility(boolean visPopup) {
        // The popup and its parts are raised whether shown or hidden, keeping them above the tile
        // views that are added to the layout after it.
        findViewById(R.id.mergePopup).setVisibility(visPopup ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.mergePopup).bringToFront();
        int[] ids = {R.id.mergePopupTitle,
                R.id.mergePopupText,
                R.id.mergePopupCancel,
                R.id.mergePopupConfirm};
        for (int id : ids) {
            findViewById(id).bringToFront();
        }
    }

    /**
     * Collection index of the character waiting to be merged away; -1 means none.
     */
    int toDelete = -1;

    void MergeConfirmed() {
        int idx = toDelete;
        int idx2 = mergeSelected;
        Statics.Collection.get(idx2).MergeWith(Statics.Collection.get(idx));
        Statics.Collection.remove(idx);
        if (idx < mergeSelected) {mergeSelected--;}
        // The team slot is looked up before the shift below, since a later index moved down onto
        // idx would otherwise be found instead.
        int whereInTeam = Statics.teamIndices.contains(idx) ? Statics.teamIndices.indexOf(idx) : -1;
        // Team entries after the removed character move down by one, and the slot that held it
        // becomes -1. Example: removing 5 from a team 2, 5, 9 gives 2, -1, 8; -1 entries stay as
        // they are because idx is never negative.
        for (int r = 0; r < 12; r++) {
            int rGet = Statics.teamIndices.get(r);
            if (idx < rGet) {
                Statics.teamIndices.set(r, rGet-1);
            }
        }
        if (whereInTeam != -1) {
            Statics.teamIndices.set(whereInTeam, -1);
        }
        // The page and panel are redrawn from the changed collection before it is saved.
        NewPage();
        setDisplay();
        Statics.SaveCollection();
    }

    void LoadMainMenu() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Passing 0 for both animations makes the switch instant, and finish removes this screen
        // so back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }



    @Override
    public void onBackPressed() {
        LoadMainMenu();
    }

}
