// Stand-in for the Paytm PG SDK (billing; not served). The payment service cannot be reached, so
// every transaction answers unpaid: a failed transaction (STATUS "TXN_FAILURE"), never a paid one.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** The client certificate (null from the app) is not used by the stand-in. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * Answers, on the main thread, with a failed transaction for the initialised order: the
     * order id, amount, merchant id and checksum are those of the order; no money moved.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order == null ? new HashMap<String, String>() : order.getRequestParamMap();
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "501");
        response.putString("RESPMSG", "Payment failed");
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("MID", params.get("MID"));
        response.putString("CHECKSUMHASH", params.get("CHECKSUMHASH"));
        response.putString("CURRENCY", "INR");
        response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        response.putString("TXNID", "");
        response.putString("BANKTXNID", "");
        response.putString("BANKNAME", "");
        response.putString("PAYMENTMODE", "");
        response.putString("GATEWAYNAME", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
