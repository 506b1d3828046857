/*
 * Shows candidate records, one card per Candidate_Bean, with contact details, profile, salary,
 * interview date, response, and caller and vendor lines. Tapping the card opens Update_Candidate
 * with the card's displayed values as extras. Tapping the call icon opens Update_Candidate, the
 * phone dialer, or both. Which of these is allowed depends on two values from the default shared
 * preferences: the stored "teacher_name", compared with the card's caller line, and "userType",
 * where "0" allows editing and calling on any card. The extras are read back from the row's
 * TextViews, so the editor receives exactly what the card shows.
 */
package com.tordavan.gaurav.prssoftware.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.Bean.Candidate_Bean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.Update_Candidate;

import java.util.ArrayList;

public class Candidate_list_Adapter extends RecyclerView.Adapter<Candidate_list_Adapter.ViewHolder> {

    Context context;
    /**
     * Held by reference; positions index straight into it.
     */
    private ArrayList<Candidate_Bean> items;
    private OnItemClickListener onItemClickListener;
    /**
     * Both are fields, not locals, and are rewritten on every bind and shared by all rows, so the
     * click handlers use whatever values the latest bind read.
     */
    private String userType, caller_name;

    public Candidate_list_Adapter(Context context, ArrayList<Candidate_Bean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.candidate_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Candidate_Bean bean = items.get(position);
        // userType is overwritten only when the key exists. Without the key, the field keeps its
        // earlier value, null at first, and null never equals "0" in the checks below.
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("userType")) {
            userType = PreferenceManager.getDefaultSharedPreferences(context).getString("userType", "");
        }
        // A missing teacher_name gives an empty string. The comparison text then becomes "Caller -
        // ", which matches cards whose caller is empty.
        caller_name = PreferenceManager.getDefaultSharedPreferences(context).getString("teacher_name", "");
        holder.c_name.setText(items.get(position).getName());
        holder.c_mobile.setText(items.get(position).getMobile());
        holder.c_email.setText(items.get(position).getEmail());
        holder.c_exprience.setText(items.get(position).getExprience());
        holder.c_current_salary.setText(items.get(position).getCurrent_salary());
        holder.c_desired_profile.setText(items.get(position).getDesired_profile());
        holder.c_dob.setText(items.get(position).getDob());
        holder.c_qualification.setText(items.get(position).getQualification());
        holder.c_serial_no.setText(items.get(position).getId());
        holder.c_old_profile.setText(items.get(position).getCurrent_profile());
        // The "Last updated - " and "Caller - " prefixes become part of the displayed text. The
        // click handlers compare against that full text, prefix included.
        holder.c_last_updated.setText("Last updated - " + items.get(position).getLast_updated());
        holder.c_response.setText(items.get(position).getResponse());
        holder.caller_name.setText("Caller - " + items.get(position).getCaller_name());
        holder.c_interview_date.setText(items.get(position).getInterview_date());
        // The vendor line is written only for a non-empty vendor name, and emptied otherwise.
        if (!bean.getVendor_name().equals("")) {
            holder.vendor_name.setText("Vendor - " + items.get(position).getVendor_name());
        } else {
            holder.vendor_name.setText("");
        }

