package com.tordavan.gaurav.prssoftware.school;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.AppTestBase;

import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Config;

/** Helpers for the school screens (subject allotment, report cards, messages), which chain spinner requests; a tall screen shows all table rows. */
@Config(qualifiers = "h1000dp")
abstract class SchoolTestBase extends AppTestBase {

    /** Waits until the condition has held for several turns of the looper, so chained requests have settled. */
    static void steady(String what, BooleanSupplier condition) {
        int[] turns = {0};
        waitUntil(what, () -> (turns[0] = condition.getAsBoolean() ? turns[0] + 1 : 0) >= 8);
    }

    static Object selected(Activity activity, int spinner) {
        return ((Spinner) activity.findViewById(spinner)).getSelectedItem();
    }

    /** Types the texts into the given field of each row of the table, one text per row. */
    static void typeRows(Activity activity, int table, int field, String... texts) {
        RecyclerView list = activity.findViewById(table);
        for (int i = 0; i < texts.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            ((TextView) row.findViewById(field)).setText(texts[i]);
        }
    }

    static int rows(Activity activity, int table) {
        RecyclerView list = activity.findViewById(table);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static boolean busy(Activity activity, int... progressBars) {
        for (int id : progressBars) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
