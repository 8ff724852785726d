/*
 * Starts whatever activity the manifest marks as launcher, using the launch intent, and lets 3
 * seconds of looper time pass so the splash moves on. It then prints all visible texts of the
 * screen and of any latest dialog, and renders the screen into target/screen.png.
 */
package com.veltalio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The start: the replacement server, the manifest's launcher activity, the splash passed; prints the screen, writes target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is found by name from the intent, so the test follows the manifest.
        Activity activity = start((Class<Activity>) Class.forName(main.getComponent().getClassName()), main);
        pass(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + texts(screen));
        // Null when no dialog was shown during the run.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("Dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
