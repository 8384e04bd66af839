/*
 * Feeds two push payloads straight into the FCM listener service and follows the second one from
 * notification to screen. message() builds the data map the service reads. Its img_url and pogo
 * both point at an image the test backend serves. The test then checks which stored URL holds the
 * latest link, the notification's title and picture, the Intent behind its tap, and what
 * NotificationActivity shows, loads and opens from that Intent.
 */
package com.ixmerex.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixmerex.android.supportedClasses.FcmListenerService;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: a push message posts a notification whose tap opens NotificationActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * text is the same in every message, while title, name, url and image vary. instr embeds the
     * name, so the HTML on the screen shows which message reached it.
     */
    private static Map<String, String> message(String title, String name, String url, String image) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("name", name);
        data.put("text", "Install and earn 20");
        data.put("img_url", image);
        data.put("instr", "<p>Install and open " + name + ".</p>");
        data.put("url", url);
        data.put("pogo", image);
        return data;
    }

    @Test
    public void aSecondPushMessageNotifiesAndItsTapOpensItsOwnMessageAndUrl() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestBackend.signIn(ctx, "9000017001");
        // The image comes from the backend's own base address, so real bytes load. Both the
        // notification picture and the screen image are expected to be 64 px wide.
        String image = TestBackend.start().base() + "/img/push.png";
        final ShadowNotificationManager nm =
                shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message("Travel offer", "Travel App", "https://travel.example.com/offer", image)));
        // Waits for the first notification before sending the second message.
        TestBackend.waitFor(() -> nm.size() == 1);
        service.onMessageReceived(new RemoteMessage(message("New offer", "Shopping App", "https://shop.example.com/offer", image)));
        // After the second message the two stores disagree. The URL key in SharedPreference must
        // not hold the new link, while Preference.getURL() must return it.
        String stored = new SharedPreference("URL").getValue(ctx, "URL");
        assertNotEquals("https://shop.example.com/offer", stored);
        assertEquals("https://shop.example.com/offer", new Preference(ctx).getURL());

        // The notification at index 0 must end up with the second title, so the test waits until
        // it does rather than counting notifications.
        TestBackend.waitFor(() -> "New offer".equals(nm.getNotification(0).extras.getString(Notification.EXTRA_TITLE)));
        Notification n = nm.getNotification(0);
        assertEquals(64, ((Bitmap) n.extras.get(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals("New offer", n.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent gives the Intent inside the content PendingIntent. The screen is then
        // launched with it, just as a tap would launch it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        TestBackend.settle();
        assertEquals("Shopping App", ((TextView) screen.findViewById(R.id.text_app_name)).getText().toString());
        assertEquals("<p>Install and open Shopping App.</p>",
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view_list_item)).getLastLoadDataWithBaseURL().data);
        ImageView picture = screen.findViewById(R.id.image_view_list_item);
        // Runs up to 100 rounds. Each round advances the main looper by 100 ms and sleeps 50 ms of
        // real time, and the loop stops once the image view holds a 64 px bitmap.
        for (int i = 0; i < 100 && width(picture.getDrawable()) != 64; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso's batch delay
            Thread.sleep(50);
        }
        assertEquals(64, width(picture.getDrawable()));
        // The ad container must hold exactly one child view.
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.native_ad_container)).getChildCount());

        // The install button opens the second message's url with ACTION_VIEW, not the first one's.
        screen.findViewById(R.id.btn_list_install).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://shop.example.com/offer", open.getDataString());
    }

    /**
     * Returns -1 for anything that is not a BitmapDrawable, null included, so the waiting loop
     * continues while the view holds no bitmap.
     */
    private static int width(Drawable d) {
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }
}
