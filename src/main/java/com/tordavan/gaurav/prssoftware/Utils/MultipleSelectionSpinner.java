/*
 * Turns the spinner into a multi-choice picker. setItems replaces the items and clears every tick.
 * performClick opens an AlertDialog whose checkboxes write straight into the selection array on
 * each tap. Pressing OK redraws the spinner's single row as the comma-joined picked names, then
 * gives the listener the indices and then the strings. Ticks changed in a dialog that is dismissed
 * without OK stay in the selection array, but the shown text and the listener are only updated at
 * the next OK.
 */
package com.tordavan.gaurav.prssoftware.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose dialog picks several items; it shows the picked names and reports them to the
 * listener when the dialog's OK is pressed.
 */
public class MultipleSelectionSpinner extends AppCompatSpinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private final List<String> items = new ArrayList<>();
    /**
     * Its length must equal the number of items, because the dialog's checkbox position indexes it
     * directly; it stays empty until setItems is called.
     */
    private boolean[] selection = new boolean[0];
    private OnMultipleItemsSelectedListener listener;
    private final ArrayAdapter<String> adapter;

    public MultipleSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This adapter holds the summary text rather than the items, so the closed spinner shows
        // the picked names; it stays empty until setItems first calls showSelection.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // A new array both clears earlier picks and keeps its length matched to the items.
        selection = new boolean[items.size()];
        showSelection();
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                indices.add(i);
            }
        }
        return indices;
    }

    private List<String> getSelectedStrings() {
        List<String> strings = new ArrayList<>();
        // The names come back in item order, not in the order they were ticked.
        for (int i : getSelectedIndices()) {
            strings.add(items.get(i));
        }
        return strings;
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selection, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        selection[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSelection();
                        if (listener != null) {
                            listener.selectedIndices(getSelectedIndices());
                            listener.selectedStrings(getSelectedStrings());
                        }
                    }
                })
                .show();
        // super.performClick is never called, so the spinner's own dropdown does not open.
        return true;
    }

    private void showSelection() {
        adapter.clear();
        // For example, picking the first and third of "A", "B", "C" shows "A, C"; picking nothing
        // shows an empty row.
        adapter.add(TextUtils.join(", ", getSelectedStrings()));
        adapter.notifyDataSetChanged();
    }
}
