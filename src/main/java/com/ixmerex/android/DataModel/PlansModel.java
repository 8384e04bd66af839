package com.ixmerex.android.DataModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one plan; every field is a plain string and may be null.
 */
public class PlansModel  implements Parcelable {
    public String amount;
    public  String plan_type;
    public  String remark;
    public String talktime;
    public String validity;

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering either side shifts
     * values into the wrong fields.
     */
    public PlansModel(Parcel in) {
        amount = in.readString();
        plan_type = in.readString();
        remark = in.readString();
        talktime = in.readString();
        validity = in.readString();
    }

    public PlansModel() {

    }

    public static final Creator<PlansModel> CREATOR = new Creator<PlansModel>() {
        @Override
        public PlansModel createFromParcel(Parcel in) {
            return new PlansModel(in);
        }

        @Override
        public PlansModel[] newArray(int size) {
            return new PlansModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(plan_type);
        dest.writeString(remark);
        dest.writeString(talktime);
        dest.writeString(validity);
    }
}
