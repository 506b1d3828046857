/*
 * A RecyclerView adapter that shows a list of OptionBean rows, each with a category name, a
 * description, a fixed icon and a background colour chosen by row position. onCreateViewHolder
 * inflates a row and makes the adapter itself that row's click listener. onBindViewHolder fills
 * the row and stores the bound OptionBean as the row view's tag. onClick reads that tag back and
 * hands it to the registered OnItemClickListener after a 200 ms delay. The listener field is read
 * when a click happens, so setOnItemClickListener may be called before or after rows exist.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.OptionBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.List;

public class TeacherOptionAdapter extends RecyclerView.Adapter<TeacherOptionAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Callback that receives the clicked row view and the OptionBean bound to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, OptionBean item);
    }
    /**
     * The caller's list, held by reference; RecyclerView shows changes made to it only after the
     * adapter is notified.
     */
    private List<OptionBean> items;
    private OnItemClickListener onItemClickListener;
    Context context;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public TeacherOptionAdapter(Context context, List<OptionBean> items) {
        this.context=context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teacher_options_list, parent, false);
        // One listener serves every row: the adapter itself, which finds the item through the
        // view's tag rather than a position.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OptionBean optionBean = items.get(position);
        holder.txt_cat_name.setText(optionBean.getCategory_name());
        holder.txt_des.setText(optionBean.getDescription());
        // Every row shows the same drawable, whatever its item.
        holder.img_cat_image.setImageResource(R.drawable.attendance);
        // Cycle the row background through three category colours
        if((position%3)==1){
            // Worked example: position 0 leaves remainder 0 and takes the else branch
            // (category_three), 1 gets category_one, 2 gets category_two, and 3 wraps back to
            // category_three.
            holder.llayout.setBackgroundResource(R.color.category_one);
        }else if((position%3)==2){
            holder.llayout.setBackgroundResource(R.color.category_two);
        }else {
            holder.llayout.setBackgroundResource(R.color.category_three);
        }
        // onClick casts this tag back to OptionBean; rebinding a recycled view replaces it with
        // the new item.
        holder.itemView.setTag(optionBean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped.
        if (onItemClickListener != null) {
            // Deliver the click to the listener after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tag is read when the runnable runs, 200 ms after the tap, so if the view
                    // was rebound meanwhile, the newly bound item is delivered.
                    onItemClickListener.onItemClick(v, (OptionBean) v.getTag());
                }
            }, 200);
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding doesn't repeat findViewById.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_cat_image;
        private final TextView txt_cat_name;
        private final TextView txt_des;
        private final LinearLayout llayout;

        public ViewHolder(View itemView) {
            super(itemView);
            img_cat_image = (ImageView) itemView.findViewById(R.id.cat_image);
            txt_cat_name = (TextView) itemView.findViewById(R.id.category);
            txt_des = (TextView) itemView.findViewById(R.id.description);
            llayout=(LinearLayout)itemView.findViewById(R.id.layout);
        }
    }
}