        // Editing is allowed when the card's caller line equals "Caller - " plus the stored
        // teacher_name, or when userType is "0". Both branches build the same intent. For example,
        // with teacher_name "T", a card showing "Caller - T" opens the editor for any userType.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.caller_name.getText().equals("Caller - " + caller_name)) {
                    Intent intent = new Intent(context, Update_Candidate.class);
                    intent.putExtra("name", holder.c_name.getText().toString());
                    intent.putExtra("mobile", holder.c_mobile.getText().toString());
                    intent.putExtra("email", holder.c_email.getText().toString());
                    intent.putExtra("exprience", holder.c_exprience.getText().toString());
                    intent.putExtra("salary", holder.c_current_salary.getText().toString());
                    intent.putExtra("profile", holder.c_desired_profile.getText().toString());
                    intent.putExtra("dob", holder.c_dob.getText().toString());
                    intent.putExtra("qualification", holder.c_qualification.getText().toString());
                    intent.putExtra("id", holder.c_serial_no.getText().toString());
                    intent.putExtra("x_profile", holder.c_old_profile.getText().toString());
                    // This extra carries the stored teacher name, not the caller shown on the
                    // card.
                    intent.putExtra("caller_name", caller_name);
                    intent.putExtra("interview_date", holder.c_interview_date.getText().toString());
                    intent.putExtra("response", holder.c_response.getText().toString());
                    // FLAG_ACTIVITY_NEW_TASK is needed for startActivity when the context is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("0".equals(userType)) {
                    Intent intent = new Intent(context, Update_Candidate.class);
                    intent.putExtra("name", holder.c_name.getText().toString());
                    intent.putExtra("mobile", holder.c_mobile.getText().toString());
                    intent.putExtra("email", holder.c_email.getText().toString());
                    intent.putExtra("exprience", holder.c_exprience.getText().toString());
                    intent.putExtra("salary", holder.c_current_salary.getText().toString());
                    intent.putExtra("profile", holder.c_desired_profile.getText().toString());
                    intent.putExtra("dob", holder.c_dob.getText().toString());
                    intent.putExtra("qualification", holder.c_qualification.getText().toString());
                    intent.putExtra("id", holder.c_serial_no.getText().toString());
                    intent.putExtra("x_profile", holder.c_old_profile.getText().toString());
                    intent.putExtra("caller_name", caller_name);
                    intent.putExtra("interview_date", holder.c_interview_date.getText().toString());
                    intent.putExtra("response", holder.c_response.getText().toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Reached when the card belongs to another caller and userType is not "0".
                    Toast.makeText(context, "You can't edit this candidate ", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The cases are tried in order: the card's caller is the stored teacher, which opens the
        // editor and then the dialer; the card has an empty caller, which does the same; userType
        // is "0", which opens the dialer only; otherwise a toast is shown.
        holder.c_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.caller_name.getText().equals("Caller - " + caller_name)) {
                    Intent intent = new Intent(context, Update_Candidate.class);
                    intent.putExtra("name", holder.c_name.getText().toString());
                    intent.putExtra("mobile", holder.c_mobile.getText().toString());
                    intent.putExtra("email", holder.c_email.getText().toString());
                    intent.putExtra("exprience", holder.c_exprience.getText().toString());
                    intent.putExtra("salary", holder.c_current_salary.getText().toString());
                    intent.putExtra("profile", holder.c_desired_profile.getText().toString());
                    intent.putExtra("dob", holder.c_dob.getText().toString());
                    intent.putExtra("qualification", holder.c_qualification.getText().toString());
                    intent.putExtra("id", holder.c_serial_no.getText().toString());
                    intent.putExtra("x_profile", holder.c_old_profile.getText().toString());
                    intent.putExtra("caller_name", caller_name);
                    intent.putExtra("interview_date", holder.c_interview_date.getText().toString());
                    intent.putExtra("response", holder.c_response.getText().toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The number is the displayed mobile text after "tel:".
                    Uri number = Uri.parse("tel:" + holder.c_mobile.getText().toString());
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
                } else if (holder.caller_name.getText().equals("Caller - ")) {
                    Intent intent = new Intent(context, Update_Candidate.class);
                    intent.putExtra("name", holder.c_name.getText().toString());
                    intent.putExtra("mobile", holder.c_mobile.getText().toString());
                    intent.putExtra("email", holder.c_email.getText().toString());
                    intent.putExtra("exprience", holder.c_exprience.getText().toString());
                    intent.putExtra("salary", holder.c_current_salary.getText().toString());
                    intent.putExtra("profile", holder.c_desired_profile.getText().toString());
                    intent.putExtra("dob", holder.c_dob.getText().toString());
                    intent.putExtra("qualification", holder.c_qualification.getText().toString());
                    intent.putExtra("id", holder.c_serial_no.getText().toString());
                    intent.putExtra("x_profile", holder.c_old_profile.getText().toString());
                    intent.putExtra("caller_name", caller_name);
                    intent.putExtra("interview_date", holder.c_interview_date.getText().toString());
                    intent.putExtra("response", holder.c_response.getText().toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    Uri number = Uri.parse("tel:" + holder.c_mobile.getText().toString());
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
                } else if ("0".equals(userType)) {
                    Uri number = Uri.parse("tel:" + holder.c_mobile.getText().toString());
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
                } else {
                    Toast.makeText(context, "You can't call to this candidate ", Toast.LENGTH_SHORT).show();
                }


            }
        });


        holder.itemView.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, Candidate_Bean obj);
    }

    /**
     * Looks up every text view, the call icon and the card layout ll once for each inflated row.
     * The click handlers read their extras back from these views.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView c_name, c_mobile, c_serial_no, c_dob
                , c_email, c_exprience, c_current_salary, c_old_profile
                , c_desired_profile, c_qualification, c_response
                , c_last_updated, c_interview_date, caller_name, vendor_name;
        ImageView c_call;
        LinearLayout ll;


        public ViewHolder(View v) {
            super(v);
            ll = (LinearLayout) v.findViewById(R.id.ll);
            c_name = (TextView) v.findViewById(R.id.c_name);
            c_mobile = (TextView) v.findViewById(R.id.c_mobile);
            c_serial_no = (TextView) v.findViewById(R.id.c_serial_no);
            c_dob = (TextView) v.findViewById(R.id.c_dob);
            c_email = (TextView) v.findViewById(R.id.c_email);
            c_exprience = (TextView) v.findViewById(R.id.c_exprience);
            c_current_salary = (TextView) v.findViewById(R.id.c_current_salary);
            c_old_profile = (TextView) v.findViewById(R.id.c_old_profile);
            c_desired_profile = (TextView) v.findViewById(R.id.c_desired_profile);
            c_qualification = (TextView) v.findViewById(R.id.c_qualification);
            c_response = (TextView) v.findViewById(R.id.c_response);
            c_last_updated = (TextView) v.findViewById(R.id.c_last_updated);
            c_interview_date = (TextView) v.findViewById(R.id.c_interview_date);
            caller_name = (TextView) v.findViewById(R.id.caller_name);
            vendor_name = (TextView) v.findViewById(R.id.vendor_name);
            c_call = (ImageView) v.findViewById(R.id.c_call);

        }
    }
}
