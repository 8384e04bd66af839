/*
 * Shows seven horizontal rows of shop offers, with one search box above them. Each row is read
 * from the local database by its own DatabaseHelper query and bound to its own ShopAdapter. Each
 * offer list and its adapter are kept as a pair of fields, and filter passes the same search text
 * to setFilterList for all seven pairs, matching on store name. Ads load only for active users,
 * and a header button opens MainActivity's navigation drawer. onResume reloads the first row's
 * source list from the database.
 */
package com.ixmerex.android.fragment;

import android.annotation.SuppressLint;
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
import com.ixmerex.android.adapter.ShopAdapter;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.viewmodel.ListDescViewModel;

import java.util.ArrayList;
import java.util.List;

public class CashBackFragment extends Fragment {
    /**
     * One adapter per row. Each is paired with the offer list of the same number, and filter
     * relies on that pairing.
     */
    private ShopAdapter adapter, adapter2, adapter3, adapter4, adapter5, adapter6, adapter7;
    private DatabaseHelper databaseHelper;
    /**
     * Unfiltered source lists for the seven rows. Every search starts from these, so shortening
     * the search text brings items back.
     */
    private List<DataModel> offersList;
    private List<DataModel> offerlist2;
    private List<DataModel> offerlist3;
    private List<DataModel> offerlist4;
    private List<DataModel> offerlist5;
    private List<DataModel> offerlist6;
    private List<DataModel> offerlist7;
    private AdsModel adsModel;
    private EditText editTextSearch;

    private ImageView imageViewSearchClose;

    public CashBackFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        new Preference(getContext());
        new CommomUtil(getContext());

        LinearLayout bannerContainer=view.findViewById(R.id.native_ad_container);

        ListDescViewModel vm=new ListDescViewModel(getContext());

        databaseHelper = new DatabaseHelper(getContext());
        adsModel = new AdsModel(getActivity());

        ImageView nav_drawer=view.findViewById(R.id.nav_drawer);

        nav_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast fails if the host is not MainActivity, and getActivity() is null after
                // detach. Either exception is caught and printed, and the tap does nothing.
                try {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.openNavigationDrawer();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Ads are set up only when the user status is exactly "active".
        if (vm.userStatus().equals("active")) {
            adsModel.init_ads(getContext(),bannerContainer);
        }
        editTextSearch = view.findViewById(R.id.edtRefro);
        imageViewSearchClose = view.findViewById(R.id.close_search);


        RecyclerView recyclerViewShop = view.findViewById(R.id.recyclerviewShop);
        RecyclerView recyclerViewShop2 = view.findViewById(R.id.recyclerviewShopCat2);
        RecyclerView recyclerViewShop3 = view.findViewById(R.id.recyclerviewShopCat3);
        RecyclerView recyclerViewShop4 = view.findViewById(R.id.recyclerviewShopCat4);
        RecyclerView recyclerViewShop5 = view.findViewById(R.id.recyclerviewShopCat5);
        RecyclerView recyclerViewShop6 = view.findViewById(R.id.recyclerviewShopCat6);
        RecyclerView recyclerViewShop7 = view.findViewById(R.id.recyclerviewShopCat7);

        // Fixed size tells each row that changes to its adapter's items do not change the row's
        // own bounds, so it can skip relaying itself out.
        recyclerViewShop.setHasFixedSize(true);
        recyclerViewShop2.setHasFixedSize(true);
        recyclerViewShop3.setHasFixedSize(true);
        recyclerViewShop4.setHasFixedSize(true);
        recyclerViewShop5.setHasFixedSize(true);
        recyclerViewShop6.setHasFixedSize(true);
        recyclerViewShop7.setHasFixedSize(true);

        // Each row needs its own LinearLayoutManager, because RecyclerView rejects a layout
        // manager that is already attached to another RecyclerView.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop.setLayoutManager(llm);

        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop2.setLayoutManager(llm2);

        LinearLayoutManager llm3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop3.setLayoutManager(llm3);

        LinearLayoutManager llm4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop4.setLayoutManager(llm4);

        LinearLayoutManager llm5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop5.setLayoutManager(llm5);

        LinearLayoutManager llm6 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop6.setLayoutManager(llm6);

        LinearLayoutManager llm7 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewShop7.setLayoutManager(llm7);


        // Each query fills the row with the matching number. The first row gets top offers, and
        // rows 2 to 7 get fashion, travel, hotels, food, electronics and other offers.
        offersList = databaseHelper.getTopOffer();
        adapter = new ShopAdapter(offersList, getActivity());
        recyclerViewShop.setAdapter(adapter);

        offerlist2 = databaseHelper.getFasionOfers();
        adapter2 = new ShopAdapter(offerlist2, getActivity());
        recyclerViewShop2.setAdapter(adapter2);

        offerlist3 = databaseHelper.getTravelOfers();
        adapter3 = new ShopAdapter(offerlist3, getActivity());
        recyclerViewShop3.setAdapter(adapter3);

        offerlist4 = databaseHelper.getHotelsOfers();
        adapter4 = new ShopAdapter(offerlist4, getActivity());
        recyclerViewShop4.setAdapter(adapter4);

        offerlist5 = databaseHelper.getFoodOfers();
        adapter5 = new ShopAdapter(offerlist5, getActivity());
        recyclerViewShop5.setAdapter(adapter5);

        offerlist6 = databaseHelper.getElectronicOfers();
        adapter6 = new ShopAdapter(offerlist6, getActivity());
        recyclerViewShop6.setAdapter(adapter6);

        offerlist7 = databaseHelper.getOtherOfers();
        adapter7 = new ShopAdapter(offerlist7, getActivity());
        recyclerViewShop7.setAdapter(adapter7);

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
                // The close icon and the search drawable swap places: the icon is visible only
                // while text is present, and the drawable only while the box is empty.
                imageViewSearchClose.setVisibility(View.VISIBLE);
                if (editable.toString().equals("")) {
                    editTextSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);
                    imageViewSearchClose.setVisibility(View.GONE);
                } else {
                    editTextSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Every edit refilters all seven rows at once. Empty text matches every store
                // name, so clearing the box restores each row in full.
                filter(editable.toString());


            }
        });
        imageViewSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which resets the icons and unfilters
                // every row.
                editTextSearch.setText("");
            }
        });


        return view;
    }

    /**
     * Applies one search text to all seven rows. The rows are filtered independently, so a row
     * with no matching store shows empty while other rows still show their matches.
     */
    private void filter(String text) {
        setFilterList(offersList, adapter, text);
        setFilterList(offerlist2, adapter2, text);
        setFilterList(offerlist3, adapter3, text);
        setFilterList(offerlist4, adapter4, text);
        setFilterList(offerlist5, adapter5, text);
        setFilterList(offerlist6, adapter6, text);
        setFilterList(offerlist7, adapter7, text);


    }

    /**
     * Copies the entries of list whose store name contains text, ignoring case, into a new list
     * and gives it to the adapter; list itself is unchanged. With text "CORNER", a store named
     * "Corner Shop" matches because both sides are lowercased first.
     */
    private void setFilterList(List<DataModel> list, ShopAdapter dpAdapter, String text) {


        List<DataModel> filteredList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            DataModel dt = list.get(i);
            if (dt.getStore_name().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(dt);
            }
        }
        dpAdapter.filterList(filteredList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first row's source list, so later searches in that row match against the
        // current database rows. The adapter attached in onCreateView is not replaced here.
        offersList = databaseHelper.getTopOffer();
    }
}
