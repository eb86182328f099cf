/*
 * Lists sales fetched from the server, with pull-to-refresh and filtering by patient name from a
 * toolbar search view. onCreate sets up the recycler view and swipe layout, then calls
 * getSalesList, which also runs on every pull. Each successful load replaces both the backing list
 * and the adapter. onQueryTextChange filters the full list held in salesManagementData and hands
 * the matches to the adapter, so that field must always keep the unfiltered results.
 */
package com.eldevel.vpulse.activities.SalesManagament_activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.eldevel.vpulse.Adapter.SalesManagementAdapter;
import com.eldevel.vpulse.R;
import com.eldevel.vpulse.data.model.SaleManagamentData.SalesManagementData;
import com.eldevel.vpulse.data.model.remote.APIService;
import com.eldevel.vpulse.data.model.remote.RetrofitClient;
import com.eldevel.vpulse.storage.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SalesManagementList extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Context context;

   /**
    * Read once in a field initializer when the activity object is built, before onCreate. Every
    * request from this screen sends that same value.
    */
   String token = SharedPrefManager.getInstance(context).getToken();
    private RecyclerView sales_list_recyclerview;
    private SalesManagementAdapter salesManagementAdapter;
    ListView listView;
    RelativeLayout relativeLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the full, unfiltered server result and is the source for every search. A successful
     * load swaps in a new list.
     */
    ArrayList<SalesManagementData> salesManagementData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_managament_list);
        // These enable the Up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        relativeLayout = findViewById(R.id.saleslayout);
        sales_list_recyclerview = findViewById(R.id.sales_list_recyclerview);
        sales_list_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        mSwipeRefreshLayout = findViewById(R.id.salerefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Each pull starts a new fetch. Both callbacks clear the spinner, so it stops whether the
        // request succeeds or fails.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSalesList();
            }
        });
        getSalesList();
    }

    /**
     * Shows the refresh spinner, fetches the list and replaces the adapter on success. An
     * unsuccessful HTTP response is shown and logged as a failure.
     */
    private void getSalesList() {
        // Turning the spinner on here also makes the first load from onCreate show progress, not
        // only pulls.
        mSwipeRefreshLayout.setRefreshing(true);

        APIService apiService = RetrofitClient.getInstance().apiService();
        // The id path segment is the fixed string "15", so the request goes to sales/saleslist/15.
        // The header value is "Bearer " followed by the stored token.
        Call<List<SalesManagementData>> call = apiService.getSalesDetails("15", "Bearer "+token);
        call.enqueue(new Callback<List<SalesManagementData>>() {
            @Override
            public void onResponse(Call<List<SalesManagementData>> call, Response<List<SalesManagementData>> response) {
                // A non-2xx response is wrapped in an HttpException and routed to onFailure, so
                // logging, the snackbar and the spinner reset happen in one place. The return
                // keeps the success path from running.
                if (!response.isSuccessful()){
                    onFailure(call, new HttpException(response));
                    return;
                }
                salesManagementData = new ArrayList<>(response.body());
                // A fresh adapter is built on every load, so any filter that was active is dropped
                // and the full list is shown.
                salesManagementAdapter = new SalesManagementAdapter(salesManagementData, SalesManagementList.this);
                sales_list_recyclerview.setAdapter(salesManagementAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<SalesManagementData>> call, Throwable t) {
                // Concatenating with "" logs "null" when the throwable carries no message.
                Log.e("SalesList", ""+ t.getMessage());
                Snackbar.make(relativeLayout, "Something went wrong.", Snackbar.LENGTH_LONG)
                        .setAction("CLOSE", new View.OnClickListener() {
                            // The CLOSE action does nothing itself; tapping a snackbar action
                            // dismisses the snackbar.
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

        // The search view lives inside the toolbar menu item, and this activity receives its text
        // events.
        MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false leaves submit to the search view's default handling. Filtering happens as
     * the text changes instead.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Until a load succeeds there is no adapter and nothing to filter.
        if (salesManagementAdapter == null) {
            return true;
        }
        // Both sides are lowercased, so the match is a case-insensitive substring test. For
        // example, "SMI" becomes "smi" and matches "Smith" and "Goldsmith". Empty text matches
        // every entry and restores the full list.
        newText = newText.toLowerCase();
        ArrayList<SalesManagementData> newList = new ArrayList<>();
        // The loop variable shadows the field, but the loop still iterates the field's full list.
        // Deleting characters therefore widens the results again.
        for (SalesManagementData salesManagementData: salesManagementData) {
            String patientName = salesManagementData.getPatientName().toLowerCase();
            if (patientName.contains(newText)) {
                newList.add(salesManagementData);
            }
        }
        // The adapter gets the filtered list and is set on the recycler view again.
        salesManagementAdapter.updateList(newList);
        sales_list_recyclerview.setAdapter(salesManagementAdapter);
        return true;
    }
}
