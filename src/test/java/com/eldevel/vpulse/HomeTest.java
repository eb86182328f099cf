/*
 * Checks the Home tab's five figures against the test data, first after sign-in and then as the
 * day spinner changes. It also checks that a swipe or 90 s of looper time reloads the figures to
 * the same values. Another test checks that leaving for Categories ends further failure logs. The
 * last checks that an unreachable back end shows the snackbar.
 */
package com.eldevel.vpulse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldevel.vpulse.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends BackendTest {

    /** In-patient total and count, out-patient count and total, sales total, once counted up. */
    static void assertFigures(Activity main, String... figures) throws InterruptedException {
        List<String> expected = Arrays.asList(figures);
        int[] ids = {R.id.iptotalvalue, R.id.iptotalcount, R.id.optotalcount, R.id.optotalvalue, R.id.salestotalvalue};
        // Figures arrive as each load answers, so this waits until all five match together.
        waitUntil(() -> texts(main, ids).equals(expected));
        assertEquals(expected, texts(main, ids));
    }

    @Test
    public void theDayWindowSwipeAndTimerReloadTheFigures() throws Exception {
        MainActivity main = signIn();
        assertFigures(main, "1200", "1", "1", "300", "150");
        Spinner spinner = main.findViewById(R.id.dayspinner);
        // Picking a different day-spinner position must reload all five figures, here from 1200 to
        // 7700 in-patient value.
        spinner.setSelection(3);
        assertFigures(main, "7700", "3", "3", "1200", "750");

        // A swipe with unchanged settings must bring back the same figures, so the test waits for
        // all bars to clear before comparing.
        refresh(main.findViewById(R.id.homerefreshLayout));
        waitUntilLoaded(main);
        assertFigures(main, "7700", "3", "3", "1200", "750");

        spinner.setSelection(2);
        assertFigures(main, "3700", "2", "3", "1200", "400");
        // Moving the looper 90 s ahead fires any timed reload, and the figures must still match
        // the position-2 values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        waitUntilLoaded(main);
        assertFigures(main, "3700", "2", "3", "1200", "400");
    }

    @Test
    public void leavingHomeEndsItsTimerAndLateFailures() throws Exception {
        MainActivity main = signIn();
        assertFigures(main, "1200", "1", "1", "300", "150");
        // The socket closes when the try ends, leaving a port with nothing listening, so every
        // later connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAt(closed.getLocalPort());
        }
        // The loads start as Home's view goes, and fail once it is gone.
        main.findViewById(R.id.navigation_categories).performClick();
        // The old layout object is still reachable after Home's view is removed, so the refresh
        // can be fired on it.
        refresh(main.findViewById(R.id.homerefreshLayout));
        waitUntil(() -> ShadowLog.getLogsForTag("Inpatient").size() == 1);
        // Another 90 s of looper time and a real pause give any timer or late callback the chance
        // to log again. Exactly one entry must remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("Inpatient").size());
    }

    /** Swipes Home's refresh layout. */
    private static void refresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Reads the library's private mListener field and calls onRefresh directly in place of a
        // swipe gesture. This depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Waits until the three loads have answered and their progress bars are gone. */
    private static void waitUntilLoaded(Activity main) throws InterruptedException {
        int[] bars = {R.id.iptotalprogress_bar, R.id.opcountprogress_bar, R.id.salestotalprogress_bar};
        waitUntil(() -> Arrays.stream(bars).allMatch(bar -> main.findViewById(bar).getVisibility() == View.GONE));
    }

    @Test
    public void anUnreachableBackEndShowsTheSnackbar() throws Exception {
        MainActivity main = signIn();
        assertFigures(main, "1200", "1", "1", "300", "150");
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAt(closed.getLocalPort());
        }
        ((Spinner) main.findViewById(R.id.dayspinner)).setSelection(1);
        waitUntil(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Something went wrong.",
                ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }
}
