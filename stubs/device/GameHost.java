/*
 * Stand-in for the phone that hosts the game: runs MainActivity under Robolectric with real
 * drawing, beside the BoxBattle stand-in server, and saves what the screen shows as a PNG.
 * Started by the README's start command: mvn -q test -Dtest=GameHost
 */
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import boxbattle.BoxBattleServer;

import com.braretor.boxbois.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHost {
    @Test
    public void start() throws Exception {
        BoxBattleServer server = new BoxBattleServer("stubs/boxbattle/boxbattle.txt", 0);
        System.setProperty("boxbois.server", server.address());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's answers reach the screen when the main looper runs after they arrive.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        View screen = menu.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Screen saved to " + file);
    }
}
