/*
 * Runs under Robolectric and checks parts that need no server: the endless-scroll listener on a
 * real RecyclerView, the carousel page transformer's turn and scale, and the totals and doctor
 * count that the three list adapters work out from their rows. In the scroll test, the anonymous
 * adapter reads itemCount and the listener bumps loads. This lets the test grow the list and count
 * load calls. JUnit builds a new instance for each test, so these start at 30 and 0 every time.
 */
package com.eldevel.vpulse;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevel.vpulse.Adapter.InpatientAdapter;
import com.eldevel.vpulse.Adapter.OutPatientAdapter;
import com.eldevel.vpulse.Adapter.SalesManagementAdapter;
import com.eldevel.vpulse.data.model.InPatientData.InPatientDetails;
import com.eldevel.vpulse.data.model.OutpateintData.OutPatientDetails;
import com.eldevel.vpulse.data.model.SaleManagamentData.SalesManagementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private int itemCount = 30;
    private int loads = 0;

    @Test
    public void endlessScrollingLoadsNearTheEndOncePerGrowth() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Ten-pixel rows in a 100-pixel list put exactly ten rows on screen. Each 10
                // pixels scrolled therefore moves the first visible position by one, which the
                // figures in the comments below rely on.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        layOut(list);

        list.scrollBy(0, 140); // rows 14 to 23 show: 20 > 19, too far from the end
        assertEquals(0, loads);
        list.scrollBy(0, 10); // first visible 15: 20 <= 20
        assertEquals(1, loads);
        // This ends at offset 200, the most that 30 rows allow in 100 pixels (300 − 100), so rows
        // 20 to 29 show. Loads stays 1 even with the end in view.
        list.scrollBy(0, 50); // still 30 rows: no second load
        assertEquals(1, loads);

        itemCount = 40;
        list.getAdapter().notifyDataSetChanged();
        layOut(list);
        list.scrollBy(0, 50); // first visible 25 of 40: 30 <= 30
        assertEquals(2, loads);
    }

    /**
     * Measures and lays the list out at exactly 100 by 100 pixels, the frame every scroll figure
     * assumes. Without this pass a detached RecyclerView holds no row views, and scrollBy moves
     * nothing.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
    }

    @Test
    public void carouselPagesTurnAndShrinkByTheirDistanceFromTheCentre() {
        View page = new View(context);
        CarouselPageTransformer transformer = new CarouselPageTransformer();
        // Both calls reuse one view, so the second must overwrite all three properties. The cases
        // fit a turn of −20 degrees times the position and a scale of 1 minus half its absolute
        // value: −0.5 gives 10 and 0.75, and 1 gives −20 and 0.5.
        transformer.transformPage(page, -0.5f);
        assertEquals(Arrays.asList(10f, 0.75f, 0.75f), Arrays.asList(page.getRotationY(), page.getScaleX(), page.getScaleY()));
        transformer.transformPage(page, 1f);
        assertEquals(Arrays.asList(-20f, 0.5f, 0.5f), Arrays.asList(page.getRotationY(), page.getScaleX(), page.getScaleY()));
    }

    @Test
    public void doctorsOutPatientCountTakesOnlyHisRows() {
        OutPatientAdapter adapter = new OutPatientAdapter(new ArrayList<>(Arrays.asList(
                outPatient("Dr. Jordan Placeholder", "100"), outPatient("Dr. Lee", "200"),
                outPatient("Dr. Jordan Placeholder", "300"), outPatient("dr. jordan placeholder", "400"))), context);
        // Expects 2 of the four rows, only the two spelled exactly like the first row's doctor.
        // Neither the other doctor nor the same name in lower case may count.
        assertEquals(2, adapter.getDoctorOpCount());
    }

    @Test
    public void totalsAddTheRightFieldsOfTheRowsShown() {
        InpatientAdapter inPatients = new InpatientAdapter(new ArrayList<>(Arrays.asList(
                new InPatientDetails("Dr. A", "1200", "Ann", "-", "R1", "U1", "2026-01-01", "101", "300"),
                new InPatientDetails("Dr. B", "800", "Ben", "-", "R2", "U2", "2026-01-02", "102", "0"))), context);
        // 2300 is 1200 + 800 from the second field plus 300 + 0 from the last, so both of those
        // fields are added over all rows.
        assertEquals(2300, inPatients.getTotalAmount());

        OutPatientAdapter outPatients = new OutPatientAdapter(new ArrayList<>(Arrays.asList(
                outPatient("Dr. A", "100"), outPatient("Dr. B", "250"))), context);
        assertEquals(350, outPatients.getTotalAmount());
        outPatients.updateList(new ArrayList<>(Arrays.asList(outPatient("Dr. B", "250"))));
        // Once updateList keeps only the 250 row, the total follows the new list rather than the
        // first one.
        assertEquals(250, outPatients.getTotalAmount());

        SalesManagementAdapter sales = new SalesManagementAdapter(new ArrayList<>(Arrays.asList(
                new SalesManagementData("Ann", "B1", "250", "555", "2026-01-01", "Cash", "clerk"),
                new SalesManagementData("Ben", "B2", "750", "556", "2026-01-02", "Card", "clerk"))), context);
        assertEquals(1000, sales.getTotalAmount());
    }

    private static OutPatientDetails outPatient(String doctor, String soFar) {
        return new OutPatientDetails(doctor, soFar, "General", "Name", "R", "U", "2026-01-01", "999");
    }
}
