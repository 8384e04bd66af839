/*
 * Stand-in for the app's backend server, which can't be had (see Backend): its request types for
 * the home screen: the offers of the four lists (stubs/data/offers.json: earn, benefits, must_have,
 * offers; an offer the user has done is no longer sent, and a done Earn offer is credited to the
 * wallet), the cashback stores (stubs/data/stores.json), the user's status and details, the
 * installed apps, the done and started offers, and the links of stubs/data/links.json. Image paths
 * of the catalogue ("/img/offer.png?name=...") are answered with this server's address.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    static final String OFFER_IMAGE = "/img/offer.png";
    static final String[] LISTS = {"earn", "benefits", "must_have", "offers"};

    static void register(final Backend b) {
        b.handlers.put("get_offers", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                Map<String, Object> lists = new LinkedHashMap<>();
                for (String list : LISTS) {
                    List<JsonObject> offers = new ArrayList<>();
                    for (JsonObject o : offers(b, list)) {
                        if (!u.doneOffers.contains(o.get("id").getAsString())) {
                            offers.add(withImage(b, o));
                        }
                    }
                    lists.put(list, offers);
                }
                return lists;
            }
        });

        b.handlers.put("get_shops", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                List<JsonObject> stores = new ArrayList<>();
                for (JsonElement e : b.section("stores").getAsJsonArray()) {
                    stores.add(withImage(b, e.getAsJsonObject()));
                }
                return stores;
            }
        });

        b.handlers.put("user_status", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                return r.user().status;
            }
        });

        b.handlers.put("user_detail", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("mobile", u.mobile);
                detail.put("email", u.email);
                detail.put("state", u.state == null ? "" : u.state);
                detail.put("points", String.valueOf(u.points));
                return detail;
            }
        });

        b.handlers.put("app_list", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                List<String> apps = new ArrayList<>();
                for (String app : r.get("apps").split(",")) {
                    if (!app.trim().isEmpty()) {
                        apps.add(app.trim());
                    }
                }
                u.extra.put("apps", apps);
                return apps.size();
            }
        });

        b.handlers.put("earn_done", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                synchronized (u.doneOffers) {
                    return new ArrayList<>(u.doneOffers);
                }
            }
        });

        // The offers of one list whose app is now on the device: those the user started are done.
        // An Earn offer, once done, puts its amount for the user's status in the wallet.
        b.handlers.put("earn_status", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String list = r.get("list").toLowerCase();
                if (!Arrays.asList(LISTS).contains(list)) {
                    throw new Backend.Refused("Unknown list");
                }
                List<String> done = new ArrayList<>();
                for (String id : r.get("ids").split(",")) {
                    if (u.startedOffers.contains(id.trim())) {
                        boolean first;
                        synchronized (u.doneOffers) {
                            first = u.doneOffers.add(id.trim());
                        }
                        if (first && list.equals("earn")) {
                            credit(b, u, id.trim());
                        }
                        done.add(id.trim());
                    }
                }
                return done;
            }
        });

        // The ids each list still offers the user.
        b.handlers.put("offer_status", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                Map<String, Object> lists = new LinkedHashMap<>();
                for (String list : LISTS) {
                    List<String> ids = new ArrayList<>();
                    for (JsonObject o : offers(b, list)) {
                        String id = o.get("id").getAsString();
                        if (!u.doneOffers.contains(id)) {
                            ids.add(id);
                        }
                    }
                    lists.put(list, ids);
                }
                return lists;
            }
        });

        b.handlers.put("get_link", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                JsonElement link = b.section("links").getAsJsonObject().get(r.get("name"));
                if (link == null) {
                    throw new Backend.Refused("No such link");
                }
                return link;
            }
        });

        b.handlers.put(OFFER_IMAGE, new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                return Backend.png(48, 48, r.get("name").hashCode() & 0xFFFFFF);
            }
        });
    }

    private static List<JsonObject> offers(Backend b, String list) {
        List<JsonObject> offers = new ArrayList<>();
        JsonArray all = b.section("offers").getAsJsonObject().getAsJsonArray(list);
        for (JsonElement e : all) {
            offers.add(e.getAsJsonObject());
        }
        return offers;
    }

    private static void credit(Backend b, Backend.User u, String offerId) {
        for (JsonObject o : offers(b, "earn")) {
            if (o.get("id").getAsString().equals(offerId)) {
                synchronized (u) {
                    double amount = o.get("active".equals(u.status) ? "income" : "prime_user_income").getAsDouble();
                    u.wallet += amount;
                    u.walletHistory.add(MoneyApi.entry(o.get("name").getAsString(), "Offer completed", amount, "Success"));
                }
            }
        }
    }

    private static JsonObject withImage(Backend b, JsonObject o) {
        JsonObject copy = o.deepCopy();
        String image = copy.get("image").getAsString();
        if (image.startsWith("/")) {
            copy.addProperty("image", b.base() + image);
        }
        return copy;
    }
}
