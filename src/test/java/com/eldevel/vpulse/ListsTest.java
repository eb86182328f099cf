/*
 * Drives Categories into the sales, in-patient and out-patient lists with one shared script. The
 * script counts the rows, narrows them with a query, clears it, opens the first row's detail,
 * leaves with Up, and then checks every detail field. A further test signs in on one server and
 * then loads each list from a second server started from the same data, where every load must be
 * refused.
 */
package com.eldevel.vpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldevel.vpulse.activities.InPatient_activity.InPatientList;
import com.eldevel.vpulse.activities.InPatient_activity.IpDetailed;
import com.eldevel.vpulse.activities.MainActivity;
import com.eldevel.vpulse.activities.OutPatient_activity.OpDetailed;
import com.eldevel.vpulse.activities.OutPatient_activity.OutPatientList;
import com.eldevel.vpulse.activities.SalesManagament_activity.SalesManagementDetailed;
import com.eldevel.vpulse.activities.SalesManagament_activity.SalesManagementList;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;

import backend.HospitalBackend;

/** Each Categories entry opens its list of the last 15 days; search, the row button and Up. */
public class ListsTest extends BackendTest {

    @Test
    public void salesListSearchesAndOpensABill() throws Exception {
        // The bill shown is Gina Vale's, not the searched row's, because openList clicks the first
        // row after the query is cleared.
        Activity list = openList(R.id.saleslist, SalesManagementList.class, R.id.sales_list_recyclerview, 2, "HUGO", R.id.saleDetailed);
        Activity bill = open(list, SalesManagementDetailed.class);
        assertEquals(Arrays.asList("Gina Vale", "B1", "150", "555-0001", LocalDate.now().toString(), "Cash", "clerk1"),
                texts(bill, R.id.dsalepatientName, R.id.dbillNo, R.id.damount, R.id.dmobileNo, R.id.ddate, R.id.dpaytype, R.id.dbilledby));
    }

    @Test
    public void inPatientListSearchesAndOpensAPatient() throws Exception {
        // "bob" keeps one of the two rows, but the row opened is the first of the full list, Alice
        // Stone.
        Activity list = openList(R.id.inpatientlist, InPatientList.class, R.id.ip_list_recyclerview, 2, "bob", R.id.inPatientDetailed);
        Activity patient = open(list, IpDetailed.class);
        assertEquals(Arrays.asList("U1", "IP-1", "Alice Stone", LocalDate.now().toString(), "-", "101", "Dr. A", "200", "1000"),
                texts(patient, R.id.dumr, R.id.dregId, R.id.dname, R.id.ddoa, R.id.ddod, R.id.droom, R.id.ddoctor, R.id.dadvance, R.id.dcost));
    }

    @Test
    public void outPatientListSearchesAndOpensAVisit() throws Exception {
        // Three visits; the opened row's join date is expected to be yesterday, compared in
        // LocalDate's ISO text form.
        Activity list = openList(R.id.outpatientlist, OutPatientList.class, R.id.op_list_recyclerview, 3, "Eve", R.id.outPatientDetailed);
        Activity visit = open(list, OpDetailed.class);
        assertEquals(Arrays.asList("U4", "OP-1", "Dan Reyes", LocalDate.now().minusDays(1).toString(), "Dr. C", "50", "300"),
                texts(visit, R.id.dumr, R.id.dregId, R.id.dname, R.id.ddoj, R.id.ddoctor, R.id.dadvance, R.id.dcost));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsEndsEachLoadWithTheSnackbar() throws Exception {
        MainActivity main = signIn();
        // A second server from the same file does not accept the token the first one issued, so
        // each list's load comes back refused.
        HttpServer restarted = HospitalBackend.start(Paths.get("src/test/resources/test-data.json"), 0);
        pointAt(restarted.getAddress().getPort());
        try {
            openRefusedList(main, R.id.saleslist, SalesManagementList.class);
            openRefusedList(main, R.id.inpatientlist, InPatientList.class);
            openRefusedList(main, R.id.outpatientlist, OutPatientList.class);
        } finally {
            restarted.stop(0);
        }
    }

    /**
     * Opens the entry's list, which the server refuses: the snackbar shows, the refresh ends and a
     * search then finds nothing to filter.
     */
    private static void openRefusedList(MainActivity main, int entry, Class<? extends Activity> type) throws InterruptedException {
        Activity list = openFromCategories(main, entry, type);
        waitUntil(() -> list.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // Even a refused load must have turned the refresh spinner off.
        assertFalse(find(list.getWindow().getDecorView(), SwipeRefreshLayout.class).isRefreshing());
        // No adapter was ever made, so this query must return without an error.
        find(list.getWindow().getDecorView(), SearchView.class).setQuery("a", false);
    }

    /**
     * Signs in, opens the list from Categories, checks its rows, that the query keeps one row and
     * clearing it brings all back, clicks the first row's button and closes the list with Up.
     */
    private static Activity openList(int entry, Class<? extends Activity> type, int rowsId, int rowCount,
                                     String query, int button) throws InterruptedException {
        Activity list = openFromCategories(signIn(), entry, type);
        RecyclerView rows = list.findViewById(rowsId);
        waitUntil(() -> rows.getChildCount() > 0);
        // getItemCount counts the adapter's rows, while getChildCount counts only the laid-out
        // views, so the test waits for the views first.
        assertEquals(rowCount, rows.getAdapter().getItemCount());

        SearchView search = find(list.getWindow().getDecorView(), SearchView.class);
        // Passing false only changes the text, so the listener filters straight away and the count
        // can be read at once.
        search.setQuery(query, false);
        assertEquals(1, rows.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(rowCount, rows.getAdapter().getItemCount());
        // The search re-set the adapter and removed the laid-out rows, so the test waits for them
        // to come back before clicking.
        waitUntil(() -> rows.getChildCount() > 0);

        rows.getChildAt(0).findViewById(button).performClick();
        // The detail's start was recorded before Up finishes the list, so the caller can still
        // open it afterwards.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        return list;
    }

    /** Goes to Categories and opens the entry's list. */
    private static Activity openFromCategories(MainActivity main, int entry, Class<? extends Activity> type)
            throws InterruptedException {
        main.findViewById(R.id.navigation_categories).performClick();
        // The fragment swap runs later on the main thread, so the entry may not exist right after
        // the click.
        waitUntil(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return open(main, type);
    }

    /**
     * Searches the view tree depth-first and returns the first view of the given type, or null. It
     * finds the toolbar's SearchView and the refresh layout by class rather than by id.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check also ends the loop at leaf views, which have no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
