/*
 * Shows a list of SpinnerBean entries in a RecyclerView, one row per entry with its name and edit
 * and delete labels. Each row view is inflated in onCreateViewHolder with the adapter itself as
 * its click listener. onBindViewHolder stores the row's bean as the view tag, so onClick can hand
 * that bean back without a position. Edit and delete taps go to their own callbacks, which receive
 * the bean and its current adapter position. The list is held by reference and can be swapped
 * through updateList, which rebinds every row.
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

public class AddClassAdapter extends RecyclerView.Adapter<AddClassAdapter.ViewHolder> implements View.OnClickListener{

    Context context;
    /**
     * Backing list held by reference; its size is the row count, and adapter positions index
     * straight into it.
     */
    private List<SpinnerBean> items;
    private OnItemClickListener onItemClickListener;
    private onEditItemClickListener onEditItemClickListener;
    private onDeleteItemClickListener onDeleteItemClickListener;


    public AddClassAdapter(Context context, List<SpinnerBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row is rebound, with
     * no per-item change animations.
     */
    public void updateList(ArrayList<SpinnerBean> items)
    {
        this.items=items;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(final OnItemClickListener item) {
        onItemClickListener = item;
    }

    public void setOnEditItemClickListener(final onEditItemClickListener item) {
        onEditItemClickListener = item;
    }

    public void setOnDeleteItemClickListener(final onDeleteItemClickListener item) {
        onDeleteItemClickListener = item;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_single_list, parent, false);
        // The adapter handles whole-row taps itself, and recovers the row's bean from the tag set
        // in onBindViewHolder.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SpinnerBean bean = items.get(position);

        holder.txt_classname.setText(bean.getName());
        // The position is read when the tap happens, through getAdapterPosition, not from the
        // bound position, so a row that has moved since it was bound still reports the item it now
        // shows.
        holder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditItemClickListener.onEdit(items.get(holder.getAdapterPosition()),holder.getAdapterPosition());
            }
        });

        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onDeleteItemClickListener.onDelete(items.get(holder.getAdapterPosition()),holder.getAdapterPosition());
            }
        });


        // Stored so onClick can return the bean from the view alone.
        holder.itemView.setTag(bean);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View v) {
        // With no listener set, row taps do nothing.
        if (onItemClickListener != null) {
            // The callback runs 200 milliseconds after the tap, posted through a Handler on the
            // looper of the thread that made it, which is the main thread for view clicks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onItemClickListener.onItemClick(v, (SpinnerBean) v.getTag());
                }
            },200);
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, SpinnerBean obj);
    }

    public interface onEditItemClickListener {
        public void onEdit(SpinnerBean obj, int position);
    }

    public interface onDeleteItemClickListener {
        public void onDelete(SpinnerBean obj, int position);
    }

    /**
     * Caches the row's three TextViews, looked up once for each inflated row rather than on every
     * bind.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_classname,txt_edit,txt_delete;

        public ViewHolder(View v) {
            super(v);
            txt_classname = (TextView) v.findViewById(R.id.txt_classname);
            txt_edit = (TextView) v.findViewById(R.id.txt_edit);
            txt_delete = (TextView) v.findViewById(R.id.txt_delete);


        }
    }
}
