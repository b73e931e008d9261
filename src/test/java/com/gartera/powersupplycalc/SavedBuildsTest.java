/*
 * Follows a build from the save dialog into the preferences file, onto the Saved screen and back
 * into the calculator, and checks when leaving the calculator asks for confirmation. Dialogs are
 * reached through ShadowDialog.getLatestDialog, so each step acts on whichever dialog opened last.
 * Rows on the Saved screen are found by their name text once the looper has laid them out. One
 * test writes builds straight into SharedPreferencesManager to check the local-time date and
 * deletion.
 */
package com.gartera.powersupplycalc;

import static com.gartera.powersupplycalc.CalcActivityTest.choose;
import static com.gartera.powersupplycalc.CalcActivityTest.openCalculator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartera.powersupplycalc.model.PsuBuild;
import com.gartera.powersupplycalc.util.SharedPreferencesManager;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SavedBuildsTest {
    /**
     * Each test gets a new server on a free port, with the API base URL pointed at it.
     */
    @Rule
    public PartsServer partsServer = new PartsServer();

    /** Types the name into the open save dialog and taps Save. */
    private static Dialog save(String name) {
        // Acts on the dialog opened last, so the save dialog must be the newest one. The dialog is
        // returned so the caller can check whether it stayed open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_save_name)).setText(name);
        dialog.findViewById(R.id.btn_dialog_save_save).performClick();
        return dialog;
    }

    /** The Saved screen's row of the build with that name, or null. */
    private static View row(SavedActivity saved, String name) throws InterruptedException {
        // Idles first so the rows show the latest changes to the list.
        PartsServer.idleUntil(() -> true);
        for (int i = 0; i < saved.rvSavedList.getChildCount(); i++) {
            View row = saved.rvSavedList.getChildAt(i);
            // Rows are told apart only by their name text, and a name not on screen gives null.
            if (name.equals(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString())) return row;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void saveNeedsANameAndStoresTheBuildUnderIt() throws Exception {
        CalcActivity calc = openCalculator();
        choose(calc.btnMotherboard, calc.motherboardMenu, "ATX");
        calc.llSave.performClick();
        // An empty name shows the empty-form error and keeps the dialog open.
        Dialog dialog = save("");
        assertEquals(calc.getString(R.string.error_empty_form), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        save("Office");
        assertFalse(dialog.isShowing());
        assertEquals("Office", calc.tvSaved.getText().toString());
        PsuBuild stored = new Gson().fromJson(SharedPreferencesManager.getStringValue(calc, "Office"), PsuBuild.class);
        assertEquals("ATX", stored.getMotherboard());
        // Only the ATX board was chosen, so the stored total is its 70 W.
        assertEquals(70f, stored.getWatt(), 0);
        calc.onBackPressed(); // saved: leaves at once
        assertTrue(calc.isFinishing());
    }

    @Test
    public void cancelClosesTheSaveDialog() throws Exception {
        CalcActivity calc = openCalculator();
        calc.llSave.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_save_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesManager.getAllPref(calc).isEmpty());
    }

    @Test
    public void backAsksOnlyWhenTheBuildChanged() throws Exception {
        CalcActivity unchanged = openCalculator();
        unchanged.onBackPressed();
        // Nothing was chosen, so back leaves without a dialog.
        assertTrue(unchanged.isFinishing());

        CalcActivity calc = openCalculator();
        choose(calc.btnMotherboard, calc.motherboardMenu, "Mini-ITX");
        calc.onBackPressed();
        // When the build has changed, back keeps the screen open and shows the confirm dialog.
        assertFalse(calc.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Choosing save closes the confirm dialog and opens the name dialog in its place.
        confirm.findViewById(R.id.btn_dialog_confirm_save).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_save_name));
        // Closing it without saving leaves the build changed, so the next back asks again.
        ShadowDialog.getLatestDialog().dismiss();

        calc.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_exit).performClick();
        // Exit leaves even though the build was not saved.
        assertTrue(calc.isFinishing());
    }

    @Test
    public void savedBuildOpensInTheCalculator() throws Exception {
        CalcActivity calc = openCalculator();
        CalcActivityTest.chooseCpuBoardAndRam(calc);
        calc.etRamAmount.setText("2");
        choose(calc.btnGpuChipset, calc.gpuChipsetMenu, "NVIDIA GeForce");
        PartsServer.idleUntil(() -> !calc.gpuSeriesList.isEmpty());
        choose(calc.btnGpuSeries, calc.gpuSeriesMenu, "GeForce RTX 3060");
        calc.etGpuAmount.setText("1");
        calc.llSave.performClick();
        save("Gaming");

        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        View row = row(saved, "Gaming");
        // 311 = 141 for the CPU, the board and two RAM sticks, plus 170 for one RTX 3060.
        assertEquals("311.0 Watt", text(row, R.id.tv_item_watt));
        row.performClick();
        // The row's click only records an intent, so the calculator is built by hand from it.
        CalcActivity opened = Robolectric.buildActivity(CalcActivity.class,
                shadowOf(saved).getNextStartedActivity()).setup().get();
        // Waits until the total matches the saved one rather than for a fixed time, since the
        // screen fills in through the server.
        PartsServer.idleUntil(() -> opened.tvWatt.getText().toString().equals("311.0 Watt"));
        assertEquals("Gaming", opened.tvSaved.getText().toString());
        assertEquals("Core i5-12400", opened.btnCpuSeries.getText().toString());
        assertEquals("GeForce RTX 3060", opened.btnGpuSeries.getText().toString());
        assertEquals("8GB DDR4", opened.btnRam.getText().toString());
        assertEquals("2", opened.etRamAmount.getText().toString());
        opened.onBackPressed(); // nothing changed since it was saved
        assertTrue(opened.isFinishing());
    }

    @Test
    public void savedScreenListsBuildsInLocalTimeAndDeletesThem() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is UTC+9 with no daylight saving, so 03:04:05 UTC shows as 12:04:05.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            SavedActivity empty = Robolectric.buildActivity(SavedActivity.class).setup().get();
            assertEquals(View.VISIBLE, empty.tvEmptyView.getVisibility());
            for (String name : new String[] {"Office", "Gaming"}) {
                PsuBuild build = new PsuBuild();
                build.setBuildName(name);
                // A fractional total checks that the half watt is kept and shown as 135.5 Watt.
                build.setWatt(135.5f);
                build.setDateTime("2020-01-02T03:04:05 +0000");
                SharedPreferencesManager.setStringValue(empty, name, new Gson().toJson(build));
            }

            SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
            assertEquals(View.GONE, saved.tvEmptyView.getVisibility());
            View office = row(saved, "Office");
            assertEquals("135.5 Watt", text(office, R.id.tv_item_watt));
            assertEquals("2020-01-02 12:04:05", text(office, R.id.tv_item_date));

            office.findViewById(R.id.btn_item_delete).performClick();
            // The second tap on the old row must not delete another build, and Gaming is still
            // found below.
            office.findViewById(R.id.btn_item_delete).performClick(); // again, before the new layout
            assertNull(row(saved, "Office"));
            assertNull(SharedPreferencesManager.getStringValue(saved, "Office"));
            // One build is left, so the empty view stays hidden.
            assertEquals(View.GONE, saved.tvEmptyView.getVisibility());
            row(saved, "Gaming").findViewById(R.id.btn_item_delete).performClick();
            assertNull(row(saved, "Gaming"));
            assertTrue(SharedPreferencesManager.getAllPref(saved).isEmpty());
            // Deleting the last row brings the empty view back.
            assertEquals(View.VISIBLE, saved.tvEmptyView.getVisibility());
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when an assert
            // fails.
            TimeZone.setDefault(zone);
        }
    }
}
