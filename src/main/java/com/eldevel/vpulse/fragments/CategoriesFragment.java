/*
 * Shows a menu of three text entries, and a tap on each one starts a separate list activity:
 * InPatientList, OutPatientList or SalesManagementList. Each tap builds a fresh Intent from the
 * tapped view's context. The fragment also holds a two-image carousel listener and an outpatient
 * loader. The loader fetches the list for a day window, reverses it and wraps it in an adapter.
 */
package com.eldevel.vpulse.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.eldevel.vpulse.Adapter.OutPatientAdapter;
import com.eldevel.vpulse.R;
import com.eldevel.vpulse.activities.InPatient_activity.InPatientList;
import com.eldevel.vpulse.activities.OutPatient_activity.OutPatientList;
import com.eldevel.vpulse.activities.SalesManagament_activity.SalesManagementList;
import com.eldevel.vpulse.data.model.OutpateintData.OutPatientDetails;
import com.eldevel.vpulse.data.model.remote.RetrofitClient;
import com.eldevel.vpulse.storage.SharedPrefManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment{
    private Context context;
    /**
     * Read from SharedPrefManager once, when the fragment object is constructed, and reused for
     * each request.
     */
    private String token = SharedPrefManager.getInstance(context).getToken();
    private OutPatientAdapter outPatientAdapter;
    private ArrayList<OutPatientDetails> outPatientDetails = new ArrayList<>();

    CarouselView carouselView;

    int[] sampleImages = {
            R.drawable.image_1,R.drawable.image_2};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. The fragment manager attaches the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.categories_fragment, null);
        TextView inpatient = view.findViewById(R.id.inpatientlist);
        TextView outpatient = view.findViewById(R.id.outpatientlist);
        TextView sales = view.findViewById(R.id.saleslist);

        inpatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built from the clicked view's context. startActivity then goes
                // through the fragment's host.
                Intent in = new Intent(v.getContext(), InPatientList.class);
                startActivity(in);
            }
        });

        outpatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(v.getContext(), OutPatientList.class);
                startActivity(in);
            }
        });

        sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(v.getContext(), SalesManagementList.class);
                startActivity(in);
            }
        });

        return view;
    }

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {

            // The carousel passes page positions, so a position must stay inside sampleImages,
            // which here means 0 or 1.
            imageView.setImageResource(sampleImages[position]);
        }
    };

    /**
     * Requests outpatient records for the given day window asynchronously, sending the stored
     * token with a Bearer prefix. Results arrive on the callback, not as a return value.
     */
    private void getOutpatientDetails(String days){

        RetrofitClient.getInstance()
                .apiService().getOutpatientDetails(days,"Bearer "+token).enqueue(new Callback<List<OutPatientDetails>>() {
            @Override
            public void onResponse(Call<List<OutPatientDetails>> call, Response<List<OutPatientDetails>> response) {

                // A non-success status is dropped silently, so the previous list and adapter stay
                // as they were.
                if(!response.isSuccessful()){
                    return;
                }else{
                    // The body is copied into a new list before reversing, so the response's own
                    // list is not reordered. For example, records A, B, C come back as C, B, A.
                    outPatientDetails = new ArrayList<OutPatientDetails>(response.body());
                    Collections.reverse(outPatientDetails);
                    outPatientAdapter = new OutPatientAdapter(outPatientDetails,context);
                }

            }

            @Override
            public void onFailure(Call<List<OutPatientDetails>> call, Throwable t) {
                // A network or conversion failure only shows a short toast, and no field changes.
                Toast.makeText(getActivity(), "Connection failed! Error in loading outpatient list", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
