/*
 * Lists attendance records, one row for each ParentAttendanceViewBean, showing its date, its
 * subject and at most one status icon. onCreateViewHolder inflates parent_attendance_list and
 * registers the adapter itself as the row's click listener. onBindViewHolder fills the texts,
 * picks the icon and stores the bean as the row's tag. onClick reads that tag back and hands it,
 * 200 ms after the tap, to the listener set through setOnItemClickListener. While no listener is
 * set, taps do nothing.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.ParentAttendanceViewBean;
import com.tordavan.gaurav.prssoftware.Bean.ReportCardBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.List;

public class ParentAttendanceViewAdapter extends RecyclerView.Adapter<ParentAttendanceViewAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;
    Context context;
    private List<ParentAttendanceViewBean> items;

    public ParentAttendanceViewAdapter(Context context, List<ParentAttendanceViewBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener myListener) {
        this.onItemClickListener = myListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_attendance_list, parent, false);
        // One listener object serves every row. The tapped row is told apart later by the tag set
        // in onBindViewHolder, not by its position.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ParentAttendanceViewBean Bean = items.get(position);

        holder.date.setText(Bean.getDate());
        holder.subject.setText(Bean.getSubject());

        // Present takes priority over absent, and absent over leave. If none equals "1", no icon
        // shows.
        if (Bean.getPresent().equalsIgnoreCase("1")) {
            // Every branch sets all three icons because a recycled row may still show the icon
            // from its previous bean. INVISIBLE keeps each icon's space, so the row layout does
            // not shift between states.
            holder.present.setVisibility(View.VISIBLE);
            holder.absent.setVisibility(View.INVISIBLE);
            holder.leave.setVisibility(View.INVISIBLE);
        } else if (Bean.getAbsent().equalsIgnoreCase("1")) {
            holder.absent.setVisibility(View.VISIBLE);
            holder.leave.setVisibility(View.INVISIBLE);
            holder.present.setVisibility(View.INVISIBLE);
        } else if (Bean.getLeave().equalsIgnoreCase("1")) {
            holder.absent.setVisibility(View.INVISIBLE);
            holder.present.setVisibility(View.INVISIBLE);
            holder.leave.setVisibility(View.VISIBLE);
        } else {
            holder.absent.setVisibility(View.INVISIBLE);
            holder.present.setVisibility(View.INVISIBLE);
            holder.leave.setVisibility(View.INVISIBLE);
        }
        // The tag is replaced on each bind, so after recycling onClick sees the bean now shown in
        // the row.
        holder.itemView.setTag(Bean);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View view) {
        if (onItemClickListener != null) {
            // new Handler() uses the Looper of the thread running onClick, which is the main
            // thread, so the callback also runs there about 200 ms after the tap. The view is
            // captured, and its tag is read only when the runnable fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(view, (ReportCardBean) view.getTag());
                }
            }, 200);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ReportCardBean Bean);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final TextView subject;
        private final ImageView present, absent, leave;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            subject = (TextView) itemView.findViewById(R.id.subject);
            present = (ImageView) itemView.findViewById(R.id.present);
            absent = (ImageView) itemView.findViewById(R.id.absent);
            leave = (ImageView) itemView.findViewById(R.id.leave);

        }
    }
}
