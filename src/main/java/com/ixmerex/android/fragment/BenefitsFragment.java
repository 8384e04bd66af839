/*
 * Shows a searchable vertical list of benefit entries read from the local benefits table. It
 * leaves out entries whose package is already installed on the device and entries whose expiry
 * time has passed. onCreateView loads the rows through benefits(), puts top-app entries ahead of
 * the rest and binds them to a BenefitsAdapter, and the search box then calls filter, which
 * narrows that ordered list by name. listView, adapterBenefits, context and TopAppsList are
 * static, so every instance of this fragment shares them. setAdapter relies on onCreateView having
 * set listView, and appInstalledOrNot relies on onAttach having set context.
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
import com.ixmerex.android.adapter.BenefitsAdapter;
import com.ixmerex.android.supportedClasses.AdsModel;
import com.ixmerex.android.viewmodel.ListDescViewModel;

import java.util.ArrayList;
import java.util.List;

public class BenefitsFragment extends Fragment {

    private static RecyclerView listView;
    private static BenefitsAdapter adapterBenefits;
    private static DatabaseHelper databaseHelper;
    private static Context context;
    /**
     * Scratch lists for the ordering step: top-app entries collect in TopAppList, the others in
     * TempList, and TempList is then appended.
     */
    private List<DataModel> TopAppList=new ArrayList<>();
    private List<DataModel> TempList=new ArrayList<>();
    /**
     * The full ordered list that is shown and searched. It is static and is cleared and refilled
     * in place rather than replaced.
     */
    private static List<DataModel> TopAppsList=new ArrayList<>();
    private List<DataModel> list;
    private EditText editTextSearch;

    private ImageView imageViewSearchClose;

    public BenefitsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in the static field so that appInstalledOrNot and setAdapter can reach a Context
        // without a view. Nothing in this class clears it.
        BenefitsFragment.context=context;
    }

    /**
     * Asks PackageManager for the package's info. A NameNotFoundException means the package is not
     * installed and yields false, and any other outcome of the call yields true.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        databaseHelper=new DatabaseHelper(getActivity());
        View view= inflater.inflate(R.layout.fragment_benefits, container, false);

        editTextSearch = view.findViewById(R.id.edtBenefits);
        imageViewSearchClose = view.findViewById(R.id.close_search);

         ImageView nav_drawer=view.findViewById(R.id.nav_drawer);

        LinearLayout bannerContainer=view.findViewById(R.id.native_ad_container);

         // Clearing first stops entries from doubling when the view is created again for the same
         // instance.
         TopAppList.clear();
         TempList.clear();
          list=benefits();
          // Splits the rows into top apps and the rest, and keeps the query's list_order DESC
          // order inside each group; rows A(top), B, C(top) come out as A, C, B.
          for(int i=0;i<list.size();i++)
          {
              DataModel dm=list.get(i);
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

          // filter always searches this full list, never the last filtered result, so deleting
          // characters brings entries back.
          TopAppsList.clear();

          TopAppsList.addAll(TopAppList);

          LinearLayoutManager llm = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false);
           listView= view.findViewById(R.id.listViewBenefits);
          // Nested scrolling is off, so this list does not pass its scrolls to a nested-scrolling
          // parent.
          listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(llm);
        adapterBenefits = new BenefitsAdapter(TopAppsList, getActivity());
         listView.setAdapter(adapterBenefits);

         nav_drawer.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The cast fails if the host is not MainActivity, and getActivity() is null once
                 // the fragment is detached. Either exception is caught and printed, so the tap
                 // then does nothing.
                 try {
                     MainActivity mainActivity = (MainActivity) getActivity();
                     mainActivity.openNavigationDrawer();
                 } catch (Exception ex) {
                     ex.printStackTrace();
                 }
             }
         });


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
                    // The close icon is shown first and hidden again only for empty text, so it is
                    // visible exactly while there is text to clear. The search drawable is
                    // likewise shown only when the box is empty.
                    imageViewSearchClose.setVisibility(View.VISIBLE);
                    if (editable.toString().equals("")) {
                        editTextSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);
                        imageViewSearchClose.setVisibility(View.GONE);
                    } else {
                        editTextSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Runs on every edit, including the clear done by the close icon. Empty text
                    // matches every name, so the full list comes back.
                    filter(editable.toString());
            }
        });
        imageViewSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which restores the search icon and
                // the unfiltered list.
                editTextSearch.setText("");
            }
        });

        ListDescViewModel vm=new ListDescViewModel(context);

        AdsModel adsModel=new AdsModel(context);
        // Ads are set up only when the user status is exactly "active".
        if (vm.userStatus().equals("active")) {
            adsModel.init_ads(context,bannerContainer);
        }

        return view;
    }

    /**
     * Reloads the rows from the database and rebuilds the top-first ordering directly into
     * TopAppsList, then attaches a new adapter. It needs onCreateView to have set the static
     * listView first, or listView is null.
     */
    public void setAdapter()
    {
        list=benefits();
        TopAppsList.clear();
        TempList.clear();
        for(int i=0;i<list.size();i++)
        {
            DataModel dm=list.get(i);
            if(dm.getTop_app().equals("true"))
            {
                TopAppsList.add(dm);
            }
            else
            {
                TempList.add(dm);
            }
        }

        TopAppsList.addAll(TempList);

        adapterBenefits = new BenefitsAdapter(TopAppsList, context);
         listView.setAdapter(adapterBenefits);
    }



    /**
     * Copies the entries whose name contains the text, ignoring case, into a new list and hands
     * that list to the adapter; TopAppsList itself stays whole. For text "PA", a name "PayApp"
     * matches because both sides are lowercased first.
     */
    private void filter(String text) {
        List<DataModel> filteredList = new ArrayList<>();

        for (int i=0;i<TopAppsList.size();i++) {
            DataModel dt=TopAppsList.get(i);
            if (dt.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(dt);
            }
        }
        adapterBenefits.filterList(filteredList);
    }






    /**
     * Reads every benefits row in descending list_order. A row is kept only if the package named
     * in its basename column is not installed and its expire value has not yet passed. With no
     * rows, it returns an empty list.
     */
    private List<DataModel> benefits()
    {
        SQLiteDatabase db1=databaseHelper.getReadableDatabase();
        List<DataModel> tempBenefitList = new ArrayList<>();
        String query="SELECT * FROM " +"benefits"+" ORDER BY list_order DESC";
        Cursor cursor2 = db1.rawQuery(query,null);
        DataModel dataModel;
        if(cursor2.getCount()>0)
        {
            while(cursor2.moveToNext()){
                    Boolean installed=appInstalledOrNot(cursor2.getString(cursor2.getColumnIndex("basename")));
                    if(!installed)
                    {
                    dataModel = new DataModel();
                    dataModel.setName(cursor2.getString(cursor2.getColumnIndex("name")));
                    dataModel.setImage(cursor2.getString(cursor2.getColumnIndex("image")));
                    dataModel.setDisc(cursor2.getString(cursor2.getColumnIndex("disc")));
                    dataModel.setInstr(cursor2.getString(cursor2.getColumnIndex("instr")));
                    dataModel.setUrl(cursor2.getString(cursor2.getColumnIndex("url")));
                    dataModel.setIncome(cursor2.getString(cursor2.getColumnIndex("income")));
                    dataModel.setPrime_user_income(cursor2.getString(cursor2.getColumnIndex("prime_user_income")));
                    dataModel.setId(cursor2.getString(cursor2.getColumnIndex("id")));
                    dataModel.setList_order(cursor2.getString(cursor2.getColumnIndex("list_order")));
                    dataModel.setYoutube_link(cursor2.getString(cursor2.getColumnIndex("youtube_link")));
                    dataModel.setTop_app(cursor2.getString(cursor2.getColumnIndex("top_app")));
                    dataModel.setPromo_code(cursor2.getString(cursor2.getColumnIndex("promo_code")));
                    // expire is read as whole seconds and compared with the current time in
                    // seconds, and a row stays while expire >= now. With now at 1000, an expire of
                    // 1000 is kept and 999 is dropped. A non-numeric value makes parseLong throw
                    // NumberFormatException.
                    Long expire = Long.parseLong(cursor2.getString(cursor2.getColumnIndex("expire")).toString());
                    Long cTime =System.currentTimeMillis()/1000;
                    if(expire>=cTime) {
                    tempBenefitList.add(dataModel);
                    }
                }
            }
        }
        cursor2.close();
        return tempBenefitList;
    }
}
