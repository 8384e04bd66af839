/*
 * Fetches order history for the stored id and key by posting a form request to a server address
 * kept in shared preferences, then lists the returned orders. onCreate wires the views, and init
 * decrypts the address, id and key before getingHistory sends them. The Volley response listener
 * parses the JSON reply into Order objects for a CustomAdapter and may load native ads. Both
 * Volley listeners dismiss the progress dialog that getingHistory shows before the request is
 * queued.
 */
package com.ixmerex.android

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.ixmerex.android.DataModel.Order
import com.ixmerex.android.Security.MCrypt
import com.ixmerex.android.adapter.CustomAdapter
import com.ixmerex.android.supportedClasses.AdsModel
import com.ixmerex.android.supportedClasses.AppController
import com.ixmerex.android.viewmodel.ListDescViewModel
import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

class OrderHistory : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    internal val gson = Gson()
    /**
     * Holds only the most recently parsed Order; each pass of the parsing loop overwrites it.
     */
    internal lateinit var datas: Order
    lateinit var progressDialog: ProgressDialog
    internal lateinit var value: String
    lateinit var id: String
    lateinit var key: String
    internal lateinit var DCry_key: String
    internal lateinit var DCry_id: String
    internal lateinit var DCry_value: String
    /**
     * Passed to AdsModel.init_ads as the view that receives the native ad.
     */
    lateinit var nativeAdContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        nativeAdContainer = findViewById<LinearLayout>(R.id.native_ad_container)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // init must run first: getingHistory reads the lateinit value, id and key, and reading
        // them before assignment would throw.
        init()
        getingHistory()

    }

    private fun init() {
        val crypt = MCrypt(this@OrderHistory)
        // All three stored strings are decrypted with the same MCrypt instance; value is used
        // unchanged as the request address.
        DCry_value = getSharedPreferences("MyIp", Context.MODE_PRIVATE).getString("NewValue", "")
        value = String(crypt.decrypt(DCry_value))


        val preferences = getSharedPreferences("api_key", Context.MODE_PRIVATE)
        DCry_id = preferences.getString("id", "")
        id = String(crypt.decrypt(DCry_id))
        // The trim removes leading and trailing characters whose code is at or below space, such
        // as whitespace or NUL bytes, before id is sent.
        id = id.trim { it <= ' ' }


        DCry_key = preferences.getString("api_key", "")
        key = String(crypt.decrypt(DCry_key))
        key = key.trim { it <= ' ' }


    }

    private fun getingHistory() {

        // The dialog is not cancelable, so it stays up until one of the listeners dismisses it.
        progressDialog = ProgressDialog(this)

        progressDialog.setMessage("Please wait...!!!")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val responseListener = Response.Listener<String> { response ->

            try {
                val jsonResponse = JSONObject(response)

                // An error value of 0 means "result" holds the order array; 1 means "result" holds
                // a message string.
                val error = jsonResponse.getInt("error")
                val orderList = ArrayList<Order>()
                if (error == 0) {
                    val jsonArray = jsonResponse.getJSONArray("result")
                    // With an empty array the dialog's button finishes the activity. Processing
                    // continues: the loop runs zero times, an empty adapter is set and ads are
                    // skipped.
                    if (jsonArray.length() == 0) {
                        AlertDialog.Builder(this)
                                .setTitle("You haven't placed any order still...!!!")
                                .setMessage("Lets place orders...!!!\uD83D\uDE4F!!!")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes) { dialog, which -> finish() }
                                .show()
                    }


                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // Each element is turned back into a string so that Gson can map its
                        // fields onto Order.
                        datas = gson.fromJson(jsonObject.toString(),Order::class.java)
                        orderList.add(datas)

                    }
                    val customAdapter = CustomAdapter(orderList)
                    recyclerView.adapter = customAdapter
                    val listDescViewModel = ListDescViewModel(this)
                    val adsModel = AdsModel(this)
                    // Ads load only when userStatus returns "active" and at least one order was
                    // parsed.
                    if (listDescViewModel.userStatus() == "active" && orderList.size>0 ){
                        adsModel.init_ads(this@OrderHistory,nativeAdContainer)
                    }

                    progressDialog.dismiss()
                } else if (error == 1) {
                    val message = jsonResponse.getString("result")

                    progressDialog.dismiss()
                    AlertDialog.Builder(this)
                            .setTitle("Opps!")
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes) { dialog, which -> }
                            .show()
                }
            } catch (e: JSONException) {
                // Unparseable JSON or a missing key ends here; the dialog closes and the list
                // keeps whatever adapter it had.
                e.printStackTrace()
                progressDialog.dismiss()
            }
        }

        // Network or server failures only close the dialog; nothing is shown to the user.
        val errorListener = Response.ErrorListener { error ->
            progressDialog.dismiss()
        }

        var stringRequest: StringRequest = object : StringRequest(Request.Method.POST, value, responseListener, errorListener) {

            // Sent as POST form fields: the request type, the decrypted id and the api_key.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params.put("type", "get_order_history")
                params.put("id", id)
                params.put("api_key", key)
                return params
            }
        }
        // Each attempt may wait up to 90000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        AppController.getInstance().addToRequestQueue(stringRequest, "")
    }

}
