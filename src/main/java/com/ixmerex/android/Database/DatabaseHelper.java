package com.ixmerex.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixmerex.android.DataModel.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of listing rows in one SQLite file. Columns are declared without types, so each
 * value keeps the storage class it was inserted with. No table has a primary key or unique
 * constraint, so inserting the same id twice stores two rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "ixmerex.db";


    // Table Name
    public static final String TABLE_EARN = "Earn";
    public static final String TABLE_OFFERS = "offers";
    public static final String TABLE_MUST_HAVE = "must_have";
    public static final String TABLE_SHOP = "shop";
    public static final String TABLE_BENEFITS = "benefits";
    public static final String TABLE_CASHBACK = "CashBack";
    public static final String TABLE_SLIDERS = "Slider";
    public static final String TABLE_PLANS= "plans";


    // Table Columns names
    public static final String KEY_ID = "id";
    public static final String BASE_NAME = "basename";
    public static final String URL = "url";
    public static final String INCOME= "income";
    public static final String PRIME_USER_INCOME = "prime_user_income";
    public static final String INSTR = "instr";
    public static final String CP = "cp";
    public static final String NAME = "name";
    public static final String IMAGE = "image";
    public static final String DISC = "disc";
    public static final String EXPIRATION = "expire";
    public static final String PROMO_CODE = "promo_code";
    public static final String LIST_ORDER = "list_order";
    public static final String TOP_APP = "top_app";
    public static final String YOUTUBE= "youtube_link";


    public static final String AMOUNT = "amount";
    public static final String PLAN_TYPE = "plan_type";
    public static final String REMARK = "remark";
    public static final String TALKTIME = "talktime";
    public static final String VALIDITY = "validity";
    /**
     * Kept only so appInstalledOrNot can reach the PackageManager.
     */
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every literal column name here must match the keys put in the insert methods and read in
        // the query methods. An insert whose key the table lacks logs an error, returns -1 and
        // stores nothing.
        sqLiteDatabase.execSQL("Create Table " +  TABLE_SLIDERS + " ( "
        + KEY_ID + "," + IMAGE + "," + URL + ")");

        sqLiteDatabase.execSQL("Create Table " +  TABLE_EARN + " ( "
                + KEY_ID + "," + BASE_NAME + "," + URL + "," + INCOME+"," + PRIME_USER_INCOME + "," + INSTR + "," + NAME + "," + CP+"," + IMAGE + "," + DISC + "," + EXPIRATION + "," + PROMO_CODE + "," + LIST_ORDER
                + "," + TOP_APP + ","+YOUTUBE+")");
        // Offers has no prime_user_income, promo_code or top_app column, which is why insertOffer
        // puts none of them.
        sqLiteDatabase.execSQL("Create Table " +  TABLE_OFFERS + " ( "
                + KEY_ID +  "," + BASE_NAME + "," + URL + "," + INCOME+ "," + INSTR + "," + NAME + "," + CP+"," + IMAGE + "," + DISC + "," + EXPIRATION  + "," + LIST_ORDER
                + ","+YOUTUBE+")");
        sqLiteDatabase.execSQL("Create Table " +  TABLE_MUST_HAVE + " ( "
                + KEY_ID + "," + BASE_NAME + "," + URL + "," + INCOME+"," + INSTR + "," + NAME + "," + CP+"," + IMAGE + "," + DISC + "," + EXPIRATION + "," + PROMO_CODE + "," + LIST_ORDER
                + "," + TOP_APP + ","+YOUTUBE+")");
        // Shop lists its columns in a different order than the other tables. Reads go by column
        // name, so the order has no effect on them.
        sqLiteDatabase.execSQL("Create Table " +  TABLE_SHOP + " ( "
                + IMAGE +  "," + URL + "," + KEY_ID + "," + NAME+ ")");
        sqLiteDatabase.execSQL("Create Table " +  TABLE_BENEFITS + " ( "
                + KEY_ID + "," + BASE_NAME + "," + URL + "," + INCOME+"," + PRIME_USER_INCOME + "," + INSTR + "," + NAME + "," + CP+"," + IMAGE + "," + DISC + "," + EXPIRATION + "," + PROMO_CODE + "," + LIST_ORDER
                + "," + TOP_APP + ","+YOUTUBE+")");

        // Cashback uses literal column names rather than constants, so a rename must be made here
        // and in every cashback query together.
        sqLiteDatabase.execSQL("Create Table " +  TABLE_CASHBACK + " ( "
                + KEY_ID + ","+"store_name"+","+"cat"+","+"description"+","+"source"+","
                +"offer_id"+"," + IMAGE + ","+ "link" +","+ TOP_APP +","+
                "details"+","+"expiry"+","+"commission"+","+"commission_type"+","+"main_cat"+")");

        // Plans has no id column, so IsDataavailable, DataDelete and deleteOffer cannot target it.
        sqLiteDatabase.execSQL("Create Table " +  TABLE_PLANS + " ( "
                + AMOUNT + "," + PLAN_TYPE + "," + REMARK + "," + TALKTIME + "," + VALIDITY + ")");
    }

    /**
     * Runs when the file on the device was created under a lower DATABASE_VERSION; raising that
     * constant triggers it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // All eight tables are dropped first, so every cached row is discarded on upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SLIDERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CASHBACK);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOP);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_MUST_HAVE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_BENEFITS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EARN);

        // They are made again as onCreate makes them, youtube_link and plans included, and the
        // home screen's sync fills them again.
        onCreate(sqLiteDatabase);

    }



    /**
     * Puts only the columns the offers table has.
     */
    public void insertOffer(DataModel dm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, dm.getId());
        values.put(IMAGE, dm.getImage_url());
        values.put(BASE_NAME, dm.getBasename());
        values.put(CP, dm.getCp());
        values.put(INCOME, dm.getIncome());
        values.put(INSTR, dm.getInstr());
        values.put(URL, dm.getUrl());
        values.put(NAME, dm.getName());
        values.put(DISC, dm.getDisc());
        values.put(EXPIRATION, dm.getExpire());
        values.put(LIST_ORDER, dm.getList_order());
        values.put(YOUTUBE, dm.getYoutube_link());
        db.insert(TABLE_OFFERS, null, values);
        // Closing here means the next getWritableDatabase call opens the file again.
        db.close();
    }
    public void insertBenefits(DataModel dm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, dm.getId());
        values.put(IMAGE, dm.getImage_url());
        values.put(BASE_NAME, dm.getBasename());
        values.put(CP, dm.getCp());
        values.put(INCOME, dm.getIncome());
        values.put(PRIME_USER_INCOME, dm.getPrime_user_income());
        values.put(INSTR, dm.getInstr());
        values.put(URL, dm.getUrl());
        values.put(NAME, dm.getName());
        values.put(DISC, dm.getDisc());
        values.put(EXPIRATION, dm.getExpire());
        values.put(PROMO_CODE, dm.getPromo_code());
        values.put(LIST_ORDER, dm.getList_order());
        values.put(TOP_APP, dm.getTop_app());
        values.put(YOUTUBE, dm.getYoutube_link());
        db.insert(TABLE_BENEFITS, null, values);
    }
    /**
     * Keys are the literal cashback column names from onCreate.
     */
    public void insertCashback(DataModel dm){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, dm.getId());
        values.put("store_name", dm.getStore_name());
        values.put("cat", dm.getCat());
        values.put("description", dm.getDescription());
        values.put("source", dm.getSource());
        values.put("offer_id", dm.getOffer_id());
        values.put(IMAGE, dm.getImage_url());
        values.put("link", dm.getLink());
        values.put(TOP_APP, dm.getTop_app());
        values.put("details", dm.getDetails());
        values.put("expiry", dm.getExpiry());
        values.put("commission", dm.getCommission());
        values.put("commission_type", dm.getCommission_type());
        values.put("main_cat", dm.getMain_cat());
        db.insert(TABLE_CASHBACK, null, values);
        db.close();
    }



    public void insertEarn(DataModel dm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, dm.getId());
        values.put(IMAGE, dm.getImage_url());
        values.put(BASE_NAME, dm.getBasename());
        values.put(CP, dm.getCp());
        values.put(INCOME, dm.getIncome());
        values.put(PRIME_USER_INCOME, dm.getPrime_user_income());
        values.put(INSTR, dm.getInstr());
        values.put(URL, dm.getUrl());
        values.put(NAME, dm.getName());
        values.put(DISC, dm.getDisc());
        values.put(EXPIRATION, dm.getExpire());
        values.put(PROMO_CODE, dm.getPromo_code());
        values.put(LIST_ORDER, dm.getList_order());
        values.put(TOP_APP, dm.getTop_app());
        values.put(YOUTUBE, dm.getYoutube_link());
        db.insert(TABLE_EARN, null, values);
        db.close();
    }

    public void insertMustHave(DataModel dm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, dm.getId());
        values.put(IMAGE, dm.getImage_url());
        values.put(BASE_NAME, dm.getBasename());
        values.put(CP, dm.getCp());
        values.put(INCOME, dm.getIncome());
        values.put(INSTR, dm.getInstr());
        values.put(URL, dm.getUrl());
        values.put(NAME, dm.getName());
        values.put(DISC, dm.getDisc());
        values.put(EXPIRATION, dm.getExpire());
        values.put(PROMO_CODE, dm.getPromo_code());
        values.put(LIST_ORDER, dm.getList_order());
        values.put(TOP_APP, dm.getTop_app());
        values.put(YOUTUBE, dm.getYoutube_link());
        db.insert(TABLE_MUST_HAVE, null, values);
        db.close();
    }


    /**
     * Returns earn rows sorted by list_order, highest first, keeping only apps not yet installed
     * and offers not yet expired. If list_order is stored as text, the sort compares characters,
     * so "9" comes before "10".
     */
    public List<DataModel> getFragmentEarn() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();

        // Zero rows skip the loop and give an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_EARN+" ORDER BY "+LIST_ORDER+" DESC", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                // BASE_NAME is treated as an Android package name.
                Boolean isExist = appInstalledOrNot(cursor.getString(cursor.getColumnIndex(BASE_NAME)));

                // Only list apps that are not installed yet
                if(isExist != true) {


                    DataModel cm = new DataModel();

                    cm.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                    cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                    cm.setDisc(cursor.getString(cursor.getColumnIndex(DISC)));
                    cm.setInstr(cursor.getString(cursor.getColumnIndex(INSTR)));
                    cm.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                    cm.setIncome(cursor.getString(cursor.getColumnIndex(INCOME)));
                    cm.setPrime_user_income(cursor.getString(cursor.getColumnIndex(PRIME_USER_INCOME)));
                    cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                    cm.setList_order(cursor.getString(cursor.getColumnIndex(LIST_ORDER)));
                    cm.setYoutube_link(cursor.getString(cursor.getColumnIndex(YOUTUBE)));
                    cm.setTop_app(cursor.getString(cursor.getColumnIndex(TOP_APP)));
                    cm.setPromo_code(cursor.getString(cursor.getColumnIndex(PROMO_CODE)));
                    // A null expire throws NullPointerException and a non-numeric one
                    // NumberFormatException, ending the whole call rather than skipping the row.
                    Long expire_date = Long.parseLong(cursor.getString(cursor.getColumnIndex(EXPIRATION)).toString());
                    // Converts milliseconds to whole seconds so it compares with expire; for
                    // example, 12,345 ms becomes 12 s. An expire equal to the current second is
                    // still listed.
                    Long curr_date = System.currentTimeMillis() / 1000;
                    if (expire_date >= curr_date) {
                        earnList.add(cm);
                    }
                }

            }
        }

        cursor.close();
        return earnList;
    }

    /**
     * Returns true only if PackageManager resolves the package name. A NameNotFoundException,
     * including one for a package hidden from this app, counts as not installed.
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


    /**
     * Copies only name, image, disc and instr. With no ORDER BY, SQLite's row order is
     * unspecified.
     */
    public List<DataModel> getBenefits() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_BENEFITS, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();

                cm.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDisc(cursor.getString(cursor.getColumnIndex(DISC)));
                cm.setInstr(cursor.getString(cursor.getColumnIndex(INSTR)));
                earnList.add(cm);
            }
        }

        cursor.close();
        return earnList;
    }


    /**
     * table_name goes into the SQL text, so it must be one of the table constants that has an id
     * column; only id is bound as a parameter. A null id throws NullPointerException.
     */
    public Boolean IsDataavailable(String table_name,String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name+"" +
                " WHERE    id=?", new String[]{id.toString()});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }


    /**
     * Returns true whether or not any row matched.
     */
    public Boolean DataDelete(String table_name,String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "Delete FROM "+table_name+" WHERE id=?";
        db.execSQL(deleteQuery, new Object[]{id});
        db.close();
        return true;
    }

    /**
     * Returns every cashback row regardless of main_cat.
     */
    public List<DataModel> getTopOffers() {

        SQLiteDatabase db = this.getWritableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CASHBACK, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();

                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setMain_cat(cursor.getString(cursor.getColumnIndex("main_cat")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }
    /**
     * Same delete as DataDelete, but it returns nothing and leaves the connection open.
     */
    public void deleteOffer(String table,String id) {

         String deleteQuery = "Delete FROM "+table+" WHERE id=?";
        SQLiteDatabase sqldb = this.getWritableDatabase();
        sqldb.execSQL(deleteQuery, new Object[]{id});

    }


    /**
     * Removes every plan row but keeps the plans table.
     */
    public void deleteTable() {
        String deleteQuery = "delete from "+ TABLE_PLANS;
        SQLiteDatabase sqldb = this.getWritableDatabase();
        sqldb.execSQL(deleteQuery);

    }

    /**
     * Plans have no id, so repeated inserts add duplicate rows. deleteTable is the only way they
     * are removed.
     */
    public void insertPlan(String amount, String plan_type, String remark, String talktime, String validity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AMOUNT, amount);
        values.put(PLAN_TYPE, plan_type);
        values.put(REMARK, remark);
        values.put(TALKTIME, talktime);
        values.put(VALIDITY, validity);
        db.insert(TABLE_PLANS, null, values);
        db.close();
    }

    /**
     * Filters on the main_cat value 'top_app', not on the top_app column.
     */
    public List<DataModel> getTopOffer() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" where main_cat='top_app'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();
                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setMain_cat(cursor.getString(cursor.getColumnIndex("main_cat")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

    /**
     * The main_cat literal must equal the stored value exactly, because SQLite's = compares text
     * case-sensitively by default. Unlike getTopOffer, main_cat is not copied into the model.
     */
    public List<DataModel> getFasionOfers() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" WHERE main_cat='fashion'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();

                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));

                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

    public List<DataModel> getTravelOfers() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        // 'travel_hotel' is a separate value from 'hotel'; each row appears only in the list whose
        // literal it matches exactly.
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" WHERE main_cat='travel_hotel'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();

                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

    public List<DataModel> getHotelsOfers() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        // Matches only the exact value 'hotel', so 'travel_hotel' rows are not included.
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" WHERE main_cat='hotel'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();

                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

    public List<DataModel> getFoodOfers() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" WHERE main_cat='food_beverage'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();

                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

    public List<DataModel> getElectronicOfers() {

        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" WHERE main_cat='electronics'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();
                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

    public List<DataModel> getOtherOfers() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<DataModel> earnList = new ArrayList<DataModel>();
        // Returns only rows whose main_cat is exactly 'other'. Rows with any value not named by
        // these methods appear only in getTopOffers.
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_CASHBACK+" WHERE main_cat='other'", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                DataModel cm = new DataModel();
                cm.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                cm.setCommission(cursor.getString(cursor.getColumnIndex("commission")));
                cm.setCommission_type(cursor.getString(cursor.getColumnIndex("commission_type")));
                cm.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                cm.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                cm.setDetails(cursor.getString(cursor.getColumnIndex("details")));
                cm.setLink(cursor.getString(cursor.getColumnIndex("link")));
                cm.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                earnList.add(cm);
            }
        }
        cursor.close();
        return earnList;
    }

}
