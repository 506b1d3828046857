/*
 * Shows a vertical list of two menu entries built by list in a RecyclerView and opens an activity
 * when one is tapped. init binds the RecyclerView from the inflated layout and hands the list to
 * setAdapter, which routes the adapter's click callback back to this fragment. onItemClick picks
 * the activity by comparing the tapped entry's id string, so the first constructor argument of
 * each entry decides where a tap leads, not its position.
 */
package com.tordavan.gaurav.prssoftware.UI.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordavan.gaurav.prssoftware.Adapter.TeacherOptionAdapter;
import com.tordavan.gaurav.prssoftware.Bean.OptionBean;
import com.tordavan.gaurav.prssoftware.R;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddStudentActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentMessagesActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentReportCardActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Parent_Complaint;
import com.tordavan.gaurav.prssoftware.UI.Activity.SubmitFeesActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Vendor_Change_Pssworrd;

import java.util.ArrayList;

public class ParentOptionFragment extends Fragment implements TeacherOptionAdapter.OnItemClickListener {

    private View mainview;
    private RecyclerView main_recycler;
    private TeacherOptionAdapter main_adapter;
    private LinearLayoutManager llm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.recycler_fragment, container, false);

        init();
        return mainview;
    }

    private void init() {
        main_recycler = (RecyclerView) mainview.findViewById(R.id.main_recycler);

        // A fresh list is built each time the view is created.
        setAdapter(list());
    }

    private void setAdapter(ArrayList<OptionBean> list) {
        llm = new LinearLayoutManager(getActivity());
        main_adapter = new TeacherOptionAdapter(getActivity(), list);
        main_adapter.setOnItemClickListener(ParentOptionFragment.this);
        // setHasFixedSize(true) lets RecyclerView skip re-measuring its own size when items
        // change, which fits because the list never changes after setup.
        main_recycler.setHasFixedSize(true);
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    private ArrayList<OptionBean> list() {
        ArrayList<OptionBean> rep_list = new ArrayList<>();
        // The first argument is the id that onItemClick reads: "6" opens AddStudentActivity and
        // "1" opens Vendor_Change_Pssworrd.
        rep_list.add(new OptionBean("6", "", "Add candidate", "Add candidates"));
        rep_list.add(new OptionBean("1", "", "Change Password", "Change Your Password"));
        return rep_list;
    }

     @Override
    public void onItemClick(View v, OptionBean obj) {
        // equalsIgnoreCase on digit strings acts as an exact match; an id that matches no branch
        // leaves the tap with no effect.
        if (obj.getId().equalsIgnoreCase("1")) {
            Intent go = new Intent(getActivity(), Vendor_Change_Pssworrd.class);
            startActivity(go);
        }  else if (obj.getId().equalsIgnoreCase("2")) {
            Intent go = new Intent(getActivity(), ParentReportCardActivity.class);
            startActivity(go);
        } else if (obj.getId().equalsIgnoreCase("3")) {
            Intent go = new Intent(getActivity(), ParentMessagesActivity.class);
            startActivity(go);
        } else if (obj.getId().equalsIgnoreCase("4")) {
            Intent go = new Intent(getActivity(), SubmitFeesActivity.class);
            startActivity(go);
        } else if (obj.getId().equalsIgnoreCase("5")) {
            Intent go = new Intent(getActivity(), Parent_Complaint.class);
            startActivity(go);
        }

        else if (obj.getId().equalsIgnoreCase("6")) {
            Intent go = new Intent(getActivity(), AddStudentActivity.class);
            startActivity(go);
        }

    }
}
