/*
 * Turns each Firebase data message into a system notification. onMessageReceived pulls the fields
 * from the data map and stores the url, encrypted, under preference file and key "URL", which
 * Preference.getURL reads back. It then calls createNotification, which builds the notification
 * and its tap intent and fetches img_url through Volley. Only when that bitmap arrives is the
 * notification posted, with the image as its big picture. The builder and NotificationManager are
 * fields shared across calls, and the image request uses a 5000000 ms initial timeout with
 * Volley's default retry count and backoff.
 */
package com.ixmerex.android.supportedClasses;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.ixmerex.android.NotificationActivity;
import com.ixmerex.android.R;
import com.ixmerex.android.Security.MCrypt;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmListenerService extends FirebaseMessagingService {

    /**
     * Rebuilt on each createNotification call.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception is swallowed. Encryption runs before the preference write and
        // createNotification, so a failure there leaves neither a stored url nor a notification.
        try {
            //Calling method to generate notification
            if (remoteMessage.getData().size() > 0) {


                MCrypt mCrypt = new MCrypt(getApplicationContext());

                String title = remoteMessage.getData().get("title");
                String name = remoteMessage.getData().get("name");
                String text = remoteMessage.getData().get("text");
                String img_url = remoteMessage.getData().get("img_url");
                String instr = remoteMessage.getData().get("instr");
                String url = remoteMessage.getData().get("url");
                // The url is passed through MCrypt.encrypt and turned into a string by bytesToHex
                // before storage; the notification itself still gets the plain url.
                String encodedUrl = MCrypt.bytesToHex(mCrypt.encrypt(url));
                String pogo = remoteMessage.getData().get("pogo");

                SharedPreferences sharedPreferences = getSharedPreferences("URL", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // apply() writes asynchronously, and each new message overwrites the url stored by
                // the one before it.
                editor.putString("URL", encodedUrl).apply();

                createNotification(title, name, text, img_url, instr, url, pogo);
            }
        } catch (Exception ignored) {
        }
    }

    public void createNotification(final String title, final String name, final String text, final String img_url, final String instr, final String url, final String pogo) {

        //assign notification manager
        if (notificationManager == null) {
            // The manager is looked up once and cached in the field for later messages.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Channel "0" is created only when it is absent, so its user-visible name is the title
            // of the message that created it; later titles do not rename it.
            if (notificationManager.getNotificationChannel("0") == null) {
                NotificationChannel mChannel = new NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH);

                // Configure the notification channel.
                mChannel.enableVibration(true);
                // The pattern starts after 100 ms, then alternates on and off: 200 on, 300 off,
                // 400 on, 500 off, 400 on, 300 off, 200 on, 400 off.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
            }

            builder = new NotificationCompat.Builder(this, "0");

            Intent notificationIntent = new Intent(this, NotificationActivity.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("name", name);
            notificationIntent.putExtra("text", text);
            notificationIntent.putExtra("img_url", img_url);
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("instr", instr);
            notificationIntent.putExtra("pogo", pogo);

            // If NotificationActivity is already on top, it gets the new intent through
            // onNewIntent instead of a second instance being stacked.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    //flag for only one screen at a time
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // All notifications use request code 0 with FLAG_UPDATE_CURRENT, so they share one
            // PendingIntent whose extras are replaced by the newest message's values.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(title);// required
            builder.setSmallIcon(R.drawable.ic_stat_logotransp).setContentText(text) // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setChannelId("0")
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        } else {
            // Below API 26 there are no channels, so the channel-less constructor is used and the
            // builder's HIGH priority stands in for channel importance.
            builder = new NotificationCompat.Builder(this);

            Intent notificationIntent = new Intent(this, NotificationActivity.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("name", name);
            notificationIntent.putExtra("text", text);
            notificationIntent.putExtra("img_url", img_url);
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("instr", instr);
            notificationIntent.putExtra("pogo", pogo);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(title).setSmallIcon(R.mipmap.logo_ixmerex_round).setContentText(text).setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setChannelId("0")
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        //This listener is used to handle network response; it keeps this message's builder, as
        //the field is replaced by the next message
        final NotificationCompat.Builder messageBuilder = builder;
        Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap images) {
                messageBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(images));
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = messageBuilder.build();
                // The fixed id 0 makes each new notification replace the one already shown instead
                // of adding another.
                notificationManager.notify(0, notification);
            }
        };


        //Error Listener to handle network error
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            // If the image fetch fails, nothing is posted for that message. The request below
            // passes 0 for the maximum width and height, so Volley decodes the bitmap at full
            // size, in RGB_565.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };


        //This request will fetch the image
        ImageRequest imageRequest = new ImageRequest(img_url, listener, 0, 0, null, Bitmap.Config.RGB_565, errorListener);

        //SET Request Timeout
        imageRequest.setRetryPolicy(new DefaultRetryPolicy(5000000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //this command is used to add request to the app's request queue
        AppController.getInstance().addToRequestQueue(imageRequest, "");
    }
}
