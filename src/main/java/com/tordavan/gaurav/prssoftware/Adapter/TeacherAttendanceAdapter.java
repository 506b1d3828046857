/*
 * Lists attendance entries, one row for each SpinnerBean, showing its id, its name and its parent
 * id in teacher_attendance_list rows. updateList swaps in a new list and redraws every row. Row
 * taps go through the adapter's onClick, which after 200 ms passes the row's tagged bean to the
 * listener set through setOnItemClickListener. Edit and delete listeners are stored through their
 * own setters.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.SpinnerBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter<TeacherAttendanceAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The type of this field is AddClassAdapter's listener interface, not the OnItemClickListener
     * declared in this class, so setOnItemClickListener takes that type.
     */
    private AddClassAdapter.OnItemClickListener onItemClickListener;
    private onEditItemClickListener onEditItemClickListener;
    private onDeleteItemClickListener onDeleteItemClickListener;
    Context context;
    private List<SpinnerBean> items;

    public TeacherAttendanceAdapter(Context context, List<SpinnerBean> items) {
        this.context = context;
        this.items = items;
    }

    public void updateList(ArrayList<SpinnerBean> item) {
        // The list is swapped by reference, not copied. notifyDataSetChanged rebinds all visible
        // rows because the adapter cannot tell which entries changed.
        this.items = item;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AddClassAdapter.OnItemClickListener myListener) {
        this.onItemClickListener = myListener;
    }

    public void setOnEditItemClickListener(onEditItemClickListener clickListener) {
        onEditItemClickListener = clickListener;

    }

    public void setOnDeleteItemClickListener(onDeleteItemClickListener clickListener) {
        onDeleteItemClickListener = clickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_attendance_list, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes the current items, so after updateList the rows are bound from the new
        // list.
        final SpinnerBean Bean = items.get(position);
        holder.txt_sno.setText(Bean.getId());
        holder.txt_name.setText(Bean.getName());
        holder.txt_date.setText(Bean.getParent_id());
        holder.itemView.setTag(Bean);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View view) {
        if (onItemClickListener != null) {

            // The runnable is posted to the main thread's Looper with a 200 ms delay, and
            // view.getTag() is read only when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(view, (SpinnerBean) view.getTag());
                }
            }, 200);
        }

    }


    public interface OnItemClickListener {
        public void onItemClick(View view, SpinnerBean Bean);
    }

    public interface onEditItemClickListener {
        public void onEdit(SpinnerBean employeeBean, int position);
    }

    public interface onDeleteItemClickListener {
        public void onDelete(SpinnerBean employeeBean, int position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_sno, txt_name, txt_date;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_sno = (TextView) itemView.findViewById(R.id.sno);
            txt_name = (TextView) itemView.findViewById(R.id.name);
            txt_date = (TextView) itemView.findViewById(R.id.date);
        }
    }


}
