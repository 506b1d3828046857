/*
 * Shows four teacher menu entries in a RecyclerView and opens an activity for the tapped entry.
 * onCreateView calls init, which binds the RecyclerView and passes the result of list to
 * setAdapter. setAdapter registers this fragment as the adapter's click listener, so taps arrive
 * in onItemClick. The entry's id string, not its row position, selects the activity to start.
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
import com.tordavan.gaurav.prssoftware.UI.Activity.Candidates;
import com.tordavan.gaurav.prssoftware.UI.Activity.MyAttendanceActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentMessagesActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.SendMessageActivity;

import java.util.ArrayList;

public class TeachersOptionFragment extends Fragment implements TeacherOptionAdapter.OnItemClickListener {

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

        setAdapter(list());
    }

    private void setAdapter(ArrayList<OptionBean> list) {
        llm = new LinearLayoutManager(getActivity());
        main_adapter = new TeacherOptionAdapter(getActivity(), list);
        main_adapter.setOnItemClickListener(TeachersOptionFragment.this);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    private ArrayList<OptionBean> list() {
        ArrayList<OptionBean> recycler_list = new ArrayList<>();
        // Rows appear in list order with ids 3, 1, 2, 5, so row and id differ: the first row
        // carries id "3" and opens AddStudentActivity.
        recycler_list.add(new OptionBean("3", "", "Make Entry", "Make entry of meeting person"));
        recycler_list.add(new OptionBean("1", "", "Candidate List", "All candidate for interview"));
        recycler_list.add(new OptionBean("2", "", "My Task", "My new task"));
        recycler_list.add(new OptionBean("5", "", "My Attendance", "Submit Your Attendance to Orgnization"));
        return recycler_list;
    }

    @Override
    public void onItemClick(View v, OptionBean obj) {
        // A null entry is ignored, so a tap without an associated bean does nothing.
        if(obj!=null) {
            // Ids map to activities as "1" Candidates, "2" ParentMessagesActivity, "3"
            // AddStudentActivity, "4" SendMessageActivity and "5" MyAttendanceActivity; any other
            // id starts nothing.
            if (obj.getId().equalsIgnoreCase("1")) {
                Intent go = new Intent(getActivity(), Candidates.class);
                startActivity(go);
            } else if (obj.getId().equalsIgnoreCase("2")) {
                Intent go = new Intent(getActivity(), ParentMessagesActivity.class);
                startActivity(go);
            } else if (obj.getId().equalsIgnoreCase("3")) {
                Intent go = new Intent(getActivity(), AddStudentActivity.class);
                startActivity(go);
            } else if (obj.getId().equalsIgnoreCase("4")) {
                Intent go = new Intent(getActivity(), SendMessageActivity.class);
                startActivity(go);
            } else if (obj.getId().equalsIgnoreCase("5")) {
                Intent go = new Intent(getActivity(), MyAttendanceActivity.class);
                startActivity(go);
            }
        }
    }
}
