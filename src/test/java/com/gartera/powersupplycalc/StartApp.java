package com.gartera.powersupplycalc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric, with the parts API stand-in running: opens the home
 * screen and the calculator as a user would, and writes a screenshot of each under target/.
 * Kept out of the test run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public PartsServer partsServer = new PartsServer();

    @Test
    public void start() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        screenshot(home, "home");

        // Uses this home screen, so the calculator opens through the button a user taps.
        CalcActivity calc = CalcActivityTest.openCalculator(home);
        // Takes the first entry of each list, so no part names are fixed here.
        CalcActivityTest.choose(calc.btnCpuBrand, calc.cpuBrandMenu, calc.cpuBrandList.get(0).label);
        PartsServer.idleUntil(() -> !calc.cpuSeriesList.isEmpty());
        CalcActivityTest.choose(calc.btnCpuSeries, calc.cpuSeriesMenu, calc.cpuSeriesList.get(0).label);
        screenshot(calc, "calculator");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView().getRootView();
        // Uses the laid-out size; an unmeasured view has width 0, and createBitmap throws on 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must exist, as FileOutputStream does not create it.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
