package com.braretor.boxbois;

import Control.Statics;
import Control.LevelHandler;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsTmp extends GameTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        new java.io.File("/tmp/shots").mkdirs();
        MainActivity menu = start(MainActivity.class);
        Statics.changeCoins(20000); menu.getSharedPreferences("MISC",0).edit().putInt("MAXLEVEL",60).commit();
        restart();
        menu = start(MainActivity.class);
        waitFor(() -> Statics.correctVersion.equals("YES"));
        waitFor(() -> WebHandler_id() != -1);
        menu = start(MainActivity.class);
        waitFor(() -> Statics.Gifts != null && Statics.Gifts.length > 0);
        shot(menu, "menu");
        tap(menu, R.id.giftNext); shot(menu, "menu_gift2");
        tap(menu, R.id.levelSelect);
        LevelSelect2 sel = next(menu); shot(sel, "levelselect");
        tap(sel, LevelTest.levelButton(0));
        GameActivity g = next(sel); play(2); shot(g, "battle_mid"); play(60); shot(g, "battle_end");
        TeamSelect ts = start(TeamSelect.class); shot(ts, "teamselect");
        InfoScreen is = start(InfoScreen.class); shot(is, "info");
        tap(is, R.id.infoMergeButton); shot(is, "info_merge");
        EncounterScreen es = start(EncounterScreen.class); shot(es, "encounter");
        InfiniteMode im = start(InfiniteMode.class); shot(im, "infinite");
        EventScreen ev = start(EventScreen.class); shot(ev, "events");
        OnlinePvp op = start(OnlinePvp.class); waitFor(() -> op.enemyNameReady); shot(op, "online");
        Leaderboard lb = start(Leaderboard.class); Thread.sleep(500); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); shot(lb, "leaderboard");
    }
    static int WebHandler_id() { return Control.WebHandler.ONLINE_ID; }
}
