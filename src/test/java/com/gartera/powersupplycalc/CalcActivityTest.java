/*
 * Drives the calculator screen through its views against a local parts server and checks the menus
 * it fills from the API, the watt total, and the failure path. The static helpers click a button,
 * idle the main looper so the popup lays out, read its row labels, and tap one. Other test classes
 * reuse these helpers. After each step that sends a request, the code waits in
 * PartsServer.idleUntil, because the answers arrive on another thread and reach the activity only
 * through posts to the main looper.
 */
package com.gartera.powersupplycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartera.powersupplycalc.view.ItemDropdownMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest {
    @Rule
    public PartsServer partsServer = new PartsServer();

    /** Opens the calculator from the home screen, as the app does. */
    static CalcActivity launchCalculator(MainActivity home) {
        // The click only records an intent, so the calculator is built by hand from that intent,
        // with whatever extras it carries.
        home.btnCalc.performClick();
        return Robolectric.buildActivity(CalcActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Opens the calculator from the home screen and waits for the parts to load. */
    static CalcActivity openCalculator(MainActivity home) throws InterruptedException {
        CalcActivity calc = launchCalculator(home);
        // Brands and chipsets come from two separate requests, so the code waits for both lists.
        PartsServer.idleUntil(() -> !calc.cpuBrandList.isEmpty() && !calc.gpuChipsetList.isEmpty());
        return calc;
    }

    static CalcActivity openCalculator() throws InterruptedException {
        return openCalculator(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The labels that the button's menu shows. */
    static List<String> labels(Button button, ItemDropdownMenu menu) throws InterruptedException {
        button.performClick();
        // A condition that holds at once still idles the looper for 20 ms, which lets the popup
        // lay out its rows.
        PartsServer.idleUntil(() -> true);
        RecyclerView list = (RecyclerView) menu.getContentView();
        List<String> labels = new ArrayList<>();
        // Reads the child views, which are the rows laid out, not the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /** Taps the button, then the label in its menu. */
    static void choose(Button button, ItemDropdownMenu menu, String label) throws InterruptedException {
        // For a label the menu does not show, indexOf gives -1, getChildAt returns null, and the
        // click throws.
        int position = labels(button, menu).indexOf(label);
        ((RecyclerView) menu.getContentView()).getChildAt(position).performClick();
        // Waiting for the popup to close lets the tap be handled before the caller reads the
        // total.
        PartsServer.idleUntil(() -> !menu.isShowing());
    }

    /** Chooses an Intel Core i5-12400 (65 W), an ATX board (70 W) and 8GB DDR4 RAM (3 W). */
    static void chooseCpuBoardAndRam(CalcActivity calc) throws InterruptedException {
        choose(calc.btnCpuBrand, calc.cpuBrandMenu, "Intel");
        // Choosing a brand starts the series request, so the series button is tapped only after
        // its list has arrived.
        PartsServer.idleUntil(() -> !calc.cpuSeriesList.isEmpty());
        choose(calc.btnCpuSeries, calc.cpuSeriesMenu, "Core i5-12400");
        choose(calc.btnMotherboard, calc.motherboardMenu, "ATX");
        choose(calc.btnRam, calc.ramMenu, "8GB DDR4");
    }

    @Test
    public void partsLoadFromTheServer() throws Exception {
        CalcActivity calc = openCalculator();
        assertEquals(View.INVISIBLE, calc.llLoading.getVisibility());
        assertEquals(List.of("Intel", "AMD"), labels(calc.btnCpuBrand, calc.cpuBrandMenu));
        calc.cpuBrandMenu.dismiss();
        assertEquals(List.of("NVIDIA GeForce", "AMD Radeon", "Intel Arc"), labels(calc.btnGpuChipset, calc.gpuChipsetMenu));
        calc.gpuChipsetMenu.dismiss();

        choose(calc.btnCpuBrand, calc.cpuBrandMenu, "AMD");
        PartsServer.idleUntil(() -> !calc.cpuSeriesList.isEmpty());
        assertEquals(List.of("Ryzen 9 5950X", "Ryzen 7 5800X", "Ryzen 5 5600X", "Ryzen 5 5600G"),
                labels(calc.btnCpuSeries, calc.cpuSeriesMenu));
    }

    @Test
    public void totalCountsCpuAndBoardOnceAndTheRestByAmount() throws Exception {
        CalcActivity calc = openCalculator();
        chooseCpuBoardAndRam(calc);
        // 65 + 70 = 135: RAM counts by its amount, and an empty amount adds nothing.
        assertEquals("135.0 Watt", calc.tvWatt.getText().toString()); // no RAM amount yet

        calc.etRamAmount.setText("2");
        // 65 + 70 + 2 × 3 = 141.
        assertEquals("141.0 Watt", calc.tvWatt.getText().toString());
        choose(calc.btnStorageSsd, calc.ssdMenu, "Under 256GB");
        calc.etSsdAmount.setText("2");
        // The SSD line adds 7, so each of the two counts 3.5 W: 141 + 2 × 3.5 = 148.
        assertEquals("148.0 Watt", calc.tvWatt.getText().toString());
        // Choosing another series replaces the CPU's watt
        choose(calc.btnCpuSeries, calc.cpuSeriesMenu, "Core i9-12900K");
        // 208 − 148 = 60 more, so this series counts 125 W in place of 65 W.
        assertEquals("208.0 Watt", calc.tvWatt.getText().toString());
    }

    @Test
    public void serverDownShowsErrorAndHidesOverlay() throws Exception {
        // The server is stopped before launch, so every request the calculator sends fails.
        partsServer.server.stop();
        CalcActivity calc = launchCalculator(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The overlay is hidden on failure too, and that is what this waits for.
        PartsServer.idleUntil(() -> calc.llLoading.getVisibility() == View.INVISIBLE);
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
        assertTrue(calc.cpuBrandList.isEmpty());
    }
}
