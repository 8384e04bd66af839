/*
 * Runs Splash under Robolectric against TestBackend and checks where it routes. A fresh install
 * goes to IntroActivity and a signed-in user to MainActivity. A failing server, a rooted build or
 * no network each end in a dialog with nothing started. runSplash advances the main looper three
 * seconds per poll inside waitFor until an activity has been started or a dialog shows. Network
 * and build conditions are set through Robolectric shadows before Splash is built.
 */
package com.ixmerex.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start screen Splash against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Runs Splash until the server has answered and, after its delay, it routed (a screen or a dialog). */
    private static Splash runSplash() throws Exception {
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestBackend.waitFor(() -> {
            // Each poll moves the main looper on by 3 s, so Splash's delayed routing can run. peek
            // leaves the intent in place for the test to take.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(splash).peekNextStartedActivity() != null || dialogMessage() != null;
        });
        return splash;
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing, so runSplash can test it against null.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void freshInstallStoresAddressesEncryptedAndOpensIntro() throws Exception {
        Backend b = TestBackend.start();
        Context c = RuntimeEnvironment.getApplication();
        Splash splash = runSplash();

        Preference p = new Preference(c);
        // Every stored address is built from b.base(), the backend's own base address, with its
        // own path.
        assertEquals(b.base() + "/api", p.getValue());
        assertEquals(b.base() + "/checksum", p.getPG());
        assertEquals(b.base() + "/subscription_checksum", p.getSubChecksumURL());
        assertEquals(b.base() + "/trans", p.getTrans());
        // The raw MyIp preference must not equal the plain API address, which shows that the value
        // is stored encrypted.
        assertNotEquals(b.base() + "/api", new SharedPreference("MyIp").getValue(c, "NewValue"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesHome() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "9100000001");
        Splash splash = runSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server fails every get_res (HTTP 500): Volley reports an error, as for a server that is down. */
    @Test
    public void serverFailingShowsConnectionDialog() throws Exception {
        Backend b = TestBackend.start();
        // The original handler is kept and restored in finally, so later tests on the same backend
        // get a working get_res.
        Backend.Handler getRes = b.handlers.get("get_res");
        final AtomicInteger asked = new AtomicInteger();
        b.handlers.put("get_res", r -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            // First waits until the server has been asked at least once, then lets the responses
            // settle. It then advances 3 s, so a delayed route would have happened if there were
            // one.
            TestBackend.waitFor(() -> asked.get() > 0);
            TestBackend.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals("Please Check Internet Connection...!!!", dialogMessage());
        } finally {
            b.handlers.put("get_res", getRes);
        }
    }

    @Test
    public void rootedDeviceIsRefused() throws Exception {
        TestBackend.start();
        // With the build tags set to test-keys, Splash must treat the device as rooted and show
        // its refusal.
        ShadowBuild.setTags("test-keys");
        Splash splash = runSplash();
        assertEquals("Root device found", dialogMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsConnectionDialog() throws Exception {
        TestBackend.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the mobile and the Wi-Fi network are reported as disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Splash splash = runSplash();
        assertEquals("Please Check Internet Connection...!!!", dialogMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deviceWithoutMobileRadioOpensIntroOverWifi() throws Exception {
        TestBackend.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry for TYPE_MOBILE stands for a device without that radio. Splash must cope
        // with it and open the intro over the connected Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Splash splash = runSplash();
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
