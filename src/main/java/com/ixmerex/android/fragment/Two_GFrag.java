/*
 * Shows the plans whose plan_type is '2G' in a vertical list, loaded from the database in
 * onCreateView; setAdapter can add more later. The RecyclerView and the attached context live in
 * static fields. So setAdapter works on whichever view and context were set most recently, and it
 * needs onAttach and onCreateView to have run first.
 */
package com.ixmerex.android.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixmerex.android.DataModel.PlansModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.R;
import com.ixmerex.android.adapter.PlanAdapter;

import java.util.ArrayList;
import java.util.List;

public class Two_GFrag extends Fragment {

    /**
     * Static; assigned in onCreateView and reused by setAdapter to swap adapters.
     */
    private static RecyclerView recyclerView;
    /**
     * Static; set in onAttach and passed to every PlanAdapter this class creates.
     */
    private static Context context;

    private List<PlansModel> plansModelList = new ArrayList<>();

    public Two_GFrag() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Two_GFrag.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_two__g, container, false);

        // The fragment object survives configuration changes, but onCreateView still runs again on
        // the new view and reloads the plans.
        setRetainInstance(true);

        recyclerView = view.findViewById(R.id.recyclerView2G);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);

        recyclerView.setLayoutManager(llm);

        // Replaces the list, so plans appended by an earlier setAdapter call are dropped when the
        // view is rebuilt.
        plansModelList = getPlan();

        RecyclerView.Adapter adapter = new PlanAdapter(plansModelList,context);

        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Maps each '2G' row to a PlansModel with columns 0 to 4 as amount, plan_type, remark,
     * talktime and validity, and returns an empty list when nothing matches.
     */
    private List<PlansModel> getPlan() {

        SQLiteDatabase sqLiteDatabase;
        DatabaseHelper helper;

        helper = new DatabaseHelper(getActivity().getApplicationContext());
        sqLiteDatabase = helper.getReadableDatabase();
        List<PlansModel> data = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM plans WHERE plan_type=+'2G'";


        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.getCount()>0) {
            while (cursor.moveToNext()) {

                PlansModel d =  new PlansModel();
                d.amount = cursor.getString(0);
                d.plan_type = cursor.getString(1);
                d.remark = cursor.getString(2);
                d.talktime = cursor.getString(3);
                d.validity = cursor.getString(4);
                data.add(d);

            }
        }
        cursor.close();
        return data;
    }

    /**
     * Appends the '2G' entries of the given list to plansModelList, which already holds the
     * database rows, then sets a new adapter over the combined list. With 3 stored plans and an
     * input of one 2G and one Topup plan, the list shows 4. New entries are not checked against
     * those already present.
     */
    public void setAdapter(ArrayList<PlansModel> plansModels){

        for (int i=0; i<plansModels.size(); i++){
            PlansModel p = plansModels.get(i);
            // equals is called on plan_type itself, so an entry with a null plan_type throws here.
            if (p.plan_type.equals("2G")){
                this.plansModelList.add(p);
            }
        }
        RecyclerView.Adapter adapter = new PlanAdapter(plansModelList,context);
        recyclerView.setAdapter(adapter);

    }

}
