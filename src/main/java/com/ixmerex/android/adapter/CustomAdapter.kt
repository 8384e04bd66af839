/*
 * Shows a list of Order records in a RecyclerView, one row per order. The adapter inflates an
 * order_adapter row for each holder and reports the list size as the item count. For each position
 * it passes that order to ViewHolder.bindItems, which fills the row's text views, image and
 * formatted date.
 */
package com.ixmerex.android.adapter

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixmerex.android.DataModel.Order
import com.ixmerex.android.R
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date

class CustomAdapter (private val userList: ArrayList<Order>) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so RecyclerView attaches the row itself.
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.order_adapter, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       Log.d("d","values"+userList)
       // position stays below getItemCount, so it indexes the same list.
       holder.bindItems(userList[position])

    }

    override fun getItemCount(): Int {
        return userList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: Order) {
            // Binding throws if order_adapter lacks one of these view ids or the view has another type.
            val textViewName = itemView.findViewById<TextView>(R.id.app_name)
            val txtDateValue =  itemView.findViewById<TextView>(R.id.txtDateValue)
            val txtStatusValue =  itemView.findViewById<TextView>(R.id.txtStatusValue)
            val txtCompleteValue =  itemView.findViewById<TextView>(R.id.txtCompleteValue)
            val txtTakeValue =  itemView.findViewById<TextView>(R.id.txtTakeValue)
            val imgOrder = itemView.findViewById<ImageView>(R.id.imgOrder)
            try {
                // Picasso fills imgOrder asynchronously, after the text below is set.
                Picasso.with(itemView.context).load(user.image).into(imgOrder);
            }catch (e:java.lang.Exception){
                // image loading failures are ignored
            }
            txtTakeValue.setText(user.app_count)
            textViewName.setText(user.offer_name)
            txtStatusValue.setText(user.status)
            txtCompleteValue.setText(user.complete_offer)
            // date holds epoch seconds; Date expects milliseconds
            val dates = user.date.toLong() * 1000
            // Formats with the device's default time zone, so 0 seconds prints 01/01/1970 only in
            // UTC.
            val dateFormat =  SimpleDateFormat("dd/MM/yyyy")
            val netDate = Date(dates)
            val datas = dateFormat.format(netDate).toString()
            txtDateValue.setText(datas)

        }
    }
}
