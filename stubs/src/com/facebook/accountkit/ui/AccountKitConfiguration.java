// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): the settings passed
// to AccountKitActivity under AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION. The stand-in's
// screen, a phone login, needs none of them.
package com.facebook.accountkit.ui;

import java.io.Serializable;

public class AccountKitConfiguration implements Serializable {

    public static class AccountKitConfigurationBuilder {

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        }

        public AccountKitConfigurationBuilder setSMSWhitelist(String[] countryCodes) {
            return this;
        }

        public AccountKitConfigurationBuilder setUIManager(SkinManager uiManager) {
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration();
        }
    }
}
