/*
 * Holds one order's display fields as strings, each empty until set.
 */
package com.ixmerex.android.DataModel

class Order {

    var offer_name:String=""
    var date:String = ""
    var complete_offer:String = ""
    var status:String = ""
    var image:String = ""
    var app_count:String = ""


}
