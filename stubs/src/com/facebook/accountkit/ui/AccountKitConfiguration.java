// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the settings passed
// to AccountKitActivity under AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitConfiguration implements Parcelable {

    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;
    private final String[] smsWhitelist;
    private final int primaryColor;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType,
                                    String[] smsWhitelist, int primaryColor) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.smsWhitelist = smsWhitelist;
        this.primaryColor = primaryColor;
    }

    int getPrimaryColor() {
        return primaryColor;
    }

    public static class AccountKitConfigurationBuilder {

        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private String[] smsWhitelist;
        private SkinManager uiManager;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setSMSWhitelist(String[] countryCodes) {
            this.smsWhitelist = countryCodes;
            return this;
        }

        public AccountKitConfigurationBuilder setUIManager(SkinManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, smsWhitelist,
                    uiManager == null ? 0 : uiManager.getPrimaryColor());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginType.name());
        dest.writeString(responseType.name());
        dest.writeStringArray(smsWhitelist);
        dest.writeInt(primaryColor);
    }

    public static final Parcelable.Creator<AccountKitConfiguration> CREATOR =
            new Parcelable.Creator<AccountKitConfiguration>() {
                @Override
                public AccountKitConfiguration createFromParcel(Parcel in) {
                    return new AccountKitConfiguration(LoginType.valueOf(in.readString()),
                            AccountKitActivity.ResponseType.valueOf(in.readString()),
                            in.createStringArray(), in.readInt());
                }

                @Override
                public AccountKitConfiguration[] newArray(int size) {
                    return new AccountKitConfiguration[size];
                }
            };
}
