/*
 * A plain mutable bean with a public no-argument constructor and a getter and setter for each
 * field. Until a setter runs, each String field is null and expire and list_order are 0. No setter
 * checks its input, so a null from the server stays null and reaches the views. EarnAdapter and
 * BenefitsAdapter show name, disc and image, and copy eight fields into the detail screen's
 * extras. CouponAdapter shows name, description, promo_code and expiry.
 */
package com.ixmerex.android.DataModel;

/**
 * One listing row: an offer (Earn, benefits, must_have, offers tables) or a cashback store. The
 * values come from the server and go to DatabaseHelper; the lists read them back. image_url is
 * what an insert stores in the image column, image is what a query reads back from it. expire is
 * in Unix seconds and list_order a number, so both are stored as integers and compare as such.
 */
public class DataModel {

    /**
     * Copied into the "Id" extra when a benefits or earn row is tapped.
     */
    private String id;
    private String basename;
    private String url;
    /**
     * EarnAdapter prints income after "Earn ₹" when the stored status is "active", and
     * prime_user_income for any other status. Both stay text, so they show exactly as the server
     * sent them.
     */
    private String income;
    private String prime_user_income;
    private String instr;
    private String cp;
    private String name;
    private String image;
    private String image_url;
    /**
     * disc is the subtitle in the benefits and earn lists and goes out under the "Description"
     * extra. The description field further down is separate, and only CouponAdapter shows it.
     */
    private String disc;
    /**
     * A long, so a seconds count above 2,147,483,647 still fits. expiry further down is separate
     * free text, which CouponAdapter prints after "Valid till: ".
     */
    private long expire;
    private String promo_code;
    /**
     * Kept as an int so orders compare as numbers; compared as text, "10" would sort before "9".
     */
    private int list_order;
    private String top_app;
    private String youtube_link;
    private String store_name;
    private String cat;
    private String description;
    private String source;
    private String offer_id;
    private String link;
    private String details;
    private String expiry;
    private String commission;
    private String commission_type;
    private String main_cat;

    public DataModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBasename() {
        return basename;
    }

    public void setBasename(String basename) {
        this.basename = basename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPrime_user_income() {
        return prime_user_income;
    }

    public void setPrime_user_income(String prime_user_income) {
        this.prime_user_income = prime_user_income;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public int getList_order() {
        return list_order;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    /**
     * The lists read list_order back from the cursor as text; a blank or null value counts as 0.
     */
    public void setList_order(String list_order) {
        // trim() runs inside the try, so a null argument throws NullPointerException and lands in
        // the catch too.
        try {
            // For example, " 12 " gives 12, while "abc", "3.5" or "99999999999" (beyond the int
            // range) throw NumberFormatException.
            this.list_order = Integer.parseInt(list_order.trim());
        } catch (Exception e) {
            // After this, a failed parse and a real "0" both leave list_order at 0.
            this.list_order = 0;
        }
    }

    public String getTop_app() {
        return top_app;
    }

    public void setTop_app(String top_app) {
        this.top_app = top_app;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public String getMain_cat() {
        return main_cat;
    }

    public void setMain_cat(String main_cat) {
        this.main_cat = main_cat;
    }

}
