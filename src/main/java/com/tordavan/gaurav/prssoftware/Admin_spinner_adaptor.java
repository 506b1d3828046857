/*
 * Feeds a spinner from a fixed string array: the count is the array length, an item and its id are
 * the string and its position, and each row is inflated fresh from spinner_layout with the string
 * shown in its spi_exam text view.
 */
package com.tordavan.gaurav.prssoftware;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Admin_spinner_adaptor extends BaseAdapter {

    Context context;
    String[] exams;

    public Admin_spinner_adaptor( String[] exams,Context context) {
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
        view = View.inflate(context,R.layout.spinner_layout,null);

        TextView exams_NA = (TextView) view.findViewById(R.id.spi_exam);

        exams_NA.setText(exams[i]);

        return view;
    }
}
