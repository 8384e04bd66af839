/*
 * Shows the rows of the offers table that have not expired, in a searchable vertical list, with a
 * nav-drawer button and native ads for active users. onCreateView loads rows through getOffers,
 * copies them into the static dataModelList and hands that list to a ReferroAdapter. Each edit of
 * the search box calls filter, which builds a subset of dataModelList and passes it to the
 * adapter's filterList. filter only reads dataModelList, so every search starts again from all
 * loaded offers.
 */
package com.ixmerex.android.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmerex.android.DataModel.DataModel;
import com.ixmerex.android.Database.DatabaseHelper;
import com.ixmerex.android.MainActivity;
import com.ixmerex.android.R;
import com.ixmerex.android.adapter.ReferroAdapter;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.viewmodel.ListDescViewModel;

import java.util.ArrayList;
import java.util.List;

public class ReferroFragment extends Fragment {

    /**
     * Static, so it is shared by every instance of this fragment; filter uses whichever adapter
     * the latest onCreateView created.
     */
    private static ReferroAdapter adpter;

    /**
     * Static master copy of the loaded offers; filter always searches this list rather than the
     * subset the adapter currently shows.
     */
    private static List<DataModel> dataModelList = new ArrayList<>();
    private List<DataModel> TopAppsList = new ArrayList<>();

    private EditText editTextSearch;
    private ImageView imageViewSearchClose;


    public ReferroFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_referro, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.listViewOffer);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);

        editTextSearch = view.findViewById(R.id.edtRefro);
        imageViewSearchClose = view.findViewById(R.id.close_search);

        // getOffers returns a new list, so the clear only empties the old list just before it is
        // replaced.
        TopAppsList.clear();
        TopAppsList = getOffers();

        // Clearing first keeps this static list from holding offers from an earlier view creation
        // alongside the new ones.
        dataModelList.clear();
        dataModelList.addAll(TopAppsList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        adpter = new ReferroAdapter(getActivity(), dataModelList);
        recyclerView.setAdapter(adpter);


        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void afterTextChanged(Editable editable) {

                imageViewSearchClose.setVisibility(View.VISIBLE);

                // An empty box restores the search icon and hides the close button; any other text
                // removes the icon and leaves the close button visible from the line above.
                if (editable.toString().equals("")) {
                    editTextSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);
                    imageViewSearchClose.setVisibility(View.GONE);

                } else {
                    editTextSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Runs on every change, including the empty string, which every name contains, so
                // clearing the box shows all offers again.
                filter(editable.toString());
            }
        });

        imageViewSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which resets the icons and refilters
                // to the full list.
                editTextSearch.setText("");
            }
        });


        ImageView imgNav = view.findViewById(R.id.nav_drawer);

        imgNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast fails if the host activity is not MainActivity; the exception is caught
                // and printed, so the tap then does nothing.
                try {
                    ((MainActivity) getActivity()).openNavigationDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ListDescViewModel model = new ListDescViewModel(getContext());
        AdsModel adsModel = new AdsModel(getContext());

        // Native ads are loaded into the container only when the status string is exactly
        // "active".
        if (model.userStatus().equals("active")) {
            adsModel.init_ads(getContext(), nativeAdContainer);
        }

        return view;
    }

    /**
     * Keeps each offer whose name contains the text, ignoring case, in list order; e.g. "pay"
     * keeps "PayNow" and "Repay" but drops "Cash". The subset goes to the adapter, which redraws
     * from it.
     */
    private void filter(String text) {

        List<DataModel> temp = new ArrayList();
        for (int i = 0; i < dataModelList.size(); i++) {

            DataModel d = dataModelList.get(i);

            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }

        adpter.filterList(temp);
    }


    /**
     * Reads the offers table with the highest list_order first and keeps rows whose expire value,
     * in seconds, is not before the current time. Most fields are read by column position, so they
     * depend on the table's column order under SELECT *; youtube_link and expire are looked up by
     * name.
     */
    private List<DataModel> getOffers() {

        SQLiteDatabase sqLiteDatabase;
        DatabaseHelper helper;

        helper = new DatabaseHelper(getActivity().getApplicationContext());
        sqLiteDatabase = helper.getReadableDatabase();
        List<DataModel> data = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM offers ORDER BY list_order DESC";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.getCount()>0) {
            while (cursor.moveToNext()) {

                DataModel d =  new DataModel();
                d.setName(cursor.getString(5));
                d.setImage(cursor.getString(7));
                d.setDisc(cursor.getString(8));
                d.setInstr(cursor.getString(4));
                d.setUrl(cursor.getString(2));
                d.setIncome(cursor.getString(3));
                d.setId(cursor.getString(0));
                d.setYoutube_link(cursor.getString(cursor.getColumnIndex("youtube_link")));

                String date = cursor.getString(cursor.getColumnIndex("expire")).toString();

                // Long.parseLong throws NumberFormatException if the stored value is not a whole
                // number, which ends the whole load.
                Long z = Long.parseLong(date);

                Long l = System.currentTimeMillis()/1000;
                // Seconds are compared with seconds: with now at 1000, an expire of 1000 or 1500
                // keeps the offer and 999 drops it.
                if (z >= l){
                    data.add(d);
                }
            }
        }
        cursor.close();
        return data;
    }

}
