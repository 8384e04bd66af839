/*
 * Shows must_have entries whose apps are not installed and whose expiry has not passed, top apps
 * first, in a searchable list with a nav-drawer button and native ads for active users.
 * getMustHave queries the table and checks each row's basename with the PackageManager.
 * onCreateView then splits the result into top apps and the rest, joins them in that order, and
 * copies them into the static topAppsList behind the TryAdapter. Search edits call filter, which
 * takes a case-insensitive subset of topAppsList and passes it to the adapter.
 */
package com.ixmerex.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.ixmerex.android.adapter.TryAdapter;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.viewmodel.ListDescViewModel;

import java.util.ArrayList;
import java.util.List;

public class TryFragment extends Fragment {

    public TryFragment() {
        // Required empty public constructor
    }

    /**
     * Static and shared across instances; filter uses the adapter created by the latest
     * onCreateView.
     */
    private static TryAdapter must_have_adapter;

    /**
     * Static full ordered list with top apps first; searches always filter from this list, not
     * from the adapter's current subset.
     */
    private static List<DataModel> topAppsList = new ArrayList<>();
    /**
     * Per-instance working list: first the top apps, then the other entries appended from
     * tempAppsList.
     */
    private List<DataModel> TopAppsList = new ArrayList<>();
    /**
     * Holds the rows whose top_app is not "true" until they are appended after the top apps.
     */
    private List<DataModel> tempAppsList = new ArrayList<>();

    private ImageView  imageViewSearchClose;


    private EditText editTextSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_try, container, false);

        imageViewSearchClose = view.findViewById(R.id.close_search);

        LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);


        // Both working lists are emptied so a rebuilt view does not repeat entries from the
        // previous build.
        TopAppsList.clear();
        tempAppsList.clear();
        List<DataModel> offer_list = getMustHave();

        //Search close button on click listener
        imageViewSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextSearch.setText("");
            }
        });


        ImageView imgNav = view.findViewById(R.id.nav_drawer);

        imgNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    ((MainActivity) getActivity()).openNavigationDrawer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The split keeps the order: rows A(false), B(true), C(false), D(true) end up as B, D, A,
        // C, which keeps the descending list_order within each group. Only the exact string "true"
        // counts as a top app.
        for (int i = 0; i < offer_list.size(); i++) {
            DataModel dataModel = offer_list.get(i);

            if (dataModel.getTop_app().equals("true")) {
                TopAppsList.add(dataModel);
            } else {
                tempAppsList.add(dataModel);
            }
        }

        TopAppsList.addAll(tempAppsList);

        // Clearing and refilling keeps the same static list object, which is the one handed to the
        // adapter below.
        topAppsList.clear();
        topAppsList.addAll(TopAppsList);

        RecyclerView rv = view.findViewById(R.id.listViewMustHave);
        rv.setNestedScrollingEnabled(false);
        editTextSearch = view.findViewById(R.id.edtTry);

        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));


        must_have_adapter = new TryAdapter(topAppsList , getContext());
        rv.setAdapter(must_have_adapter);

        // Empty text shows the search icon and hides the close button; any other text removes the
        // icon. Every change refilters, and empty text matches all entries.
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("ResourceType")
            @Override
            public void afterTextChanged(Editable s) {
                imageViewSearchClose.setVisibility(View.VISIBLE);

                if (s.toString().equals("")) {
                    editTextSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);
                    imageViewSearchClose.setVisibility(View.GONE);

                } else {
                    editTextSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                filter(s.toString());
            }
        });


        ListDescViewModel model = new ListDescViewModel(getContext());
        AdsModel adsModel = new AdsModel(getContext());


        // Native ads are requested only when the status string is exactly "active".
        if (model.userStatus().equals("active")) {
            adsModel.init_ads(getContext(), nativeAdContainer);
        }


        return view;
    }

    /**
     * Keeps entries whose name contains the text, ignoring case, in list order; e.g. "map" keeps
     * "Maps" and "RoadMap". The result replaces what the adapter shows, while topAppsList stays
     * whole.
     */
    private void filter(String text) {

        List<DataModel> temp = new ArrayList();
        for (int i = 0; i < topAppsList.size(); i++) {

            DataModel d = topAppsList.get(i);

            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }

        must_have_adapter.filterList(temp);
    }


    /**
     * Treats the string as a package name: getPackageInfo succeeds only if that package is
     * installed, and NameNotFoundException means it is not.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getContext().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Reads must_have with the highest list_order first and keeps rows whose basename package is
     * not installed and whose expire value in seconds is at or after the current second, so a row
     * expiring this very second is still kept. Fields read by position depend on the table's
     * column order under SELECT *; the others are looked up by name.
     */
    private List<DataModel> getMustHave() {

        SQLiteDatabase sqLiteDatabase;
        DatabaseHelper helper;

        helper = new DatabaseHelper(getActivity().getApplicationContext());
        sqLiteDatabase = helper.getReadableDatabase();
        List<DataModel> data = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM must_have ORDER BY list_order DESC";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // The finally block closes the cursor even when reading or parsing a row throws.
        try {
            if (cursor.getCount()>0) {
                while (cursor.moveToNext()) {

                    // Installed apps are skipped before any other column of the row is read or
                    // parsed.
                    Boolean installed = appInstalledOrNot(cursor.getString(cursor.getColumnIndex("basename")));
                    if (!installed){
                        DataModel d = new DataModel();
                        d.setName(cursor.getString(5));
                        d.setImage(cursor.getString(7));
                        d.setDisc(cursor.getString(8));
                        d.setInstr(cursor.getString(4));
                        d.setUrl(cursor.getString(2));
                        d.setId(cursor.getString(0));
                        d.setList_order(cursor.getString(11));
                        d.setYoutube_link(cursor.getString(cursor.getColumnIndex("youtube_link")));
                        d.setTop_app(cursor.getString(cursor.getColumnIndex("top_app")));
                        d.setPromo_code(cursor.getString(cursor.getColumnIndex("promo_code")));

                        String date = cursor.getString(cursor.getColumnIndex("expire")).toString();
                        Long z = Long.parseLong(date);

                        Long l = System.currentTimeMillis()/1000;
                        if (z >= l){
                            data.add(d);
                        }
                    }

                }
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
