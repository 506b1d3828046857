/*
 * Lists profiles, one row for each Profile_Bean_, showing a serial number and a name in a
 * profile_list_layout row. onCreateViewHolder inflates the row, and ViewHolder finds its two
 * TextViews and the LinearLayout ll. onBindViewHolder fills the texts from the bean at that
 * position and tags the row with that bean.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavan.gaurav.prssoftware.Bean.Profile_Bean_;
import com.tordavan.gaurav.prssoftware.R;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ViewHolder> {
    Context context;
    private List<Profile_Bean_> items;

    public ProfileListAdapter(Context context, List<Profile_Bean_> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Profile_Bean_ item = items.get(position);
        holder.sn.setText(items.get(position).getSn());
        holder.profile_name.setText(items.get(position).getName());
        // The tag lets code that holds only the row view get back the bean it shows. It is
        // overwritten on every bind, so it follows recycling.
        holder.itemView.setTag(item);

        // Each bind sets a new listener on ll, which replaces the one from the row's previous
        // bind. Setting a click listener also makes ll clickable.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView sn, profile_name;
        private final LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            sn = (TextView) itemView.findViewById(R.id.sn);
            profile_name = (TextView) itemView.findViewById(R.id.profile_name);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);

        }
    }
}
