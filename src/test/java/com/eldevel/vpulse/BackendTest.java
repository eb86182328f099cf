/*
 * Sets up the Robolectric UI tests that share one HTTP back end per test class. The back end is
 * started from test-data.json on a port the system picks, and its address goes in the system
 * property that RetrofitClient reads on every getInstance call. The helpers sign in through the
 * real launcher screen and wait for network answers by alternating real sleeps with runs of the
 * main looper. Others start the activity that another activity asked for, and read TextView
 * contents.
 */
package com.eldevel.vpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevel.vpulse.activities.LoginActivity;
import com.eldevel.vpulse.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.HospitalBackend;

/** Runs the app against the back-end stand-in, started on a free port with the test data. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    static HttpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port. The data path is resolved against the test's
        // working directory.
        server = HospitalBackend.start(Paths.get("src/test/resources/test-data.json"), 0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop(0);
    }

    @Before
    public void pointAtBackend() {
        // Reset before every test, because some tests point the app at a closed port or at another
        // server. RetrofitClient rebuilds its client whenever the property changes.
        pointAt(server.getAddress().getPort());
    }

    static void pointAt(int port) {
        System.setProperty("vpulse.backend", "http://127.0.0.1:" + port + "/");
    }

    /** Lets the main thread run, and the clock move, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms of real time for network threads, then runs 100 ms of the main
        // looper's clock so posted callbacks and timers fire. The 400 rounds allow about 4 s real
        // and 40 s of looper time before the assert fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    static LoginActivity typeAndSignIn(String user, String password) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldevel.vpulse");
        // Confirms that the manifest's launcher is the login screen before the test drives it.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click only starts the sign-in call; the answer comes later, and signIn waits for it.
        login.findViewById(R.id.login).performClick();
        return login;
    }

    static MainActivity signIn() throws InterruptedException {
        LoginActivity login = typeAndSignIn("tester@hospital.test", "secret");
        // peek leaves the started intent queued, so open can take it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(login, MainActivity.class);
    }

    /** Starts the activity that the given one asked for, checking that it is of the given type. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from the recorded intent passes it the sender's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
