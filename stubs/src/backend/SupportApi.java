/*
 * Stand-in for the app's backend server, which can't be had (see Backend): its request types: the
 * FAQ (stubs/data/faq.json), support messages (kept in the user's support list) and the image that
 * push messages point at.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class SupportApi {
    /** Path of the picture a push message names as its image (img_url / pogo). */
    static final String PUSH_IMAGE = "/img/push.png";

    static void register(final Backend b) {
        b.handlers.put("get_faq", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) {
                return b.section("faq");
            }
        });

        b.handlers.put("send_support", new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                Backend.User u = r.user();
                String subject = r.get("subject").trim();
                String disc = r.get("disc").trim();
                if (subject.isEmpty() || disc.isEmpty()) {
                    throw new Backend.Refused("Please enter the subject and the description");
                }
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("subject", subject);
                message.put("disc", disc);
                message.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                synchronized (u.support) {
                    u.support.add(message);
                }
                return "Thank you. Your message has been sent; our team will reply to "
                        + (u.email == null ? "you" : u.email) + " soon.";
            }
        });

        b.handlers.put(PUSH_IMAGE, new Backend.Handler() {
            @Override
            public Object handle(Backend.Req r) throws Exception {
                return Backend.png(64, 32, 0x3F51B5);
            }
        });
    }
}
