/*
 * Fetches the leaderboard from a server as newline-separated, comma-delimited rows and draws each
 * row as a line of text in leadCl. onCreate sets up the layout and starts GetUrlContentTask in
 * LEADERBOARD mode. LBoardLoaded takes the response body, splits it into rows and calls
 * DrawLeaderboard. An empty body leaves the screen without rows.
 */
package com.braretor.boxbois;

import BaseStats.Base;

import Control.Statics;
import Control.StorablePChar;
import Control.WebHandler;

import Tech.GetUrlContentTask;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Leaderboard extends AppCompatActivity {

    /**
     * The address comes from WebHandler.server plus the leaderboard script path; RequestLBoard
     * fetches it.
     */
    final String leaderboardURL = WebHandler.server("203.0.113.10") + "/BoxBattle/get_leaderboard.php";
    /**
     * Converted to pixels once when the screen object is created.
     */
    int size = Statics.dipToPx(30);
    String [] LBoard;
    ConstraintLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepareStuff
        Statics.currentActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.leaderboard);
        Statics.currentActivity = this;

        // setOnclickers
        findViewById(R.id.back8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadMainMenu();
            }
        });

        rl = findViewById(R.id.leadCl);
        RequestLBoard();
    }

    /**
     * Draws one character tile: a glow frame sizeh larger, centred behind the sprite, the level
     * below it, and a star with the merge count above it when the character has been merged.
     */
    void DrawAt(int x, int y, int sizeh, StorablePChar pc) {
        Base base = Statics.getBase(pc.className);

        ImageView glow = new ImageView(this);
        glow.setImageResource(R.drawable.button_light);
        glow.setMinimumWidth(size + sizeh);
        glow.setMaxWidth(size + sizeh);
        glow.setMinimumHeight(size + sizeh);
        glow.setMaxHeight(size + sizeh);
        glow.setX(x-sizeh/2);
        glow.setY(y-sizeh/2);
        rl.addView(glow);

        ImageView img = new ImageView(this);
        img.setImageBitmap(Statics.sprites.get(base.img));
        img.setMinimumWidth(size);
        img.setMaxWidth(size);
        img.setMinimumHeight(size);
        img.setMaxHeight(size);
        img.setX(x);
        img.setY(y);
        rl.addView(img);


        TextView lvlLabel = new TextView(this);
        lvlLabel.setWidth(size);
        lvlLabel.setText("Lv " + pc.level);
        lvlLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        lvlLabel.setX(x);
        lvlLabel.setY(y+size);
        lvlLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        lvlLabel.setTextColor(Color.BLACK);
        lvlLabel.setTypeface(ResourcesCompat.getFont(this, R.font.pixelfont));
        rl.addView(lvlLabel);

        if (pc.mergeCount > 0) {

            int sizeSmall = Statics.dipToPx(15);

            // Centres the star and its count, together 2*sizeSmall wide, over the sprite's width.
            int margin = (size - 2 * sizeSmall) / 2;

            ImageView star = new ImageView(this);
            star.setImageResource(R.drawable.star);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizeSmall, sizeSmall);
            star.setLayoutParams(layoutParams);
            star.setX(x + margin);
            star.setY(y + -sizeSmall);
            star.bringToFront();
            rl.addView(star);

            TextView mergeCountLabel = new TextView(this);
            mergeCountLabel.setHeight(sizeSmall);
            mergeCountLabel.setWidth(sizeSmall);
            mergeCountLabel.setText("" + pc.mergeCount);
            mergeCountLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            mergeCountLabel.setX(x + margin + sizeSmall);
            mergeCountLabel.setY(y - sizeSmall);
            mergeCountLabel.setTypeface(Typeface.create("casual", Typeface.NORMAL));
            mergeCountLabel.setTextSize(12);
            mergeCountLabel.setTextColor(Color.BLACK);
            mergeCountLabel.bringToFront();
            rl.addView(mergeCountLabel);

        }
    }

    /**
     * Always returns four fields. Commas after the third stay inside the last field, and missing
     * fields are empty: "a,b,c,d,e" gives a, b, c and "d,e", while "a,b" gives a, b and two empty
     * strings.
     */
    String[] splitByComma(String toSplit) {
        String elem2 = "";
        String elem0 = "";
        String elem1 = "";
        String elem3 = "";
        int whichSplit = 0;

        for (int j = 0; j < toSplit.length(); j++) {
            Character i = toSplit.charAt(j);
            if (i == ',' && whichSplit != 3) {whichSplit++;}
            else {
                switch (whichSplit) {
                    case(0): {
                        elem0 = elem0 + i;
                        break;
                    }
                    case(1): {
                        elem1 = elem1 + i;
                        break;
                    }
                    case(2): {
                        elem2 = elem2 + i;
                        break;
                    }
                    case(3): {
                        elem3 = elem3 + i;
                    }
                }
            }
        }

        return new String[] {elem0, elem1, elem2, elem3};
    }

    void DrawLeaderboard() {
        int vertOff = Statics.dipToPx(100);
        int largeVertOff = Statics.dipToPx(100);

        int elemHeight = Statics.dipToPx(35);

        // The height left between the two margins, after ten rows, is shared out as ten gaps.
        // Example: with 35 px rows, margins of 100 and a 1000 px screen, the gap is (1000 - 200 -
        // 350) / 10 = 45; rows past the tenth keep the same spacing further down.
        int elemJump = (Statics.height - vertOff - largeVertOff - elemHeight*10)/10;

        for (int rowIndex = 0; rowIndex < LBoard.length; rowIndex++) {
            String[] fields = splitByComma(LBoard[rowIndex]);

            TextView textEntry = new TextView(this);
            int horizontalWidth = Statics.dipToPx(40);
            // The row is 40 dip narrower than the screen and shifted by half of that, so it is
            // centred.
            textEntry.setWidth(Statics.width - horizontalWidth);
            textEntry.setX(horizontalWidth/2);
            textEntry.setY(vertOff + elemJump*rowIndex + elemHeight*rowIndex);
            // rowIndex+1 is added as an int before the string join, giving positions that
            // start at 1. Field 2 is shown first, then field 1 after "Rank".
            textEntry.setText(rowIndex+1 + ") " + fields[2] + " - Rank " + fields[1]);
            textEntry.setGravity(Gravity.CENTER_VERTICAL);
            textEntry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            textEntry.setTextColor(Color.BLACK);
            textEntry.setTypeface(ResourcesCompat.getFont(this, R.font.pixelfont));


            rl.addView(textEntry);

        }
    }

    void RequestLBoard() {
        GetUrlContentTask getUrlAttemptTask = new GetUrlContentTask();
        getUrlAttemptTask.MODE = "LEADERBOARD";
        getUrlAttemptTask.execute(leaderboardURL);
    }

    public void LBoardLoaded(String content) {

        if (content.length() == 0) {
            return;
        }
        // String.split drops trailing empty strings, so a final newline adds no empty row.
        LBoard = content.split("\n");
        DrawLeaderboard();
    }

    void LoadMainMenu() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        LoadMainMenu();
    }
}
