/*
 * Drives a dashboard that shows inpatient total and count, outpatient count and total, and a sales
 * total for a window of 2, 7, 15 or 30 days, plus a two-image carousel. Three triggers start a
 * reload: a spinner selection, a swipe, and a 90 second handler loop that reschedules itself and
 * that onDestroyView cancels. Each trigger hides the figures and calls three loaders. Each loader
 * turns on the shared swipe indicator and its progress bars, then fetches its list with the stored
 * token. On success a loader rebuilds its adapter and animates each figure from zero to the
 * adapter's total or item count.
 */
package com.eldevel.vpulse.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.eldevel.vpulse.Adapter.InpatientAdapter;
import com.eldevel.vpulse.Adapter.OutPatientAdapter;
import com.eldevel.vpulse.Adapter.SalesManagementAdapter;
import com.eldevel.vpulse.R;
import com.eldevel.vpulse.data.model.InPatientData.InPatientDetails;
import com.eldevel.vpulse.data.model.OutpateintData.OutPatientDetails;
import com.eldevel.vpulse.data.model.SaleManagamentData.SalesManagementData;
import com.eldevel.vpulse.data.model.remote.RetrofitClient;
import com.eldevel.vpulse.storage.SharedPrefManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private Context context;
    /**
     * Rebuilt on each successful load. The animation methods read totals and counts from these, so
     * the adapters must be set before any animation starts.
     */
    private InpatientAdapter inpatientAdapter ;
    private OutPatientAdapter  outPatientAdapter;
    private SalesManagementAdapter salesManagementAdapter;

    /**
     * Each successful load replaces these with a fresh copy of the response body instead of
     * changing the old list.
     */
    private ArrayList<InPatientDetails> inPatientDetails = new ArrayList<>();
    private ArrayList<OutPatientDetails> outPatientDetails = new ArrayList<>();
    private ArrayList<SalesManagementData> salesManagementData = new ArrayList<>();

    private TextView ipTotalValue,ipTotalCount,opTotalValue,opTotalCount,salesTotalValue,refresh;
    private ProgressBar ipTotalProgress,ipCountProgress,opCountProgress,salesTotalProgress;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. Only the auto-refresh runnable is posted on it, which lets onDestroyView clear
     * everything at once.
     */
    private final Handler handler = new Handler();

    /**
     * These three values are read once at construction, so a value stored later is not seen by
     * this instance.
     */
    private String token = SharedPrefManager.getInstance(context).getToken();
    private String userName = SharedPrefManager.getInstance(context).getUser();
    private String userRole = SharedPrefManager.getInstance(context).getRole();
    Spinner spinner;
    /** The day window of each spinner position, as onItemSelected maps them. */
    private final String[] dayWindows = {"2", "7", "15", "30"};
    /**
     * The carousel's page count comes from this array's length, so each page position indexes
     * exactly one drawable.
     */
    int[] sampleImages = {
            R.drawable.image_1,R.drawable.image_2};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.home_fragment, null);

        TextView Role = view.findViewById(R.id.special);
        // Role and name are set each time the view is created, from the values read at
        // construction.
        Role.setText(userRole);
        TextView DrName = view.findViewById(R.id.Drname);
        DrName.setText(userName);

        relativeLayout = view.findViewById(R.id.homelayout);

        ipTotalValue = view.findViewById(R.id.iptotalvalue);
        ipTotalCount = view.findViewById(R.id.iptotalcount);

        // Starts the 90 second polling loop; onDestroyView ends it.
        doTheAutoRefresh();

        mSwipeRefreshLayout = view.findViewById(R.id.homerefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // The listener uses opTotalCount, salesTotalValue and spinner, which are assigned further
        // down. This works because it only runs after onCreateView has returned.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Four figures are hidden during the reload, and each loader's response makes its
                // own figures visible again.
                HomeFragment.this.ipTotalCount.setVisibility(View.INVISIBLE);
                ipTotalValue.setVisibility(View.INVISIBLE);
                opTotalCount.setVisibility(View.INVISIBLE);
                salesTotalValue.setVisibility(View.INVISIBLE);
                // A swipe reloads the window that the spinner shows.
                String days = dayWindows[spinner.getSelectedItemPosition()];
                // For example, with position 1 selected, days is "7" and all three loaders ask for
                // seven days.
                getInpatientDetails(days);
                getOutpatientDetails(days);
                getSalesDetails(days);
            }

        });

        opTotalCount = view.findViewById(R.id.optotalcount);
        opTotalValue = view.findViewById(R.id.optotalvalue);
        salesTotalValue = view.findViewById(R.id.salestotalvalue);

        ipTotalProgress = view.findViewById(R.id.iptotalprogress_bar);
        salesTotalProgress = view.findViewById(R.id.salestotalprogress_bar);
        ipCountProgress = view.findViewById(R.id.ipcountprogress_bar);
        opCountProgress = view.findViewById(R.id.opcountprogress_bar);

        // The first auto-refresh run is 90 seconds away, so by then this spinner and every
        // progress bar below are bound.
        spinner = view.findViewById(R.id.dayspinner);

        CarouselView carouselView = view.findViewById(R.id.carouselView);

        // The page count must not exceed sampleImages.length, because imageListener indexes the
        // array by page position.
        carouselView.setPageCount(sampleImages.length);

        carouselView.setImageListener(imageListener);

        // Installs the selection listener, which issues the loads whenever the selected window
        // changes.
        spinner();

        return view;
    }

    /**
     * Each case hides the same four figures and calls all three loaders with its window: position
     * 0 gives "2", 1 gives "7", 2 gives "15" and 3 gives "30", the same as dayWindows. Positions
     * outside 0 to 3 fall to default and load nothing.
     */
    public void spinner(){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position){
                    case 0:
                        HomeFragment.this.ipTotalCount.setVisibility(View.INVISIBLE);
                        ipTotalValue.setVisibility(View.INVISIBLE);
                        opTotalCount.setVisibility(View.INVISIBLE);
                        salesTotalValue.setVisibility(View.INVISIBLE);
                        getInpatientDetails("2");
                        getOutpatientDetails("2");
                        getSalesDetails("2");
                    break;
                    case 1:
                        HomeFragment.this.ipTotalCount.setVisibility(View.INVISIBLE);
                        ipTotalValue.setVisibility(View.INVISIBLE);
                        opTotalCount.setVisibility(View.INVISIBLE);
                        salesTotalValue.setVisibility(View.INVISIBLE);
                        getInpatientDetails("7");
                        getOutpatientDetails("7");
                        getSalesDetails("7");
                    break;
                    case 2:
                        HomeFragment.this.ipTotalCount.setVisibility(View.INVISIBLE);
                        ipTotalValue.setVisibility(View.INVISIBLE);
                        opTotalCount.setVisibility(View.INVISIBLE);
                        salesTotalValue.setVisibility(View.INVISIBLE);
                        getInpatientDetails("15");
                        getOutpatientDetails("15");
                        getSalesDetails("15");
                    break;
                    case 3:
                        HomeFragment.this.ipTotalCount.setVisibility(View.INVISIBLE);
                        ipTotalValue.setVisibility(View.INVISIBLE);
                        opTotalCount.setVisibility(View.INVISIBLE);
                        salesTotalValue.setVisibility(View.INVISIBLE);
                        getInpatientDetails("30");
                        getOutpatientDetails("30");
                        getSalesDetails("30");
                    break;
                    default:
                        break;
                }

            }

            // Clearing the selection leaves the shown figures and data as they are.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    RelativeLayout relativeLayout;

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setImageResource(sampleImages[position]);
        }
    };

    /**
     * Counts from 0 up to the inpatient adapter's total over 5 seconds, writing each intermediate
     * int into ipTotalValue. For example, a total of 5000 shows values near 2500 halfway through,
     * depending on the interpolator. It reads inpatientAdapter, so it is called only after a
     * successful load has built it.
     */
    public void ipTotalStartAnimation(){
        ValueAnimator ipTotalValueAnimator = ValueAnimator.ofInt(0,inpatientAdapter.getTotalAmount());
        ipTotalValueAnimator.setDuration(5000);
        ipTotalValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ipTotalValue.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        ipTotalValueAnimator.start();
    }

    /**
     * The same 5 second count-up as ipTotalStartAnimation, but it counts to the number of
     * inpatient rows the adapter holds.
     */
    public void ipCountStartAnimation(){
        ValueAnimator ipCountValueAnimator = ValueAnimator.ofInt(0,inpatientAdapter.getItemCount());
        ipCountValueAnimator.setDuration(5000);
        ipCountValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ipTotalCount.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        ipCountValueAnimator.start();
    }

    /**
     * Animates opTotalValue up to the outpatient adapter's total. outPatientAdapter must be built
     * first.
     */
    public void opTotalStartAnimation(){
        ValueAnimator opTotalValueAnimator = ValueAnimator.ofInt(0,outPatientAdapter.getTotalAmount());
        opTotalValueAnimator.setDuration(5000);
        opTotalValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                opTotalValue.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        opTotalValueAnimator.start();
    }

    /**
     * Animates the outpatient row count into opTotalCount over 5 seconds.
     */
    public void opCountStartAnimation(){
        ValueAnimator opCountValueAnimator = ValueAnimator.ofInt(0,outPatientAdapter.getItemCount());
        opCountValueAnimator.setDuration(5000);
        opCountValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                opTotalCount.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        opCountValueAnimator.start();
    }

    /**
     * Animates the sales total into salesTotalValue. Sales has a total only and no count figure.
     */
    public void salesTotalStartAnimation(){
        ValueAnimator salesTotalValueAnimator = ValueAnimator.ofInt(0,salesManagementAdapter.getTotalAmount());
        salesTotalValueAnimator.setDuration(5000);
        salesTotalValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                salesTotalValue.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        salesTotalValueAnimator.start();
    }

    /**
     * Fetches inpatient records for a day window asynchronously. It first turns on the shared
     * swipe indicator and both inpatient progress bars. On success the callback hides the bars,
     * rebuilds the adapter and starts both inpatient animations.
     */
    public void getInpatientDetails(String days){

        mSwipeRefreshLayout.setRefreshing(true);
        ipTotalProgress.setVisibility(View.VISIBLE);
        ipCountProgress.setVisibility(View.VISIBLE);

        RetrofitClient.getInstance()
                .apiService().getInpatientDetails(days,"Bearer "+token).enqueue(new Callback<List<InPatientDetails>>() {
            @Override
            public void onResponse(Call<List<InPatientDetails>> call, final Response<List<InPatientDetails>> response) {

                // The figures are shown again even on a non-success response, which is then
                // handled as a failure.
                HomeFragment.this.ipTotalCount.setVisibility(View.VISIBLE);
                ipTotalValue.setVisibility(View.VISIBLE);

                if(!response.isSuccessful()){
                    // Wrapping the response in an HttpException sends it through the same logging
                    // and snackbar as a network failure. The progress bars stay visible in this
                    // case, because only the success branch hides them.
                    onFailure(call, new HttpException(response));
                }else{

                    ipTotalProgress.setVisibility(View.GONE);
                    ipCountProgress.setVisibility(View.GONE);

                    // Copied before reversing, so the response's list is left untouched. For
                    // example, records A, B, C become C, B, A.
                    inPatientDetails = new ArrayList<InPatientDetails>(response.body());
                    Collections.reverse(inPatientDetails);
                    inpatientAdapter = new InpatientAdapter(inPatientDetails,context);

                    // Both animations must come after the adapter assignment, because they read
                    // its total and item count.
                    ipTotalStartAnimation();
                    ipCountStartAnimation();

                    // Stops the indicator that all three loaders share, even if the other two
                    // requests are still pending.
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<List<InPatientDetails>> call, Throwable t) {

                // Concatenating with an empty string turns a null message into the text "null".
                Log.e("Inpatient", ""+t.getMessage());
                // Once the view is gone there is nothing to show the failure on.
                if (getView() == null) {
                    return;
                }
                // The snackbar is anchored on the home layout of the current view. Its CLOSE
                // action has an empty handler, so clicking it only dismisses the snackbar.
                Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.homelayout), "Something went wrong.", Snackbar.LENGTH_LONG)
                        .setAction("CLOSE", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                            }
                        });

                snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
                snackbar.show();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Outpatient version of getInpatientDetails with a single progress bar. On success it starts
     * both the count and total animations.
     */
    private void getOutpatientDetails(String days){

        mSwipeRefreshLayout.setRefreshing(true);
        opCountProgress.setVisibility(View.VISIBLE);

        RetrofitClient.getInstance()
                .apiService().getOutpatientDetails(days,"Bearer "+token).enqueue(new Callback<List<OutPatientDetails>>() {
            @Override
            public void onResponse(Call<List<OutPatientDetails>> call, Response<List<OutPatientDetails>> response) {

                // Only the count is made visible here. This loader never changes opTotalValue's
                // visibility.
                HomeFragment.this.opTotalCount.setVisibility(View.VISIBLE);

                if(!response.isSuccessful()){
                    // The onFailure it calls only logs and stops the indicator, so outpatients get
                    // no snackbar and the progress bar stays up.
                    onFailure(call, new HttpException(response));
                }else{

                    opCountProgress.setVisibility(View.GONE);

                    // Reversed the same way as the inpatient list.
                    outPatientDetails = new ArrayList<OutPatientDetails>(response.body());
                    Collections.reverse(outPatientDetails);
                    outPatientAdapter = new OutPatientAdapter(outPatientDetails,context);

                    opCountStartAnimation();
                    opTotalStartAnimation();

                    mSwipeRefreshLayout.setRefreshing(false);

                }

            }

            @Override
            public void onFailure(Call<List<OutPatientDetails>> call, Throwable t) {
                Log.e("OnFailure", "problem with IP data loading(Outpatient)"+t.getMessage());

                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

    }

    /**
     * Loads sales data for the window with one progress bar and the shared indicator. It animates
     * only the sales total.
     */
    private void getSalesDetails(String days){
        mSwipeRefreshLayout.setRefreshing(true);

        salesTotalProgress.setVisibility(View.VISIBLE);

        RetrofitClient.getInstance()
                .apiService().getSalesDetails(days,"Bearer "+token).enqueue(new Callback<List<SalesManagementData>>() {
            @Override
            public void onResponse(Call<List<SalesManagementData>> call, Response<List<SalesManagementData>> response) {

                salesTotalValue.setVisibility(View.VISIBLE);

                // A non-success response is handled as a failure.
                if(!response.isSuccessful()){
                    onFailure(call, new HttpException(response));
                    return;
                }else{

                    salesTotalProgress.setVisibility(View.GONE);

                    // Kept in response order, unlike the reversed inpatient and outpatient lists.
                    salesManagementData = new ArrayList<SalesManagementData>(response.body());
                    salesManagementAdapter = new SalesManagementAdapter(salesManagementData,context);

                    salesTotalStartAnimation();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<SalesManagementData>> call, Throwable t) {
                Log.e("OnFailure", "problem with IP data loading(sales)"+t.getMessage());
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    // Reloads the figures of the spinner's window every 90 seconds and reschedules itself.
    private void doTheAutoRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner position is read on each run, so a changed selection takes effect on
                // the next cycle. For example, position 3 yields "30".
                String days = dayWindows[spinner.getSelectedItemPosition()];
                getInpatientDetails(days);
                getOutpatientDetails(days);
                getSalesDetails(days);

                // Rescheduling right after queuing means the next run comes 90 seconds after these
                // requests start, not after they finish.
                doTheAutoRefresh();
            }
        }, 90000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending runnable and message on this handler, which cancels
        // the next auto-refresh run.
        handler.removeCallbacksAndMessages(null);
    }

}
