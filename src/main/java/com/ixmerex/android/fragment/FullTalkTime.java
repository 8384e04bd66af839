/*
 * Lists the plans table rows of the Full Talktime plan type in a vertical RecyclerView through a
 * PlanAdapter, and rebuilds the list in getPlan each time the view is created.
 */
package com.ixmerex.android.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.android.DataModel.PlansModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.R;
import com.ixmerex.android.adapter.PlanAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullTalkTime extends Fragment {
    private RecyclerView recyclerView;
    public FullTalkTime() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_full_talk_time, container, false);
        recyclerView = view.findViewById( R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // The query runs on the main thread during view creation, and the adapter gets the whole
        // result at once.
        List<PlansModel> plans = getPlan();
        PlanAdapter adapter=new PlanAdapter(plans,getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    private List<PlansModel> getPlan()
    {
        // getActivity() must be non-null here, which holds while onCreateView runs for an attached
        // fragment.
        SQLiteDatabase db=new DatabaseHelper(getActivity().getApplicationContext()).getReadableDatabase();
        List<PlansModel> plansList=new ArrayList<>();
        String query="SELECT * FROM plans WHERE plan_type=+'Full Talktime'";
        Cursor cursor= db.rawQuery(query,null);
        PlansModel plansModel;
        // With no matching rows the loop is skipped, and an empty list is returned.
        if(cursor.getCount()>0)
        {
            while(cursor.moveToNext())
            {
                plansModel=new PlansModel();
                // Columns are read by position, so amount, plan_type, remark, talktime and
                // validity must be the plans table's first five columns in that order.
                plansModel.amount=cursor.getString(0);
                plansModel.plan_type=cursor.getString(1);
                plansModel.remark=cursor.getString(2);
                plansModel.talktime=cursor.getString(3);
                plansModel.validity=cursor.getString(4);
                plansList.add(plansModel);
            }
        }
        cursor.close();
        return plansList;
    }
}
