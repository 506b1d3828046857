/*
 * A RecyclerView adapter that lists teacher subject allotments, one row per
 * Teacher_Subject_Allotment_Bean, showing its serial number, teacher, class, section and subject
 * as text. onCreateViewHolder inflates a row and ViewHolder finds its five TextViews once.
 * onBindViewHolder then copies the bean at each position into them, and the item count is the size
 * of the constructor's list.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.Teacher_Subject_Allotment_Bean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.ArrayList;

public class Teacher_Subject_Allotment_Adapter extends RecyclerView.Adapter<Teacher_Subject_Allotment_Adapter.ViewHolder> implements View.OnClickListener{
    /**
     * The caller's list, held by reference; its size is the row count.
     */
    private ArrayList<Teacher_Subject_Allotment_Bean> teacher_subject_allotment_beans;
    Context context;
    public Teacher_Subject_Allotment_Adapter(Context context, ArrayList<Teacher_Subject_Allotment_Bean> teacher_subject_allotment_beans) {
        this.context=context;
        this.teacher_subject_allotment_beans = teacher_subject_allotment_beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teacher_subject_allotment_layout, parent, false);
        // Row taps are routed to this adapter's onClick.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Teacher_Subject_Allotment_Bean bean = teacher_subject_allotment_beans.get(position);
        // Each getter returns a String, so setText shows it as text rather than treating it as a
        // resource id.
        holder.sl_no_.setText(bean.getSl_());
        holder.teacher_.setText(bean.getTeacher_());
        holder.class_.setText(bean.getClass_());
        holder.section_.setText(bean.getSection_());
        holder.subject_.setText(bean.getSubject_());
    }

    @Override
    public int getItemCount() {
        return teacher_subject_allotment_beans.size();
    }

    /**
     * Taps on any row arrive here and change nothing.
     */
    @Override
    public void onClick(View v) {}

    /**
     * Holds the five TextViews of one row, found by id in the inflated layout.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView sl_no_;
        private final TextView teacher_;
        private final TextView class_;
        private final TextView section_;
        private final TextView subject_;

        public ViewHolder(View itemView) {
            super(itemView);

            sl_no_ = (TextView) itemView.findViewById(R.id.sl_no_);
            teacher_ = (TextView) itemView.findViewById(R.id.teacher_);
            class_ = (TextView) itemView.findViewById(R.id.class_);
            section_ = (TextView) itemView.findViewById(R.id.section_);
            subject_=(TextView)itemView.findViewById(R.id.subject_);
        }
    }
}
