package com.ixmerex.android.DataModel;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Plain holder with every value kept as an unparsed string, including money and dates. The setters
 * only store the value; none calls setChanged or notifyObservers, so observers hear of no change
 * made through them.
 */
public class Wallet extends Observable {
    private String title, thumbnailUrl;
    private String year;
    private String rating;
    private String Walletmoney;
    private String Walletevent;
    private String Walletdate;
    private String WalletStatus;
    private String Walletapp_name;
    private String ExpDateSAN;
    private String SANmoney;
    private String SANevent;
    private String SANdate;
    private  String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getExpDateSAN() {
        return ExpDateSAN;
    }

    public void setExpDateSAN(String expDateSAN) {
        ExpDateSAN = expDateSAN;
    }

    public String getWalletStatus() {
        return WalletStatus;
    }

    public void setWalletStatus(String walletStatus) {
        WalletStatus = walletStatus;
    }

    public String getWalletapp_name() {
        return Walletapp_name;
    }

    public void setWalletapp_name(String walletapp_name) {
        Walletapp_name = walletapp_name;
    }

    public String getWalletmoney() {
        return Walletmoney;
    }

    public void setWalletmoney(String walletmoney) {
        Walletmoney = walletmoney;
    }

    public String getWalletevent() {
        return Walletevent;
    }

    public void setWalletevent(String walletevent) {
        Walletevent = walletevent;
    }

    public String getWalletdate() {
        return Walletdate;
    }

    public void setWalletdate(String walletdate) {
        Walletdate = walletdate;
    }

    public String getSANmoney() {
        return SANmoney;
    }

    public void setSANmoney(String SANmoney) {
        this.SANmoney = SANmoney;
    }

    public String getSANevent() {
        return SANevent;
    }

    public void setSANevent(String SANevent) {
        this.SANevent = SANevent;
    }

    public String getSANdate() {
        return SANdate;
    }

    public void setSANdate(String SANdate) {
        this.SANdate = SANdate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }


    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Wallet() {
    }

    /**
     * The name argument is stored as the title. Only title, thumbnail URL, year and rating are
     * set; the wallet, SAN and link fields stay null until their setters run.
     */
    public Wallet(String name, String thumbnailUrl, String year, String rating,
                  ArrayList<String> genre) {
        this.title = name;
        this.thumbnailUrl = thumbnailUrl;
        this.year = year;
        this.rating = rating;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

}
