/*
 * Shows the earn entries from the local database as a vertical list. Top-app entries come ahead of
 * the rest, and the order from the database helper is kept within each group. onCreateView loads,
 * orders and binds the list, and sets up ads for active users. setUserVisibleHint repeats the load
 * and ordering whenever the fragment becomes visible after its view exists, and attaches a fresh
 * EarnAdapter.
 */
package com.ixmerex.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.R;
import com.ixmerex.android.adapter.EarnAdapter;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.viewmodel.ListDescViewModel;

import java.util.ArrayList;
import java.util.List;

public class EarnFragment extends Fragment {
    private List<DataModel> dataModelList;
    private DatabaseHelper databaseHelper;

    private RecyclerView listView;
    /**
     * TopAppsList is the copy bound in onCreateView. TopAppList and TempList are scratch lists for
     * the top-first ordering.
     */
    private List<DataModel> TopAppsList=new ArrayList<>();
    private List<DataModel> TopAppList=new ArrayList<>();
    private List<DataModel> TempList=new ArrayList<>();


    public EarnFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_earn, container, false);


        listView= view.findViewById(R.id.listViewEarn);
        listView.setNestedScrollingEnabled(false);

        LinearLayout bannerContainer=view.findViewById(R.id.native_ad_container);
        databaseHelper = new DatabaseHelper(getContext());

        dataModelList = databaseHelper.getFragmentEarn();

        // Cleared first so that a recreated view does not append to entries left over from the
        // last load.
        TopAppList.clear();
        TempList.clear();
        // Entries whose top_app is the string "true" go first, and the rest follow in their
        // original order; entries A, B(top), C become B, A, C.
        for(int i=0;i<dataModelList.size();i++)
        {
            DataModel dm=dataModelList.get(i);
            if(dm.getTop_app().equals("true"))
            {
                TopAppList.add(dm);
            }
            else
            {
                TempList.add(dm);
            }
        }

        TopAppList.addAll(TempList);

        TopAppsList.clear();

        TopAppsList.addAll(TopAppList);


        LinearLayoutManager llm=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        listView.setLayoutManager(llm);

        EarnAdapter earnAdapter = new EarnAdapter(getActivity(), TopAppsList);
        listView.setAdapter(earnAdapter);


        ListDescViewModel vm=new ListDescViewModel(getContext());

        AdsModel adsModel=new AdsModel(getContext());
        // Ads are set up only when the user status is exactly "active".
        if (vm.userStatus().equals("active")) {
            adsModel.init_ads(getContext(),bannerContainer);
        }



        return view;
    }

    /**
     * On becoming visible, it reloads the data and attaches a new adapter. A pager may say so
     * before onCreateView has run; then there is no list yet, and onCreateView loads it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null) {

            databaseHelper = new DatabaseHelper(getContext());

            dataModelList = databaseHelper.getFragmentEarn();

            TopAppList.clear();
            TempList.clear();
            // Same top-first split as in onCreateView, rebuilt from the freshly loaded rows.
            for(int i=0;i<dataModelList.size();i++)
            {
                DataModel dm=dataModelList.get(i);
                if(dm.getTop_app().equals("true"))
                {
                    TopAppList.add(dm);
                }
                else
                {
                    TempList.add(dm);
                }
            }

            TopAppList.addAll(TempList);

            // This adapter is given TopAppList directly, while onCreateView binds the separate
            // TopAppsList copy.
            EarnAdapter earnAdapter = new EarnAdapter(getActivity(), TopAppList);
            listView.setAdapter(earnAdapter);
        }
    }
}
