/*
 * Shows one-time help popups on several game screens and remembers which ones have been shown. Six
 * static flags mirror boolean keys in the TUTORIAL preferences file, read by LoadTutorialVars and
 * written together by SaveTutorialState. Each popup method first checks that
 * Statics.currentActivity is the screen it targets, builds the overlay and panel with SetStuffUp,
 * fills in the text, sets its flag and saves. Two popups also cycle pictures through LoopImages,
 * whose static handler and runnable are shared with every Close button so that closing any popup
 * stops the cycle.
 */
package Control;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretor.boxbois.EncounterScreen;
import com.braretor.boxbois.GameActivity;
import com.braretor.boxbois.InfoScreen;
import com.braretor.boxbois.OnlinePvp;
import com.braretor.boxbois.R;
import com.braretor.boxbois.TeamSelect;

public class Tutorial {
    /**
     * True once the matching popup has been shown; each flag is stored under its own field name as
     * the key.
     */
    public static boolean winFirstLevelTutorial;
    public static boolean loseFirstLevelTutorial;
    public static boolean selectTeamTutorial;
    public static boolean mergeTutorial;
    public static boolean encounterTutorial;
    public static boolean onlineTutorial;



    /**
     * Keys never written read back as false, so a fresh install shows every popup. Needs
     * Statics.currentActivity to be set.
     */
    public static void LoadTutorialVars()
    {
        SharedPreferences tutStates = Statics.currentActivity.getApplicationContext().getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE);
        winFirstLevelTutorial = tutStates.getBoolean("winFirstLevelTutorial", false);
        loseFirstLevelTutorial = tutStates.getBoolean("loseFirstLevelTutorial", false);
        selectTeamTutorial = tutStates.getBoolean("selectTeamTutorial", false);
        mergeTutorial = tutStates.getBoolean("mergeTutorial", false);
        encounterTutorial = tutStates.getBoolean("encounterTutorial", false);
        onlineTutorial = tutStates.getBoolean("onlineTutorial", false);
    }

    /**
     * Writes all six flags together; apply updates the in-memory preferences at once and writes
     * them to disk in the background.
     */
    public static void SaveTutorialState()
    {
        SharedPreferences.Editor tutStates = Statics.currentActivity.getApplicationContext().getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).edit();
        tutStates.putBoolean("winFirstLevelTutorial", winFirstLevelTutorial);
        tutStates.putBoolean("loseFirstLevelTutorial", loseFirstLevelTutorial);
        tutStates.putBoolean("selectTeamTutorial", selectTeamTutorial);
        tutStates.putBoolean("mergeTutorial", mergeTutorial);
        tutStates.putBoolean("encounterTutorial", encounterTutorial);
        tutStates.putBoolean("onlineTutorial", onlineTutorial);
        tutStates.apply();
    }

    /**
     * Builds a dimmed full-screen layer and a centered vertical panel inside CL and returns their
     * views as a bundle for the caller to fill in. The overlay at Z 6 sits under the panel at Z 7.
     */
    private static ButtonBundle SetStuffUp(final AppCompatActivity activity, ConstraintLayout CL)
    {
        System.out.println("YAHHH RUNNING");
        ImageView overlay = new ImageView(activity);
        CL.addView(overlay);
        // Alpha 220 of 255 leaves the screen beneath faintly visible.
        overlay.setBackgroundColor(Color.argb(220,80,80,80));
        final ConstraintLayout.LayoutParams overlayParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(overlayParams);
        overlay.setZ(6);

        LinearLayout panel = new LinearLayout(activity);
        CL.addView(panel);
        panel.setZ(7);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // The cast holds only because addView above gave the panel ConstraintLayout params; read
        // before adding, they would be null. The same applies to the image and button params read
        // from the LinearLayout below.
        ConstraintLayout.LayoutParams panelParams = (ConstraintLayout.LayoutParams)panel.getLayoutParams();
        panelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        panelParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 15 dp margins on all sides, converted to pixels for the current screen density.
        panelParams.rightMargin = Statics.dipToPx(15);
        panelParams.leftMargin = Statics.dipToPx(15);
        panelParams.bottomMargin = Statics.dipToPx(15);
        panelParams.topMargin = Statics.dipToPx(15);
        panel.setLayoutParams(panelParams);
        final TextView title = new TextView(activity);
        // Children are added in display order, top to bottom: title, description, image, button.
        panel.addView(title);
        final TextView description = new TextView(activity);
        panel.addView(description);
        final ImageView image = new ImageView(activity);
        panel.addView(image);
        final Button button = new Button(activity);
        panel.addView(button);
        Typeface pfont = ResourcesCompat.getFont(activity, R.font.pixelfont);
        description.setTypeface(pfont);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        title.setTypeface(pfont);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);

        // Fixed 220 dp square for the tutorial pictures.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)image.getLayoutParams();
        imageParams.height = Statics.dipToPx(220);
        imageParams.width  = Statics.dipToPx(220);
        image.setLayoutParams(imageParams);
        button.setTypeface(pfont);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        button.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams)button.getLayoutParams();
        buttonParams.height = Statics.dipToPx(50);
        buttonParams.width  = ViewGroup.LayoutParams.WRAP_CONTENT;
        button.setLayoutParams(buttonParams);

        System.out.println("YAHHH TERMINATING");
        // The description view becomes the bundle's Text and the title its Title, matching the
        // constructor's argument order.
        return new ButtonBundle(overlay, title, description, image, button);
    }

    /**
     * Shown on GameActivity; the cast throws for any other screen, so nothing is shown and the
     * flag stays false. The flag is set and saved as soon as the popup appears, not when it is
     * closed.
     */
    public static void FirstWinTutorial()
    {
        final GameActivity activity;
        try
        {
            activity = (GameActivity)Statics.currentActivity;
        }catch (Exception arg)
        {
            return;
        }
        ConstraintLayout CL = activity.findViewById(R.id.cl);
        final ButtonBundle bundle = SetStuffUp(activity, CL);

        bundle.Title.setText("First win!");
        bundle.Text.setText("Whenever you win a level, your whole team gets XP points.\nSoon they will level up.");
        // GONE rather than INVISIBLE, so the empty picture takes no space in the panel.
        bundle.Image.setVisibility(View.GONE);
        bundle.Btn.setText("Close");

        // Closing removes the popup's views and cancels whichever image loop is scheduled, if
        // LoopImages has ever run.
        bundle.Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.CloseBundle();
                if (han != null)
                {
                    han.removeCallbacks(runnin);
                }
            }
        });

        winFirstLevelTutorial = true;
        SaveTutorialState();
    }

    /**
     * Same flow as FirstWinTutorial, also on GameActivity, but setting loseFirstLevelTutorial.
     */
    public static void FirstLoseTutorial()
    {
        final GameActivity activity;
        try
        {
            activity = (GameActivity)Statics.currentActivity;
        }catch (Exception arg)
        {
            return;
        }
        ConstraintLayout CL = activity.findViewById(R.id.cl);
        final ButtonBundle bundle = SetStuffUp(activity, CL);

        bundle.Title.setText("First loss...");
        bundle.Text.setText("Try replaying past levels to gain XP, or changing your team.");
        bundle.Image.setVisibility(View.GONE);
        bundle.Btn.setText("Close");
        bundle.Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.CloseBundle();
                if (han != null)
                {
                    han.removeCallbacks(runnin);
                }
            }
        });

        loseFirstLevelTutorial = true;
        SaveTutorialState();
    }

    /**
     * Requires the EncounterScreen activity and its encounterCL layout.
     */
    public static void EncounterTutorial()
    {
        final EncounterScreen activity;
        try
        {
            activity = (EncounterScreen)Statics.currentActivity;
        }catch (Exception arg)
        {
            return;
        }
        ConstraintLayout CL = activity.findViewById(R.id.encounterCL);
        final ButtonBundle bundle = SetStuffUp(activity, CL);

        bundle.Title.setText("Encounters");
        bundle.Text.setText("Here you can enter a random encounter for gold.\nIf you win, you will get a new character.\nRarer encounters are more difficult to defeat.");
        bundle.Image.setVisibility(View.GONE);
        bundle.Btn.setText("Close");
        bundle.Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.CloseBundle();
                if (han != null)
                {
                    han.removeCallbacks(runnin);
                }
            }
        });

        encounterTutorial = true;
        SaveTutorialState();
    }

    /**
     * Requires the OnlinePvp activity and its onlineCL layout.
     */
    public static void OnlineTutorial()
    {
        final OnlinePvp activity;
        try
        {
            activity = (OnlinePvp)Statics.currentActivity;
        }catch (Exception arg)
        {
            return;
        }
        ConstraintLayout CL = activity.findViewById(R.id.onlineCL);
        final ButtonBundle bundle = SetStuffUp(activity, CL);

        bundle.Title.setText("Online PvP");
        bundle.Text.setText("Here you can battle other players online.\nPress send team to update your online team.");
        bundle.Image.setVisibility(View.GONE);
        bundle.Btn.setText("Close");
        bundle.Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.CloseBundle();
                if (han != null)
                {
                    han.removeCallbacks(runnin);
                }
            }
        });

        onlineTutorial = true;
        SaveTutorialState();
    }



    /**
     * Unlike the text-only popups, this one keeps the picture and animates it. The Close listener
     * refers to the shared handler and runnable, so it cancels the loop started below.
     */
    public static void TeamSelectTutorial()
    {
        final TeamSelect activity;
        try
        {
            activity = (TeamSelect)Statics.currentActivity;
        }catch (Exception arg)
        {
            return;
        }
        ConstraintLayout CL = activity.findViewById(R.id.teamcl);
        final ButtonBundle bundle = SetStuffUp(activity, CL);

        bundle.Title.setText("Pick your team");
        bundle.Text.setText("Pick characters to go on your team.\nYou cannot have two characters of the same type on one team!\nBoss levels will use all 3 of your teams.");
        bundle.Btn.setText("Close");
        bundle.Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.CloseBundle();
                if (han != null)
                {
                    han.removeCallbacks(runnin);
                }
            }
        });

        // Frame 0 is shown right away, which is why LoopImages starts from index 1.
        bundle.Image.setImageResource(R.drawable.tutorial_team_select1);
        // Repeated IDs hold a picture for two ticks: select4 and banned each show for 1600 ms and
        // the other frames for 800 ms, so one cycle of seven entries takes 5600 ms.
        LoopImages(new int[]{R.drawable.tutorial_team_select1, R.drawable.tutorial_team_select2,
                R.drawable.tutorial_team_select3, R.drawable.tutorial_team_select4, R.drawable.tutorial_team_select4, R.drawable.tutorial_banned, R.drawable.tutorial_banned},
                bundle.Image, 800);


        selectTeamTutorial = true;
        SaveTutorialState();
    }

    /**
     * Shown on InfoScreen, looking up its layout by the teamcl id; the five merge frames at 800 ms
     * each repeat every 4000 ms.
     */
    public static void MergeTutorial()
    {
        final InfoScreen activity;
        try
        {
            activity = (InfoScreen)Statics.currentActivity;
        }catch (Exception arg)
        {
            return;
        }
        ConstraintLayout CL = activity.findViewById(R.id.teamcl);
        final ButtonBundle bundle = SetStuffUp(activity, CL);

        bundle.Title.setText("Merging characters");
        bundle.Text.setText("You can merge characters of the same type together to increase their star level.\nWarning: When you click characters in merge mode, you will delete them!");
        bundle.Btn.setText("Close");
        bundle.Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.CloseBundle();
                if (han != null)
                {
                    han.removeCallbacks(runnin);
                }
            }
        });

        bundle.Image.setImageResource(R.drawable.tutorial_merge1);
        LoopImages(new int[]{R.drawable.tutorial_merge1, R.drawable.tutorial_merge2,
                        R.drawable.tutorial_merge3, R.drawable.tutorial_merge4, R.drawable.tutorial_merge5},
                bundle.Image, 800);


        mergeTutorial = true;
        SaveTutorialState();
    }


    /**
     * Index of the next frame to show, shared by every loop; this works because LoopImages cancels
     * the previous loop before starting another, so only one runs at a time.
     */
    static int imgOn = 1;
    /**
     * Created in LoopImages; new Handler() binds to the calling thread's Looper, so LoopImages
     * must run on a thread that has one, such as the UI thread.
     */
    static Handler han;
    /**
     * Replaces any running loop, then switches the image to the next ID every time milliseconds,
     * wrapping at the end of IDS. IDS must hold at least two entries, or index 1 is out of range.
     */
    public static void LoopImages(final int[] IDS, final ImageView image, final int time)
    {
        if (han != null)
        {
            han.removeCallbacks(runnin);
        }
        han = new Handler();
        // Starts at 1 because the caller has already set IDS[0].
        imgOn = 1;
        runnin = new Runnable() {
            @Override
            public void run() {
                // Stops once the screen showing the tutorial is gone.
                if (!image.isAttachedToWindow()) return;
                image.setImageResource(IDS[imgOn]);
                imgOn += 1;
                // With three IDs the images go 1, 2, 0, 1, and so on, since imgOn advances modulo
                // the array length after each use.
                imgOn %= IDS.length;
                // Reschedules itself, so the loop runs until it is cancelled through han or the
                // image leaves the window.
                han.postDelayed(this, time);
            }
        };

        // The first change comes after one full interval.
        han.postDelayed(runnin, time);

    }
    /**
     * Holds the current loop's callback for removeCallbacks; null until LoopImages first runs.
     */
    static Runnable runnin;
}
