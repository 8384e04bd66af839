package com.ixmerex.android.viewmodel;

import android.content.Context;

import com.ixmerex.android.supportedClasses.CommomUtil;
import com.ixmerex.android.supportedClasses.Preference;

/**
 * Actions of the earn offer detail screen: share, and the start of an offer sent to the server.
 */
public class EarnViewModel {

    private Context context;
    private Preference preference;

    public EarnViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    public void shareItWithFriends(String offerName, String link) {
        new CommomUtil(context).shareItWithFriends(offerName, link);
    }

    /**
     * Posts the start of the offer (earn_start, encrypted) to the transaction URL, as the other
     * detail screens do through ListDescViewModel.
     */
    public void sendingRequest(String offerID) {
        new ListDescViewModel(context).SendingRequest(preference.getTrans(), offerID, preference.getId(), preference.getApiKey());
    }
}
