/*
 * Holds the launch helpers the tests share and a test that renders the first screen to
 * target/launch.png. startApp builds the launcher intent for io.terminus.jidd with an optional
 * link as its data, and start creates the activity named by an intent's component and runs it
 * through setup().
 */
package io.terminus.jidd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

// Starts the app from its launcher intent and writes the screen to target/launch.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Activity main = startApp(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Draws the start screen when the launch redirected there, otherwise MainActivity itself.
        View view = (next != null ? start(next) : main).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/launch.png");
    }

    static Activity startApp(Uri link) throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("io.terminus.jidd").setData(link));
    }

    static Activity start(Intent intent) throws Exception {
        // The intent must name a component; setup() takes the activity through create, start and
        // resume until it is visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
