/*
 * Fetches the out-patient list when the screen opens and on each swipe, and shows it through a new
 * OutPatientAdapter. Any refused or failed call ends in one log entry and a snackbar. The last
 * full result stays in outPatientDetails, and every change of the search text hands the adapter a
 * subset filtered from it. Callbacks arrive on the main thread, so views are updated directly.
 * Search is ignored until a load has succeeded.
 */
package com.eldevel.vpulse.activities.OutPatient_activity;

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
import com.eldevel.vpulse.Adapter.OutPatientAdapter;
import com.eldevel.vpulse.R;
import com.eldevel.vpulse.data.model.OutpateintData.OutPatientDetails;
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
 * Lists out-patients fetched from the server and filters them by patient name as the search text
 * changes.
 */
public class OutPatientList extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Context context;

    /**
     * The field initialiser runs while context is still null, so this returns the
     * SharedPrefManager instance made at sign-in. The token is fixed for the life of this activity
     * object.
     */
    String token = SharedPrefManager.getInstance(context).getToken();
    private RecyclerView op_list_recyclerview;
    private OutPatientAdapter outPatientAdapter;
    RelativeLayout relativeLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The last full server result; filtering starts from it, so cleared search text restores
     * every row.
     */
    ArrayList<OutPatientDetails> outPatientDetails = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_patient_list);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        relativeLayout = findViewById(R.id.oplayout);
        op_list_recyclerview = findViewById(R.id.op_list_recyclerview);
        op_list_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshLayout = findViewById(R.id.oprefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOutPatientList();
            }
        });
        getOutPatientList();
    }

    private void getOutPatientList() {
        // No swipe starts the first load, so the spinner is switched on here. Both callbacks
        // switch it off.
        mSwipeRefreshLayout.setRefreshing(true);

        APIService apiService = RetrofitClient.getInstance().apiService();
        // The fixed "15" goes as the first argument, and "Bearer " plus the token as the second.
        Call<List<OutPatientDetails>> call = apiService.getOutpatientDetails("15", "Bearer "+token);
        call.enqueue(new Callback<List<OutPatientDetails>>() {
            @Override
            public void onResponse(Call<List<OutPatientDetails>> call, Response<List<OutPatientDetails>> response) {
                // An unsuccessful status, such as a token the server has dropped, is handed to
                // onFailure so it is logged and shown the same way. The previous adapter, if any,
                // is kept.
                if (!response.isSuccessful()){
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Copies the new body into the kept list. The new adapter shows every row again,
                // even if search text is still typed, until that text next changes.
                outPatientDetails = new ArrayList<>(response.body());
                outPatientAdapter = new OutPatientAdapter(outPatientDetails, OutPatientList.this);
                op_list_recyclerview.setAdapter(outPatientAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<OutPatientDetails>> call, Throwable t) {
                Log.e("OutPatientList", ""+ t.getMessage());
                // The do-nothing listener is needed only for the CLOSE button to be shown; tapping
                // it dismisses the Snackbar.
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

        // Makes this activity the listener of the toolbar's SearchView, so text edits call
        // onQueryTextChange.
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen rather than opening a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false hands submit back to SearchView's default behaviour, because filtering
        // already happens as the text changes.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Until a load succeeds there is no adapter and nothing to filter.
        if (outPatientAdapter == null) {
            return true;
        }
        // Query and names are both lower-cased, so "EVE" and "eve" keep the same rows.
        newText = newText.toLowerCase();
        ArrayList<OutPatientDetails> newList = new ArrayList<>();
        // Inside the body the loop variable hides the field, but the expression after the colon is
        // the field itself, so every filter starts from the full list.
        for (OutPatientDetails outPatientDetails: outPatientDetails) {
            if (outPatientDetails.getName().toLowerCase().contains(newText)) {
                newList.add(outPatientDetails);
            }
        }
        outPatientAdapter.updateList(newList);
        // Re-setting the same adapter makes the RecyclerView throw away its laid-out rows and
        // build them again from the new list.
        op_list_recyclerview.setAdapter(outPatientAdapter);
        return true;
    }
}
