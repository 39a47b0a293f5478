/*
 * Robolectric tests for UpiSelectionDialog. Each test shows the dialog on a real AppCompatActivity
 * from a JSON array of ids and records the listener's callbacks. It then clicks a row or the close
 * button and checks the report and that the dialog has gone. The main looper is drained after each
 * show and click, so fragment transactions and layout finish before the asserts.
 */
package com.dalvanex.upisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import upisdk.R;

@RunWith(RobolectricTestRunner.class)
public class UpiSelectionDialogTest {

    /**
     * Holds listener calls in order: the picked id, or "cancel".
     */
    private final List<String> reports = new ArrayList<>();
    private AppCompatActivity activity;
    private UpiSelectionDialog dialog;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Three ids, so three rows are expected.
        dialog = show("[\"a@upi\",\"b@upi\",\"c@upi\"]");
    }

    /**
     * Builds the dialog from the JSON string, sends its callbacks into reports, shows it and
     * drains the looper, so the returned dialog's rootView is laid out.
     */
    private UpiSelectionDialog show(String ids) {
        UpiSelectionDialog dialog = UpiSelectionDialog.newInstance(ids);
        dialog.setListener(new UpiSelectionDialog.UpiSelectionListener() {
            @Override public void onCancel() { reports.add("cancel"); }
            @Override public void onUpiSelected(String upi) { reports.add(upi); }
        });
        dialog.show(activity.getSupportFragmentManager(), "upi");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tappingARowReportsItsEntryAndDismisses() {
        RecyclerView rows = dialog.rootView.findViewById(R.id.upiRecyclerView);
        assertEquals(3, rows.getChildCount());
        // Index 1 is the second row, so "b@upi" is expected.
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b@upi"), reports);
        // isAdded being false shows the click also dismissed the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closeButtonReportsCancelAndDismisses() {
        dialog.rootView.findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), reports);
        assertFalse(dialog.isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachIdShowsOnOneLine() {
        // NATIVE graphics mode measures real text, so getLineCount reflects actual wrapping of
        // these longer ids.
        RecyclerView rows = show("[\"ravi.kumar@okhdfcbank\",\"9876543210@ybl\",\"lanvedex.retail@icici\"]")
                .rootView.findViewById(R.id.upiRecyclerView);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(1, ((TextView) rows.getChildAt(i)).getLineCount());
        }
    }
}
