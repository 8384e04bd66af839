/*
 * Reads app values from several named preference files through SharedPreference. Many getters
 * decrypt the stored string with an MCrypt made by init() and trim the result. Others return the
 * stored text as it is, and getEncryType goes the other way and encrypts. Every exception is
 * swallowed, so callers get null or "", depending on each getter's starting value.
 */
package com.ixmerex.android.supportedClasses;

import android.content.Context;

import com.ixmerex.android.Security.MCrypt;

public class Preference {

    /**
     * A new MCrypt replaces this field on every init() call; any getter that encrypts or decrypts
     * must call init() first.
     */
    private MCrypt mcrypt;
    private Context context;

    public Preference(Context context) {

        this.context = context;
    }

    private void init() {

        mcrypt = new MCrypt(context);
    }

    /**
     * Decrypts key "NewValue" from file "MyIp" and trims it; the bytes become a String in the
     * platform default charset, and any failure returns null.
     */
    public String getValue() {
        init();
        String retVal = null;

        try {
            String value = new SharedPreference("MyIp").getValue(context, "NewValue");
            retVal = new String(mcrypt.decrypt(value));

            retVal = retVal.trim();
        } catch (Exception ignored) {
        }

        return retVal;

    }

    /**
     * Decrypted and trimmed "id" from file "api_key"; getEncryId returns the same stored text
     * without decrypting it.
     */
    public String getId() {
        init();
        String retVal = null;

        try {
            String apiKey = new SharedPreference("api_key").getValue(context, "id");
            retVal = new String(mcrypt.decrypt(apiKey));

            retVal = retVal.trim();
        } catch (Exception ignored) {
        }
        return retVal;

    }

    public String getEncryId() {

        String retVal = null;

        try {
            String apiKey = new SharedPreference("api_key").getValue(context, "id");
            retVal = apiKey;
        } catch (Exception ignored) {
        }

        return retVal;
    }

    /**
     * Decrypted and trimmed "TansIP" from file "MyIp", or null on failure.
     */
    public String getTrans() {
        init();
        String retVal = null;

        try {
            String value = new SharedPreference("MyIp").getValue(context, "TansIP");
            retVal = new String(mcrypt.decrypt(value));

            retVal = retVal.trim();
        } catch (Exception ignored) {
        }

        return retVal;
    }

    /**
     * Decrypted and trimmed "api_key" from file "api_key"; getEncryApiKey returns that stored text
     * undecrypted.
     */
    public String getApiKey() {
        init();
        String retVal = null;

        try {
            String apiKey = new SharedPreference("api_key").getValue(context, "api_key");
            retVal = new String(mcrypt.decrypt(apiKey));

            retVal = retVal.trim();
        } catch (Exception ignored) {
        }
        return retVal;

    }

    public String getEncryApiKey() {

        String retVal = null;

        try {
            String apiKey = new SharedPreference("api_key").getValue(context, "api_key");
            retVal = apiKey;
        } catch (Exception ignored) {
        }

        return retVal;
    }

    /**
     * Encrypts the value and converts the bytes with bytesToHex, the same form FcmListenerService
     * stores; returns null on failure.
     */
    public String getEncryType(String value) {
        init();
        String retVal = null;

        try {
            retVal = MCrypt.bytesToHex(mcrypt.encrypt(value));
        } catch (Exception ignored) {
        }

        return retVal;
    }


    /**
     * Starts from "" and skips trim, so a failure gives "" and any whitespace left after
     * decryption is kept.
     */
    public String getPG() {

        String retVal = "";
        init();
        String value;

        try {

            value = new SharedPreference("MyIp").getValue(context, "PG");

            retVal = new String(mcrypt.decrypt(value));
        } catch (Exception ignored) {
        }

        return retVal;

    }


    /**
     * Decrypted and trimmed "account_id", or "" when decryption fails.
     */
    public String getAccountId() {

        String retVal = "";
        init();
        String value;

        try {

            value = new SharedPreference("api_key").getValue(context, "account_id");

            retVal = new String(mcrypt.decrypt(value));

            retVal = retVal.trim();

        } catch (Exception ignored) {
        }

        return retVal;

    }

    /**
     * Returns the stored number as it is; SharedPreference yields "" when no number was saved.
     */
    public String getMobileNumber() {

        String retVal = "";
        init();
        String value;

        try {

            value = new SharedPreference("MOBILE_NUMBER").getValue(context, "MOBILE_NUMBER");

            retVal = value;

        } catch (Exception ignored) {
        }

        return retVal;

    }

    /**
     * A plain read with no try block; returns "" when the key is absent.
     */
    public String getUserStatus() {

        return new SharedPreference("USER_STATUS").getValue(context, "RESULT");

    }

    public String getRateUs() {

        return new SharedPreference("RateUS").getValue(context, "rateus");

    }


    public String getReferralId() {

        return new SharedPreference("MySharedPrefs").getValue(context, "REF_ID");
    }


    public String getReferralIncome() {

        return new SharedPreference("MySharedPrefs").getValue(context, "REF_INCOME");
    }

    public String getSubChecksumURL() {

        String retVal = "";
        init();
        String value;

        try {

            value = new SharedPreference("MyIp").getValue(context, "SubChecksumURL");

            retVal = new String(mcrypt.decrypt(value));

            retVal = retVal.trim();

        } catch (Exception ignored) {
        }

        return retVal;

    }

    /**
     * Reads what FcmListenerService writes under file and key "URL" (the message url after encrypt
     * and bytesToHex) and decrypts it; the result is not trimmed and is null on failure.
     */
    public String getURL() {

        String retVal = null;
        init();
        String value;

        try {

            value = new SharedPreference("URL").getValue(context, "URL");

            retVal = new String(mcrypt.decrypt(value));

        } catch (Exception ignored) {
        }

        return retVal;
    }


    /**
     * False when the flag was never saved.
     */
    public Boolean getYoutubeSkip() {

        return new SharedPreference("IS_SKIP").getValueBoolean(context, "IS_SKIP");

    }


    public String getSender() {

        String value = "";
        init();

        try {

            value = new SharedPreference("SENDER").getValue(context, "SENDER");

        } catch (Exception ignored) {
        }

        return value;

    }

    public Boolean getPreventPopup() {

        return new SharedPreference("PREVENT_POPUP").getValueBoolean(context, "IS_SELECTED");

    }


    /**
     * Returns the stored "EN_ID" text undecrypted; "" when the key is absent.
     */
    public String getiivv() {

        String value = null;

        try {

            value = new SharedPreference("ENCRYPT_VALUE").getValue(context, "EN_ID");

        } catch (Exception ignored) {
        }
        return value;
    }


    /**
     * Returns the stored "EN_KEY" text undecrypted; "" when the key is absent.
     */
    public String getiivvkey() {

        String value = null;

        try {

            value = new SharedPreference("ENCRYPT_VALUE").getValue(context, "EN_KEY");

        } catch (Exception ignored) {
        }

        return value;
    }


}
