/*
 * Supplies an array of exam names to a spinner, one spinner_layout row for each string, and uses
 * the array index as the item id.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.R;

public class Spinner_Adapter extends BaseAdapter {
    String[] exams;
    Context context;

    public Spinner_Adapter(String[] exams, Context context) {
        this.exams = exams;
        this.context = context;
    }

    @Override
    public int getCount() {
        return exams.length;
    }

    @Override
    public Object getItem(int i) {
        return exams[i];
    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call rather than reusing the view passed in, and it is
        // filled with exams[i].
        view = View.inflate(context, R.layout.spinner_layout, null);
        TextView spiExam = (TextView) view.findViewById(R.id.spi_exam);
        spiExam.setText(exams[i]);
        return view;
    }
}
