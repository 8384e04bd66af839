/*
 * Stand-in for the app's backend server, which can't be had (see Backend): its request types for
 * the offer screens: the start of an offer (earn_start, sent encrypted on the transaction address
 * by the detail screens; kept in the user's startedOffers), an order for installs from the buy
 * screen (place_order; kept in the user's orders, which get_order_history lists) and the coupons of
 * a store (get_coupons, from stubs/data/coupons.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OfferApi {
    static void register(final Backend b) {
        b.handlers.put("earn_start", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String offerId = r.plain("offer_id").trim();
                if (offerId.isEmpty()) {
                    throw new Backend.Refused("No offer given");
                }
                synchronized (u.startedOffers) {
                    u.startedOffers.add(offerId);
                }
                return "Offer started";
            }
        });

        b.handlers.put("place_order", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String name = r.get("offer_name").trim();
                String count = r.get("app_count").trim();
                String referral = r.get("referral").trim();
                if (name.isEmpty() || !count.matches("[0-9]+")) {
                    throw new Backend.Refused("Please choose the offer and the number of installs");
                }
                if (referral.isEmpty()) {
                    throw new Backend.Refused("Please enter your referral code or link");
                }
                // The keys the order history reads (DataModel/Order.kt); date in Unix seconds.
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("offer_name", name);
                order.put("date", String.valueOf(System.currentTimeMillis() / 1000));
                order.put("complete_offer", "0");
                order.put("status", "Pending");
                order.put("image", r.get("image"));
                order.put("app_count", count);
                order.put("referral", referral);
                synchronized (u.orders) {
                    u.orders.add(order);
                }
                return "Your order for " + count + " installs of " + name + " is placed.";
            }
        });

        b.handlers.put("get_coupons", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                String storeId = r.get("store_id").trim();
                List<JsonObject> coupons = new ArrayList<>();
                JsonElement all = b.section("coupons");
                if (all != null && all.isJsonArray()) {
                    for (JsonElement e : (JsonArray) all) {
                        JsonObject c = e.getAsJsonObject();
                        if (c.has("store_id") && storeId.equals(c.get("store_id").getAsString())) {
                            coupons.add(c);
                        }
                    }
                }
                return coupons;
            }
        });
    }
}
