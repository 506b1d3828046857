/*
 * Shows a fixed menu of administrator actions in a RecyclerView and opens the matching activity
 * when a row is tapped. init builds the item list each time the view is created, and setAdapter
 * attaches it with this fragment registered as the adapter's click listener. onItemClick then
 * routes each tap by the item's id string.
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
import com.tordavan.gaurav.prssoftware.UI.Activity.AddClassActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddSectionActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.AddTeacherActivity;
import com.tordavan.gaurav.prssoftware.UI.Activity.Add_Profile;
import com.tordavan.gaurav.prssoftware.UI.Activity.Add_vendor;
import com.tordavan.gaurav.prssoftware.UI.Activity.AlotSubjectsTeachers;
import com.tordavan.gaurav.prssoftware.UI.Activity.Assign_task;
import com.tordavan.gaurav.prssoftware.UI.Activity.Candidates;

import java.util.ArrayList;

public class AdminOptionFragment extends Fragment implements TeacherOptionAdapter.OnItemClickListener {
    private View mainview;
    private RecyclerView main_recycler;
    private LinearLayoutManager llm;
    private TeacherOptionAdapter main_adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainview=inflater.inflate(R.layout.recycler_fragment,container,false);
        init();
        return mainview;
    }

    private void init() {
        main_recycler=mainview.findViewById(R.id.main_recycler);
        // The list is rebuilt from scratch on every onCreateView, so nothing carries over from an
        // earlier view.
        setAdapter(list());
    }

    private void setAdapter(ArrayList<OptionBean>list) {
        llm = new LinearLayoutManager(getActivity());
        main_adapter= new TeacherOptionAdapter(getActivity(),list);
        // Taps on rows come back through this listener to onItemClick.
        main_adapter.setOnItemClickListener(this);
        main_recycler.hasFixedSize();
        main_recycler.setLayoutManager(llm);
        main_recycler.setAdapter(main_adapter);
    }

    /**
     * Row order here sets the display order, while the leading id string picks the destination, so
     * the two need not agree. For example, the third row, "Add Employee", carries "1" and opens
     * AddTeacherActivity, and "Add Employee Profile" carries "4" and opens AddSectionActivity. A
     * new row needs its own id here and a matching branch in onItemClick.
     */
    private ArrayList<OptionBean> list() {
        ArrayList<OptionBean>list = new ArrayList<>();

        //1
        OptionBean bean = new OptionBean("6", "", "Add department", "Add department of your organization");
        list.add(bean);
        //2
        bean = new OptionBean("7", "", "Add Hiring Profile", "Add hiring profile");
        list.add(bean);
        //3
        bean = new OptionBean("1", "", "Add Employee", "Add employee of your organization/company");
        list.add(bean);
        //4
        bean = new OptionBean("4","","Add Employee Profile","Add new employee profile");
        list.add(bean);
        //5
        bean = new OptionBean("2", "", "Assign task", "Assign task to your employee");
        list.add(bean);
        //6
        bean = new OptionBean("3", "", "See candidates", "See number of registered candidate");
        list.add(bean);
        //7

        bean = new OptionBean("8", "", "Add Vendor", "Add your vendor");
        list.add(bean);

        return list;
    }

    @Override
    public void onItemClick(View view, OptionBean bean) {
        // A null bean is ignored. Ids are compared ignoring case, and an id with no branch does
        // nothing.
        if (bean!=null){
            if (bean.getId().equalsIgnoreCase("1")){
                startActivity(new Intent(getActivity(), AddTeacherActivity.class));
            }else if (bean.getId().equalsIgnoreCase("2")){
                startActivity(new Intent(getActivity(), Assign_task.class));
            }else if (bean.getId().equalsIgnoreCase("3")){
                startActivity(new Intent(getActivity(), Candidates.class));
            }else if (bean.getId().equalsIgnoreCase("4")){
                startActivity(new Intent(getActivity(), AddSectionActivity.class));
            }else  if (bean.getId().equalsIgnoreCase("5")){
                startActivity(new Intent(getActivity(), AlotSubjectsTeachers.class));
            }
            else  if (bean.getId().equalsIgnoreCase("6")){
                startActivity(new Intent(getActivity(), AddClassActivity.class));
            }
            else  if (bean.getId().equalsIgnoreCase("7")){
                startActivity(new Intent(getActivity(), Add_Profile.class));
            }else if (bean.getId().equalsIgnoreCase("8")){
                startActivity(new Intent(getActivity(), Add_vendor.class));
            }
        }


    }
}
