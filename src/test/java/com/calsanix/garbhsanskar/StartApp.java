package com.calsanix.garbhsanskar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calsanix.garbhsanskar.utility.CommonData;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app, not a test: the backend stand-in on loopback, then SplashScreen as Android's
 * launcher opens it, under Robolectric; follows it to the screen that it opens and saves a PNG of
 * that screen. Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        CommonData.sleepTime = 2000;
        StartTest.launch();
        Activity screen = next();

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SplashScreen opened " + screen.getClass().getSimpleName() + "; its screen is saved in " + png.getAbsolutePath());
    }
}
