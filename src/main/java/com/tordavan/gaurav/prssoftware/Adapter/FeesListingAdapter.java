/*
 * Lists fee records, one row per FeesBean, showing student name, class, section, fee value,
 * current value, month and fee type. Each row is inflated with the adapter as its click listener.
 * The bound bean is kept as the row's tag, so a tap can pass it to the registered
 * OnItemClickListener after a 200 ms delay. The backing list is the one given to the constructor,
 * and nothing here replaces it, so changes to that list appear only once the adapter is notified.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.FeesBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.List;

public class FeesListingAdapter extends RecyclerView.Adapter<FeesListingAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    /**
     * Held by reference; its size is the row count.
     */
    private List<FeesBean> items;
    private OnItemClickListener onItemClickListener;


    public FeesListingAdapter(Context context, List<FeesBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener item) {
        onItemClickListener = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_list, parent, false);
        // Whole-row taps come to this adapter's onClick, which reads the bean from the tag.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FeesBean bean = items.get(position);

        holder.name.setText(bean.getStudent_name());
        holder.section_name.setText(bean.getSection_name());
        holder.fee_value.setText(bean.getFees_value());
        // The view named current_fees_date shows the bean's current value, not a separate date
        // field.
        holder.current_fees_date.setText(bean.getCurrent_value());
        holder.fees_month.setText(bean.getFees_month());
        holder.class_name.setText(bean.getClass_name());
        holder.fees_type.setText(bean.getFees_type());
        // The tag lets onClick return the bean without a position lookup.
        holder.itemView.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View v) {
        // Without a listener, taps do nothing. Otherwise the callback is posted 200 milliseconds
        // later through a Handler on the calling thread's looper.
        if (onItemClickListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(v, (FeesBean) v.getTag());
                }
            }, 200);
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, FeesBean obj);
    }

    /**
     * Caches the seven TextViews once for each inflated row. The name field is bound to the view
     * with id student_name.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, section_name, class_name, current_fees_date, fee_value, fees_month, fees_type;


        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.student_name);
            section_name = (TextView) v.findViewById(R.id.section_name);
            class_name = (TextView) v.findViewById(R.id.class_name);
            fee_value = (TextView) v.findViewById(R.id.fees_value);
            current_fees_date = (TextView) v.findViewById(R.id.current_fees_date);
            fees_month = (TextView) v.findViewById(R.id.fees_month);
            fees_type = (TextView) v.findViewById(R.id.fees_type);

        }
    }
}
