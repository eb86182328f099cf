/*
 * Loads the in-patient list from the server when the screen opens and again on every swipe, then
 * shows it through a new InpatientAdapter. A refused answer and a failed call both end in the same
 * log entry and snackbar. The full result is kept in inPatientDetails, and each change of the
 * toolbar search text gives the adapter a filtered copy built from it. Retrofit delivers callbacks
 * on the main thread, so they change views directly. Search does nothing until one load has
 * succeeded.
 */
package com.eldevel.vpulse.activities.InPatient_activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.eldevel.vpulse.Adapter.InpatientAdapter;
import com.eldevel.vpulse.R;
import com.eldevel.vpulse.data.model.InPatientData.InPatientDetails;
import com.eldevel.vpulse.data.model.remote.APIService;
import com.eldevel.vpulse.data.model.remote.RetrofitClient;
import com.eldevel.vpulse.storage.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists in-patients fetched from the server and filters them by patient name as the search text
 * changes.
 */
public class InPatientList extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Context context;

    /**
     * context is still null while fields are set up, so this gets the SharedPrefManager instance
     * that LoginActivity built with a real context. The token is read only once, when the activity
     * object is made.
     */
    String token = SharedPrefManager.getInstance(context).getToken();
    private RecyclerView ip_list_recyclerview;
    private InpatientAdapter inpatientAdapter;
    RelativeLayout relativeLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The last full server result; filtering starts from it, so cleared search text restores
     * every row.
     */
    ArrayList<InPatientDetails> inPatientDetails = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_patient_list);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        relativeLayout = findViewById(R.id.iplayout);
        ip_list_recyclerview = findViewById(R.id.ip_list_recyclerview);
        ip_list_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshLayout = findViewById(R.id.iprefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInPatientList();
            }
        });
        getInPatientList();
    }

    private void getInPatientList() {
        // The first load has no swipe behind it, so the spinner is turned on here. Each callback
        // below turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

        APIService apiService = RetrofitClient.getInstance().apiService();
        Call<List<InPatientDetails>> call = apiService.getInpatientDetails("15", "Bearer "+token);
        call.enqueue(new Callback<List<InPatientDetails>>() {
            @Override
            public void onResponse(Call<List<InPatientDetails>> call, Response<List<InPatientDetails>> response) {
                // A non-2xx answer, such as a token the server no longer accepts, goes through
                // onFailure so it gets the same log and snackbar. Any earlier adapter stays in
                // place.
                if (!response.isSuccessful()){
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Replaces the kept list with a copy of the new body. The fresh adapter drops any
                // filter, so after a refresh every row shows until the search text changes again.
                inPatientDetails = new ArrayList<>(response.body());
                inpatientAdapter = new InpatientAdapter(inPatientDetails, InPatientList.this);
                ip_list_recyclerview.setAdapter(inpatientAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<InPatientDetails>> call, Throwable t) {
                Log.e("InPatientList", ""+ t.getMessage());
                // The empty listener is only there to make the CLOSE button appear; Snackbar
                // dismisses itself when its action is tapped.
                Snackbar.make(relativeLayout, "Something went wrong.", Snackbar.LENGTH_LONG)
                        .setAction("CLOSE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_menu, menu);

        // Registers this activity with the toolbar's SearchView, so every edit of the text reaches
        // onQueryTextChange.
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen instead of going to a parent activity. The item still goes on to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to SearchView's own handling, because the rows are already
        // filtered on each change.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Until a load succeeds there is no adapter and nothing to filter.
        if (inpatientAdapter == null) {
            return true;
        }
        // Both sides are lower-cased, so the test is a case-insensitive substring match. For
        // example, "STONE" becomes "stone" and keeps "Alice Stone".
        newText = newText.toLowerCase();
        ArrayList<InPatientDetails> newList = new ArrayList<>();
        // The loop variable shadows the field only inside the body. The list after the colon is
        // still the field, so each filter starts from the full result and never from an earlier
        // filtered list.
        for (InPatientDetails inPatientDetails: inPatientDetails) {
            if (inPatientDetails.getName().toLowerCase().contains(newText)) {
                newList.add(inPatientDetails);
            }
        }
        inpatientAdapter.updateList(newList);
        // Setting the same adapter again makes the RecyclerView drop its current row views and lay
        // out the updated list.
        ip_list_recyclerview.setAdapter(inpatientAdapter);
        return true;
    }
}
