/*
 * Binds a list of MessageBean rows to a RecyclerView. onCreateViewHolder inflates one message_list
 * row per holder, the ViewHolder looks up its message_text TextView once, and onBindViewHolder
 * copies the message of the item at the given position into it. The constructor keeps the caller's
 * list object, so the row count follows that list's current size.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.MessageBean;
import com.tordavan.gaurav.prssoftware.R;

import java.util.ArrayList;

/**
 * Shows the text of each MessageBean.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
    Context context;
    private ArrayList<MessageBean> items;

    public MessagesAdapter(Context context, ArrayList<MessageBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; parent is
        // passed only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.message.setText(items.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView message;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message_text);
        }
    }
}
