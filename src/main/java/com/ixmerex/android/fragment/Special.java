/*
 * Lists the rows of the plans table whose plan_type is 'Special' in a fixed-size vertical
 * RecyclerView through a PlanAdapter. onCreateView calls getPlan once on the calling thread, and
 * nothing here reloads the list afterwards.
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
import android.widget.LinearLayout;

import com.ixmerex.android.DataModel.PlansModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.R;
import com.ixmerex.android.adapter.PlanAdapter;

import java.util.ArrayList;
import java.util.List;

public class Special extends Fragment {

    public Special() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_special, container, false);

        RecyclerView rv = view.findViewById(R.id.recyclerView);
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip measuring itself again.
        rv.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);

        rv.setLayoutManager(llm);

        List<PlansModel> data = getPlan();
        RecyclerView.Adapter adapter = new PlanAdapter(data,getActivity());
        rv.setAdapter(adapter);

        return view;
    }

    /**
     * Builds one PlansModel per matching row, reading the first five columns by position as
     * amount, plan_type, remark, talktime and validity. No matches give an empty list, and the
     * cursor is closed after the loop.
     */
    private List<PlansModel> getPlan() {

        SQLiteDatabase sqLiteDatabase;
        DatabaseHelper helper;

        helper = new DatabaseHelper(getActivity().getApplicationContext());
        sqLiteDatabase = helper.getReadableDatabase();
        List<PlansModel> data = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM plans WHERE plan_type=+'Special'";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // With no matching rows the loop is skipped; moveToNext would also return false at once,
        // so the result is the same.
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

}
