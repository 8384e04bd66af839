/*
 * Stand-in for the app's backend server, which can't be had (see Backend): its request types for
 * the wallet, the recharges, the plans and the order history.
 * <p>
 * A wallet entry (User.walletHistory) is a Map with "app_name", "event", "amount" (credit
 * positive, debit negative), "date" (Unix seconds) and "status"; a credit may carry "expiry"
 * (Unix seconds): once past, balance_expire (and every balance read) takes what is left of it
 * off the wallet and marks it "Expired".
 * <p>
 * Payment: "/checksum" signs the order's fields (SHA-256 over the sorted fields and a server
 * secret) and remembers the order; recharge_order_place accepts only a paid transaction
 * (STATUS "TXN_SUCCESS") of such an order with its checksum and amount, which then pays one
 * sim_recharge/dth_recharge in mode "payment_gateway". Mode "user_wallet" debits the wallet.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class MoneyApi {
    private static final String SECRET = "stand-in-merchant-key";

    static void register(final Backend b) {
        // ORDER_ID -> the fields that "/checksum" signed, with their CHECKSUMHASH.
        final Map<String, Map<String, String>> signed = new ConcurrentHashMap<>();

        b.handlers.put("balance_expire", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                return "Expired credit removed: Rs." + money(expire(u));
            }
        });

        b.handlers.put("get_user_balance", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                expire(u);
                Map<String, Object> res = new LinkedHashMap<>();
                synchronized (u) {
                    res.put("balance", money(u.wallet));
                }
                return res;
            }
        });

        b.handlers.put("get_wallet_history", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                List<Map<String, Object>> list;
                synchronized (u) {
                    list = new ArrayList<>(u.walletHistory);
                }
                if (list.isEmpty()) {
                    throw new Backend.Refused("Your wallet has no history yet");
                }
                Collections.reverse(list);
                return list;
            }
        });

        b.handlers.put("check_root_user", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                if ("true".equals(r.plain("isroot").trim())) {
                    throw new Backend.Refused("This service is not available on a rooted device");
                }
                return "ok";
            }
        });

        b.handlers.put("paytm_transfer", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                expire(u);
                synchronized (u) {
                    if (u.wallet <= 0) {
                        throw new Backend.Refused("Your wallet balance is Rs.0, there is nothing to transfer");
                    }
                    double amount = u.wallet;
                    u.wallet = 0;
                    u.walletHistory.add(entry("Paytm", "Transferred to Paytm", -amount, "Transfer requested"));
                    return "Rs." + money(amount) + " will be transferred to your Paytm account within 24 hours";
                }
            }
        });

        b.handlers.put("check_try", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                expire(u);
                synchronized (u) {
                    if (u.wallet <= 0 && u.startedOffers.isEmpty() && u.doneOffers.isEmpty()) {
                        throw new Backend.Refused("You haven't tried any offer yet. Try an offer to earn wallet cash for your recharge");
                    }
                    Map<String, Object> res = new LinkedHashMap<>();
                    res.put("balance", (int) Math.floor(u.wallet));
                    return res;
                }
            }
        });

        b.handlers.put("/checksum", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                TreeMap<String, String> fields = new TreeMap<>(r.p);
                fields.remove("CHECKSUMHASH");
                String orderId = r.get("ORDER_ID");
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("ORDER_ID", orderId);
                if (orderId.isEmpty() || r.get("TXN_AMOUNT").isEmpty()) {
                    res.put("CHECKSUMHASH", "");
                    res.put("payt_STATUS", "2");
                    return new Backend.Raw(res);
                }
                String hash = checksum(fields);
                fields.put("CHECKSUMHASH", hash);
                signed.put(orderId, fields);
                res.put("CHECKSUMHASH", hash);
                res.put("payt_STATUS", "1");
                return new Backend.Raw(res);
            }
        });

        b.handlers.put("recharge_order_place", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String orderId = r.get("ORDERID");
                if (!"TXN_SUCCESS".equals(r.get("STATUS"))) {
                    String why = r.get("RESPMSG").isEmpty() ? "Payment not completed" : r.get("RESPMSG");
                    throw new Backend.Refused(why + ": no recharge was made");
                }
                Map<String, String> order = signed.get(orderId);
                if (order == null || !order.get("CHECKSUMHASH").equals(r.get("CHECKSUMHASH"))
                        || amount(order.get("TXN_AMOUNT")) != amount(r.get("TXNAMOUNT"))) {
                    throw new Backend.Refused("Payment could not be verified: no recharge was made");
                }
                signed.remove(orderId);
                synchronized (u) {
                    paidOrders(u).put(orderId, amount(r.get("TXNAMOUNT")));
                }
                return "Payment received";
            }
        });

        b.handlers.put("sim_recharge", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String mobile = r.get("mobile").trim();
                if (!mobile.matches("[0-9]{10}")) {
                    throw new Backend.Refused("Please enter a valid 10 digit mobile number");
                }
                return recharge(u, r, "Mobile", mobile, 1);
            }
        });

        b.handlers.put("dth_recharge", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String custId = r.get("custid").trim();
                if (custId.isEmpty()) {
                    throw new Backend.Refused("Please enter the subscriber id");
                }
                return recharge(u, r, "DTH", custId, 50);
            }
        });

        b.handlers.put("get_plans", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                r.user();
                String operator = r.get("operator").trim();
                String circle = r.get("circle").trim();
                List<Map<String, String>> plans = new ArrayList<>();
                JsonElement all = b.section("plans");
                if (all != null && all.isJsonArray()) {
                    for (JsonElement e : (JsonArray) all) {
                        JsonObject p = e.getAsJsonObject();
                        String c = p.get("circle").getAsString();
                        if (p.get("operator").getAsString().equalsIgnoreCase(operator)
                                && (c.equals("All") || c.equalsIgnoreCase(circle))) {
                            Map<String, String> plan = new LinkedHashMap<>();
                            for (String k : new String[]{"amount", "plan_type", "remark", "talktime", "validity"}) {
                                plan.put(k, p.get(k).getAsString());
                            }
                            plans.add(plan);
                        }
                    }
                }
                if (plans.isEmpty()) {
                    throw new Backend.Refused("No plans found for " + operator + " in " + circle);
                }
                return plans;
            }
        });

        b.handlers.put("get_order_history", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                List<Map<String, Object>> list = new ArrayList<>();
                synchronized (u.orders) {
                    for (Map<String, Object> o : u.orders) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        for (String k : new String[]{"offer_name", "date", "complete_offer", "status", "image", "app_count"}) {
                            row.put(k, o.get(k) == null ? "" : String.valueOf(o.get(k)));
                        }
                        list.add(row);
                    }
                }
                Collections.reverse(list);
                return list;
            }
        });
    }

    /**
     * One recharge paid from the wallet (mode user_wallet) or by a paid order (payment_gateway,
     * with the wallet's share when check is "true"); kept in the user's recharges.
     */
    private static Object recharge(Backend.User u, Backend.Req r, String kind, String number, int minimum)
            throws Backend.Refused {
        String operator = r.get("operator_name").trim();
        double amount = amount(r.get("amount"));
        if (operator.isEmpty() || "null".equals(operator)) {
            throw new Backend.Refused("Please select the operator");
        }
        if (amount < minimum || amount <= 0) {
            throw new Backend.Refused(minimum > 1 ? "Amount must be at least Rs." + minimum : "Please enter a valid amount");
        }
        String mode = r.get("mode");
        boolean useWallet = "true".equals(r.get("check"));
        synchronized (u) {
            double fromWallet;
            String orderId = r.get("client_order_id");
            if ("user_wallet".equals(mode)) {
                if (!useWallet || u.wallet < amount) {
                    throw new Backend.Refused("Your wallet balance is not enough for this recharge");
                }
                fromWallet = amount;
            } else if ("payment_gateway".equals(mode)) {
                Double paid = paidOrders(u).get(orderId);
                if (paid == null) {
                    throw new Backend.Refused("No payment received for this order: no recharge was made");
                }
                fromWallet = useWallet ? Math.min(Math.max(u.wallet, 0), amount(r.get("balance"))) : 0;
                if (paid + fromWallet < amount - 0.001) {
                    throw new Backend.Refused("The payment does not cover the recharge: no recharge was made");
                }
                fromWallet = Math.max(0, Math.min(fromWallet, amount - paid));
                paidOrders(u).remove(orderId);
            } else {
                throw new Backend.Refused("Unknown payment mode");
            }
            if (fromWallet > 0) {
                u.wallet -= fromWallet;
                u.walletHistory.add(entry(operator, kind + " recharge of " + number, -fromWallet, "Success"));
            }
            Map<String, Object> done = new LinkedHashMap<>();
            done.put("kind", kind);
            done.put("operator", operator);
            done.put("number", number);
            done.put("amount", money(amount));
            done.put("mode", mode);
            done.put("order_id", orderId);
            done.put("date", String.valueOf(System.currentTimeMillis() / 1000));
            done.put("status", "Success");
            u.recharges.add(done);
            return kind + " recharge of Rs." + money(amount) + " for " + number + " is done";
        }
    }

    /** Takes the rest of each credit whose expiry has passed off the wallet; returns the total. */
    static double expire(Backend.User u) {
        long now = System.currentTimeMillis() / 1000;
        double total = 0;
        synchronized (u) {
            List<Map<String, Object>> added = new ArrayList<>();
            for (Map<String, Object> e : u.walletHistory) {
                Object exp = e.get("expiry");
                if (exp == null || "Expired".equals(e.get("status"))) {
                    continue;
                }
                long expiry;
                try {
                    expiry = (long) Double.parseDouble(String.valueOf(exp));
                } catch (NumberFormatException ex) {
                    continue;
                }
                double credit = amount(String.valueOf(e.get("amount")));
                if (expiry > now || credit <= 0) {
                    continue;
                }
                double taken = Math.min(credit, Math.max(u.wallet, 0));
                u.wallet -= taken;
                total += taken;
                e.put("status", "Expired");
                if (taken > 0) {
                    added.add(entry(String.valueOf(e.get("app_name")), "Credit expired", -taken, "Expired"));
                }
            }
            u.walletHistory.addAll(added);
        }
        return total;
    }

    static Map<String, Object> entry(String appName, String event, double amount, String status) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("app_name", appName);
        e.put("event", event);
        e.put("amount", money(amount));
        e.put("date", String.valueOf(System.currentTimeMillis() / 1000));
        e.put("status", status);
        return e;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Double> paidOrders(Backend.User u) {
        Object m = u.extra.get("paid_orders");
        if (m == null) {
            m = new HashMap<String, Double>();
            u.extra.put("paid_orders", m);
        }
        return (Map<String, Double>) m;
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.2f", v);
    }

    /** The payment checksum (also of the premium subscription): SHA-256 over the sorted fields and the secret. */
    static String checksum(Map<String, String> sorted) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('|');
        }
        sb.append(SECRET);
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
