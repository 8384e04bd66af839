/*
 * Stand-in for the app's backend server, which can't be had (see Backend): its request types: the
 * addresses (get_res), the cipher's iv/key (get_tnc, from stubs/data/tnc.json) and the login that
 * creates or finds the user of a mobile. A new user gets a referral code "IXM" + id; a login whose
 * referd_id names another user's code records that user's id in referredBy (refer and earn counts
 * the referrals from it).
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        b.handlers.put("get_res", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) {
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("ip", b.base() + "/api");
                res.put("checksum", b.base() + "/checksum");
                res.put("subscription_checksum", b.base() + "/subscription_checksum");
                res.put("tran_ip", b.base() + "/trans");
                return res;
            }
        });

        b.handlers.put("get_tnc", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) {
                JsonObject tnc = b.section("tnc").getAsJsonObject();
                Map<String, Object> values = new LinkedHashMap<>();
                values.put("iv", tnc.get("iv").getAsString());
                values.put("key1", tnc.get("key1").getAsString());
                List<Object> result = new ArrayList<>();
                result.add(values);
                return result;
            }
        });

        b.handlers.put("login", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                String mobile = r.plain("mobile").trim();
                if (!mobile.matches("\\+?[0-9]{6,15}")) {
                    throw new Backend.Refused("Invalid mobile number");
                }
                Backend.User u;
                boolean created = false;
                synchronized (b.users) {
                    u = null;
                    for (Backend.User x : b.users.values()) {
                        if (mobile.equals(x.mobile)) {
                            u = x;
                        }
                    }
                    if (u == null) {
                        u = new Backend.User();
                        u.id = String.valueOf(b.users.size() + 1);
                        u.apiKey = randomHex(12);
                        u.accountId = "AC" + (100000 + b.users.size() + 1);
                        u.mobile = mobile;
                        u.referralCode = "IXM" + u.id;
                        Backend.User referrer = null;
                        String code = r.get("referd_id").trim();
                        for (Backend.User x : b.users.values()) {
                            if (!code.isEmpty() && code.equalsIgnoreCase(x.referralCode)) {
                                referrer = x;
                            }
                        }
                        if (referrer != null) {
                            u.referredBy = referrer.id;
                        }
                        b.users.put(u.id, u);
                        created = true;
                    }
                }
                u.fbToken = r.get("access_token");
                if (!r.get("email").isEmpty()) {
                    u.email = r.get("email");
                }
                if (!r.get("state").isEmpty()) {
                    u.state = r.get("state");
                }
                u.extra.put("fb_ac_id", r.get("fb_ac_id"));
                u.extra.put("root", r.get("root"));

                Map<String, Object> res = new LinkedHashMap<>();
                res.put("api_key", u.apiKey);
                res.put("id", u.id);
                res.put("account_id", u.accountId);
                res.put("is_user", created ? "new" : "old");
                return res;
            }
        });
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
