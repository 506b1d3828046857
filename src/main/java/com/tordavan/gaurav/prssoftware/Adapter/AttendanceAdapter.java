/*
 * Shows one row per student with id, mobile, name and a present, absent or leave radio group, and
 * writes each choice back into the backing list. Each bean keeps the three states as string flags.
 * When the user picks a button, the group's listener calls setData, which replaces the entry at
 * the row's current adapter position with a new bean whose chosen flag is "1" and the others "0".
 * list() then returns a copy of every entry, so a caller can gather the marked attendance once the
 * user is done. Whole-row taps go to an optional listener after a 200 ms delay.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.AttendanceBean;
import com.tordavan.gaurav.prssoftware.Bean.Attendance_Bean_;
import com.tordavan.gaurav.prssoftware.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    /**
     * Held by reference and changed in place by setData, so the list the caller passed to the
     * constructor changes too.
     */
    private List<Attendance_Bean_> items;
    private OnItemClickListener onItemClickListener;

    private String present = "1", absent = "0", leave = "0";


    public AttendanceAdapter(Context context, List<Attendance_Bean_> items) {
        this.context = context;
        this.items = items;

    }

    public void setOnItemClickListener(final OnItemClickListener item) {
        onItemClickListener = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_list, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);

    }


    /**
     * Builds a new ArrayList of new beans, copied field by field in list order, so later taps do
     * not alter the returned copy. The sixth constructor argument is always an empty string, not a
     * value taken from the entry.
     */
    public ArrayList<Attendance_Bean_> list() {
        ArrayList<Attendance_Bean_> list = new ArrayList<>();
        for (Attendance_Bean_ bean : items) {
            list.add(new Attendance_Bean_
                    (bean.getId(), bean.getName()
                            , bean.getPresent(), bean.getAbsent(), bean.getLeave(), ""
                            , bean.getMobile(), bean.getFcm()));
        }
        return list;
    }

    private RadioButton selectedRadioButton;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured for the listener below, which takes the id, name, mobile and fcm it writes back
        // from this bean.
        final Attendance_Bean_ item = items.get(position);

        holder.id.setText(item.getId());
        holder.mobile.setText(item.getMobile());
        // A recycled row still carries the listener of its previous student; it is removed so the
        // setChecked calls below write nothing back.
        holder.r_group.setOnCheckedChangeListener(null);

        // The flags are strings, and "1" marks the chosen state. They are checked in the order
        // present, absent, leave, so the first "1" wins. If none is "1", no button is checked.
        if (item.getPresent().equalsIgnoreCase("1")) {
            holder.present.setChecked(true);
            holder.absent.setChecked(false);
            holder.leave.setChecked(false);

        } else if (item.getAbsent().equalsIgnoreCase("1")) {
            holder.present.setChecked(false);
            holder.absent.setChecked(true);
            holder.leave.setChecked(false);
        } else if (item.getLeave().equalsIgnoreCase("1")) {
            holder.present.setChecked(false);
            holder.absent.setChecked(false);
            holder.leave.setChecked(true);
        } else {
            holder.r_group.clearCheck();
        }


        holder.name.setText(item.getName());

        // i is the id of the newly checked button. For example, tapping Absent on the row at
        // position 3 replaces items[3] with flags present "0", absent "1", leave "0". An id that
        // matches none of the three, such as -1 after a clear, leaves the entry unchanged.
        holder.r_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectedRadioButton = (RadioButton) holder.itemView.findViewById(i);
                if (R.id.present == i) {
                    setData(holder.getAdapterPosition(), item.getId(), item.getName(), "1", "0", "0", item.getMobile(), item.getFcm());
                } else if (R.id.absent == i) {
                    setData(holder.getAdapterPosition(), item.getId(), item.getName(), "0", "1", "0", item.getMobile(), item.getFcm());
                } else if (R.id.leave == i) {
                    setData(holder.getAdapterPosition(), item.getId(), item.getName(), "0", "0", "1", item.getMobile(), item.getFcm());
                }

            }
        });


        holder.itemView.setTag(item);


    }

    /**
     * Replaces the entry at index i rather than changing the old bean, and passes an empty string
     * in the sixth slot, as list() does.
     */
    private void setData(int i
            , String id, String name, String present, String absent
            , String leave, String mobile, String fcm) {
        items.set(i, new Attendance_Bean_(id, name, present, absent, leave, "", mobile, fcm));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View v) {
        // With no listener set, row taps are ignored. Otherwise the view and its tag are delivered
        // 200 milliseconds later through a Handler on the calling thread's looper.
        if (onItemClickListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(v, (AttendanceBean) v.getTag());
                }
            }, 200);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, AttendanceBean obj);
    }


    /**
     * Holds the row's text views, the radio group (id attendance) and its three buttons, looked up
     * once for each inflated row.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView id, mobile, name;
        private final RadioGroup r_group;
        private final RadioButton present, absent, leave;


        public ViewHolder(View v) {
            super(v);

            id = (TextView) v.findViewById(R.id.id);
            mobile = (TextView) v.findViewById(R.id.mobile);
            name = (TextView) v.findViewById(R.id.name);
            r_group = (RadioGroup) v.findViewById(R.id.attendance);
            present = (RadioButton) v.findViewById(R.id.present);
            absent = (RadioButton) v.findViewById(R.id.absent);
            leave = (RadioButton) v.findViewById(R.id.leave);

        }
    }
}
