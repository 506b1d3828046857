/*
 * Shows a read-only report card, one row for each ParentViewReportCardBean with subject, maximum
 * and minimum marks, marks obtained and grade. onCreateViewHolder inflates result_list and makes
 * the adapter the click handler of each row. onBindViewHolder fills the texts and stores the bean
 * as the row's tag. A tap reaches the listener given to setOnItemClickListener 200 ms later,
 * together with that tagged bean. While no listener is set, taps are ignored.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.ParentViewReportCardBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.List;

public class ParentViewReportCardAdapter extends RecyclerView.Adapter<ParentViewReportCardAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    Context context;
    private List<ParentViewReportCardBean> items;

    public ParentViewReportCardAdapter(Context context, List<ParentViewReportCardBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener myListener) {
        this.onItemClickListener = myListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ParentViewReportCardBean Bean = items.get(position);

        holder.subject.setText(Bean.getSubject());
        holder.max_marks.setText(Bean.getMax_marks());
        holder.min_marks.setText(Bean.getMin_marks());
        holder.obtained.setText(Bean.getObtained());
        holder.grade.setText(Bean.getGrade());
        holder.exam_type.setText(Bean.getExam_type());

        holder.itemView.setTag(Bean);
        // exam_type is still filled with text but is then hidden with GONE. GONE removes it from
        // the row's layout entirely rather than leaving a blank gap.
        holder.exam_type.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View view) {
        if (onItemClickListener != null) {
            // The Handler posts to the Looper of the main thread, where onClick runs, so the
            // listener runs there after the 200 ms delay. The tag is read when the runnable runs,
            // not at the moment of the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(view, (ParentViewReportCardBean) view.getTag());
                }
            }, 200);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ParentViewReportCardBean Bean);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once per holder here, so each bind only sets text.
         */
        private final TextView subject, min_marks, max_marks, obtained, grade, exam_type;

        public ViewHolder(View itemView) {
            super(itemView);
            subject = (TextView) itemView.findViewById(R.id.subject);
            min_marks = (TextView) itemView.findViewById(R.id.min_marks);
            max_marks = (TextView) itemView.findViewById(R.id.max_marks);
            obtained = (TextView) itemView.findViewById(R.id.obtained);
            grade = (TextView) itemView.findViewById(R.id.grade);
            exam_type = (TextView) itemView.findViewById(R.id.exam_type);

        }
    }
}
