// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the settings passed
// to AccountKitActivity under AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION. Of them the
// stand-in's screen uses the skin's colour.
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountKitConfiguration implements Parcelable {

    private final int primaryColor;

    private AccountKitConfiguration(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    int getPrimaryColor() {
        return primaryColor;
    }

    public static class AccountKitConfigurationBuilder {

        private SkinManager uiManager;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        }

        public AccountKitConfigurationBuilder setSMSWhitelist(String[] countryCodes) {
            return this;
        }

        public AccountKitConfigurationBuilder setUIManager(SkinManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(uiManager == null ? 0 : uiManager.getPrimaryColor());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(primaryColor);
    }

    public static final Parcelable.Creator<AccountKitConfiguration> CREATOR =
            new Parcelable.Creator<AccountKitConfiguration>() {
                @Override
                public AccountKitConfiguration createFromParcel(Parcel in) {
                    return new AccountKitConfiguration(in.readInt());
                }

                @Override
                public AccountKitConfiguration[] newArray(int size) {
                    return new AccountKitConfiguration[size];
                }
            };
}
