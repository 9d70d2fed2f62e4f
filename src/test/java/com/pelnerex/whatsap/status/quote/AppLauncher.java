/*
 * Starts the app the way the launcher does and saves a picture of each screen it reaches. It
 * builds Splash, taps its start button, then builds MainActivity from the intent that tap started.
 * Native graphics mode and a fixed 360x640dp xhdpi configuration give the decor views a real size
 * and real pixels to draw.
 */
package com.pelnerex.whatsap.status.quote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would and saves each screen it reaches under target/screens/.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().visible().get();
        save(splash, "splash");
        splash.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        save(Robolectric.buildActivity(MainActivity.class, next).setup().visible().get(), "home");
    }

    private static void save(Activity activity, String name) throws Exception {
        // Runs pending main-looper work, such as layout, so the decor view is measured before it
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view in pixels; createBitmap throws if either side is zero, so an
        // unmeasured view would fail here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens the first time a screen is saved.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
