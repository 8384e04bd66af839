/*
 * Stand-in for the app's backend server, which can't be had (see Backend): its request types for
 * SAN points, premium and refer-and-earn. Catalogue: stubs/data/sanpoints.json (daily amount per
 * status, offer id, validity), premium.json (plan amounts, benefits), referral.json (income per
 * friend, terms).
 * <p>
 * SAN points: one cashing a day (User.lastCashDate, the server's date), worth the daily amount of
 * the user's status, added to User.points and to User.pointsHistory. A history entry is a Map
 * with "app_name", "status", "Message", "app_income" (points), "date" and "exp_date" (Unix
 * seconds). The point total travels encrypted (get_points), as does the cashing link
 * (get_offer_info); check_root_user is MoneyApi's.
 * <p>
 * Premium: "/subscription_checksum" signs a subscription order whose amount is the plan's;
 * premium_subscription accepts only a paid transaction (STATUS "TXN_SUCCESS") of such an order,
 * which sets User.status to "premium"; cancel_premium sets it back to "active".
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class RewardsApi {
    private static final long DAY = 24L * 60 * 60;

    static void register(final Backend b) {
        // ORDER_ID -> the fields that "/subscription_checksum" signed, with plan and CHECKSUMHASH.
        final Map<String, Map<String, String>> signed = new ConcurrentHashMap<>();

        b.handlers.put("check_san_points", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                JsonObject san = b.section("sanpoints").getAsJsonObject();
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("prime_san_points", san.get("prime_san_points").getAsString());
                res.put("active_san_points", san.get("active_san_points").getAsString());
                return res;
            }
        });

        b.handlers.put("get_points", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("totalPoints", b.enc(String.valueOf(u.points)));
                return res;
            }
        });

        b.handlers.put("get_offer_info", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                if (!b.section("sanpoints").getAsJsonObject().get("offer_id").getAsString().equals(r.plain("offer_id"))) {
                    throw new Backend.Refused("Unknown offer");
                }
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("id", u.id);
                res.put("api_key", u.apiKey);
                res.put("link", b.enc(b.base() + "/points"));
                return res;
            }
        });

        b.handlers.put("cash_points", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                if (!"/points".equals(r.path)) {
                    throw new Backend.Refused("Unknown request");
                }
                JsonObject san = b.section("sanpoints").getAsJsonObject();
                String today = LocalDate.now().toString();
                synchronized (u) {
                    if (today.equals(u.lastCashDate)) {
                        throw new Backend.Refused("You have already collected today's SAN Points. Come back tomorrow!");
                    }
                    int points = san.get("active".equals(u.status) ? "active_san_points" : "prime_san_points").getAsInt();
                    long now = System.currentTimeMillis() / 1000;
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("app_name", "Ixmerex");
                    e.put("status", "Credited");
                    e.put("Message", "Daily SAN Points");
                    e.put("app_income", String.valueOf(points));
                    e.put("date", String.valueOf(now));
                    e.put("exp_date", String.valueOf(now + san.get("validity_days").getAsLong() * DAY));
                    u.pointsHistory.add(e);
                    u.points += points;
                    u.lastCashDate = today;
                    return "Congratulations! " + points + " SAN Points have been added. You now have " + u.points + " SAN Points.";
                }
            }
        });

        b.handlers.put("get_sanpoint_history", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                List<Object> list = new ArrayList<>();
                synchronized (u) {
                    for (Map<String, Object> e : u.pointsHistory) {
                        list.add(0, e);
                    }
                }
                return list;
            }
        });

        b.handlers.put("get_premium_benefits", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                List<Object> list = new ArrayList<>();
                for (JsonElement e : b.section("premium").getAsJsonObject().getAsJsonArray("benefits")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("benefit", e.getAsString());
                    list.add(row);
                }
                return list;
            }
        });

        b.handlers.put("get_premium_setting", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                int monthly = planAmount(b, "MONTHLY");
                int annual = planAmount(b, "ANUALY");
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("monthly_amount", String.valueOf(monthly));
                res.put("annual_amount", String.valueOf(annual));
                res.put("discount", String.valueOf(Math.round(100.0 * (12 * monthly - annual) / (12 * monthly))));
                return res;
            }
        });

        b.handlers.put("get_premium_link_message", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("link", b.base() + "/premium_banner.png");
                res.put("message", b.section("premium").getAsJsonObject().get("message").getAsString());
                return res;
            }
        });

        b.handlers.put("/premium_banner.png", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                return Backend.png(240, 80, 0xFFC107);
            }
        });

        b.handlers.put("get_premium_membership", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                if ("active".equals(u.status)) {
                    throw new Backend.Refused("You are not a premium member");
                }
                Object until = u.extra.get("premium_until");
                if (until == null) {
                    return "You are a Star member.";
                }
                String plan = "MONTHLY".equals(u.extra.get("premium_plan")) ? "monthly" : "annual";
                return "Your " + plan + " Star membership is valid till "
                        + new SimpleDateFormat("dd/MM/yyyy").format(new Date((Long) until * 1000)) + ".";
            }
        });

        b.handlers.put("/subscription_checksum", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                TreeMap<String, String> fields = new TreeMap<>(r.p);
                for (String k : new String[]{"CHECKSUMHASH", "id", "api_key", "plan", "type"}) {
                    fields.remove(k);
                }
                String orderId = r.get("ORDER_ID");
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("ORDER_ID", orderId);
                String plan = r.get("plan");
                boolean known = "MONTHLY".equals(plan) || "ANUALY".equals(plan);
                if (orderId.isEmpty() || !known || amount(r.get("TXN_AMOUNT")) != planAmount(b, plan)) {
                    res.put("CHECKSUMHASH", "");
                    res.put("payt_STATUS", "2");
                    return new Backend.Raw(res);
                }
                String hash = MoneyApi.checksum(fields);
                fields.put("CHECKSUMHASH", hash);
                fields.put("plan", plan);
                fields.put("user", u.id);
                signed.put(orderId, fields);
                res.put("CHECKSUMHASH", hash);
                res.put("payt_STATUS", "1");
                return new Backend.Raw(res);
            }
        });

        b.handlers.put("premium_subscription", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                if (!"TXN_SUCCESS".equals(r.get("STATUS"))) {
                    String why = r.get("RESPMSG").isEmpty() ? "Payment not completed" : r.get("RESPMSG");
                    throw new Backend.Refused(why + ": you are still an ordinary member");
                }
                String orderId = r.get("ORDERID");
                Map<String, String> order = signed.get(orderId);
                if (order == null || !u.id.equals(order.get("user"))
                        || !order.get("CHECKSUMHASH").equals(r.get("CHECKSUMHASH"))
                        || amount(order.get("TXN_AMOUNT")) != amount(r.get("TXNAMOUNT"))) {
                    throw new Backend.Refused("Payment could not be verified: you are still an ordinary member");
                }
                signed.remove(orderId);
                synchronized (u) {
                    u.status = "premium";
                    u.extra.put("premium_plan", order.get("plan"));
                    long days = "MONTHLY".equals(order.get("plan")) ? 30 : 365;
                    u.extra.put("premium_until", System.currentTimeMillis() / 1000 + days * DAY);
                }
                return u.status;
            }
        });

        b.handlers.put("cancel_premium", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                synchronized (u) {
                    if ("active".equals(u.status)) {
                        throw new Backend.Refused("You are not a premium member");
                    }
                    u.status = "active";
                    u.extra.remove("premium_plan");
                    u.extra.remove("premium_until");
                }
                return "Your premium membership has been cancelled. You are an ordinary member again.";
            }
        });

        b.handlers.put("get_referral_code", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("referral_code", u.referralCode);
                return res;
            }
        });

        b.handlers.put("get_referral_income", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                int count = 0;
                for (Backend.User x : b.users.values()) {
                    if (u.id.equals(x.referredBy)) {
                        count++;
                    }
                }
                int per = b.section("referral").getAsJsonObject().get("income_per_referral").getAsInt();
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("income", String.valueOf(count * per));
                res.put("count", String.valueOf(count));
                return res;
            }
        });

        b.handlers.put("get_referral_tnc", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                return b.section("referral").getAsJsonObject().get("terms").getAsString();
            }
        });
    }

    private static int planAmount(Backend b, String plan) {
        return b.section("premium").getAsJsonObject().get("MONTHLY".equals(plan) ? "monthly_amount" : "annual_amount").getAsInt();
    }

    private static double amount(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
