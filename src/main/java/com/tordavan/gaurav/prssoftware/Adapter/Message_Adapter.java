/*
 * Shows parent–admin messages in a RecyclerView, one row for each Parent_Admin_Bean.
 * onCreateViewHolder inflates a parent_admin_message_layout row and wraps it in a ViewHolder_,
 * which looks up its seven TextViews once. onBindViewHolder then copies the bean at the requested
 * position into those views. The adapter keeps the list reference it is given rather than a copy,
 * so after changing that list the caller has to call a notify method before the rows refresh.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.Parent_Admin_Bean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.List;

public class Message_Adapter extends RecyclerView.Adapter<Message_Adapter.ViewHolder_> {
    private Context context;
    private List<Parent_Admin_Bean> parent_admin_beans;

    public Message_Adapter(Context context, List<Parent_Admin_Bean> parent_admin_beans) {
        this.context = context;
        this.parent_admin_beans = parent_admin_beans;
    }

    @Override
    public ViewHolder_ onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be built for that parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_admin_message_layout, parent, false);

        return new ViewHolder_(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder_ holder, int position) {
        // The RecyclerView asks for a position in 0..getItemCount()-1. get() stays in range as
        // long as every change to the list is reported to the adapter.
        final Parent_Admin_Bean item = parent_admin_beans.get(position);
        holder.father_.setText(item.getFather_());
        holder.message_.setText(item.getMessage_());
        holder.time_.setText(item.getTime_());
        holder.section_.setText(item.getSection_());
        holder.class_.setText(item.getClass_());
        holder.roll_.setText(item.getRoll_());
        holder.student_.setText(item.getStudent());

    }

    @Override
    public int getItemCount() {
        return parent_admin_beans.size();
    }

    /**
     * Holds the row's views so that each bind reuses the lookups done once in the constructor
     * instead of calling findViewById again.
     */
    protected static class ViewHolder_ extends RecyclerView.ViewHolder {

        private final TextView father_;
        private final TextView message_;
        private final TextView time_;
        private final TextView section_;
        private final TextView class_;
        private final TextView roll_;
        private final TextView student_;

        public ViewHolder_(View itemView) {
            super(itemView);
            father_ = (TextView) itemView.findViewById(R.id.father_);
            message_ = (TextView) itemView.findViewById(R.id.message_);
            time_ = (TextView) itemView.findViewById(R.id.time_);
            section_ = (TextView) itemView.findViewById(R.id.section_);
            class_ = (TextView) itemView.findViewById(R.id.class_);
            roll_ = (TextView) itemView.findViewById(R.id.roll_);
            student_ = (TextView) itemView.findViewById(R.id.student_);
        }
    }
}
