/*
 * Shows out-patient records as RecyclerView rows and opens OpDetailed for the tapped row. Each
 * bound row shows only the name, registration id, joining date and doctor. On a tap, the click
 * handler reads the current list and also sends UMR, advance and cost as Intent extras. updateList
 * replaces the list with a copy and redraws. getTotalAmount sums the costs, and getDoctorOpCount
 * counts the rows for one fixed doctor name.
 */
package com.eldevel.vpulse.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevel.vpulse.R;
import com.eldevel.vpulse.activities.OutPatient_activity.OpDetailed;
import com.eldevel.vpulse.data.model.OutpateintData.OutPatientDetails;

import java.util.ArrayList;

public class OutPatientAdapter extends RecyclerView.Adapter<OutPatientAdapter.ViewHolder> {


    /**
     * The constructor overwrites this empty list with the caller's list, so the caller and the
     * adapter share one list until updateList is called.
     */
    private ArrayList<OutPatientDetails> outPatientDetails = new ArrayList<>();
    private Context context;


    public OutPatientAdapter(ArrayList<OutPatientDetails> outPatientDetailsList, Context context) {

        this.outPatientDetails = outPatientDetailsList;
        this.context = context;
    }

    @Override
    public OutPatientAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_outpatient, parent, false);
        return new ViewHolder(v,context);
    }

    @Override
    public void onBindViewHolder(OutPatientAdapter.ViewHolder holder, int i) {

        OutPatientDetails currentData = outPatientDetails.get(i);

        holder.patientName.setText(currentData.getName());
        holder.regID.setText(currentData.getRegId());
        holder.dOJ.setText(currentData.getDOJ());
        holder.drName.setText(currentData.getDoctor());

    }

    @Override
    public int getItemCount() {

        return outPatientDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;

        private TextView patientName;
        private TextView regID;
        private TextView dOJ;
        private TextView drName;
        private TextView advAmt;
        private TextView costSoFar;
        private Button button;

        public ViewHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;

            patientName = itemView.findViewById(R.id.patientName);
            regID = itemView.findViewById(R.id.regID);
            dOJ = itemView.findViewById(R.id.dOJ);
            drName = itemView.findViewById(R.id.drName);
            button = itemView.findViewById(R.id.outPatientDetailed);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Returns -1 while the row is being removed or rebound; such a tap opens nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The record is read from the adapter's current list, not from anything saved at bind
            // time, so it matches the row's present position.
            OutPatientDetails outPatientDetail = OutPatientAdapter.this.outPatientDetails.get(position);

            Intent intent = new Intent(v.getContext(), OpDetailed.class);
            intent.putExtra("UMR#", outPatientDetail.getUmr());
            intent.putExtra("RegId", outPatientDetail.getRegId());
            intent.putExtra("name", outPatientDetail.getName());
            // The date goes out under "DOJ" here, while the in-patient adapter uses "DOA" and
            // "DOD", so each detail screen needs its own keys.
            intent.putExtra("DOJ", outPatientDetail.getDOJ());
            intent.putExtra("doctor", outPatientDetail.getDoctor());
            intent.putExtra("advance", outPatientDetail.getAdvance());
            intent.putExtra("cost", outPatientDetail.getSoFar());
            context.startActivity(intent);
        }

    }

    public int getTotalAmount(){
        int totalAmount = 0;
        for(int i = 0; i < getItemCount(); i++){
            // Sums only getSoFar; advance is not included. For example, costs "150" and "250" give
            // 400. Integer.parseInt throws NumberFormatException on any value that is not a plain
            // integer.
            totalAmount += Integer.parseInt(outPatientDetails.get(i).getSoFar());
        }
        return totalAmount;
    }

    public int getDoctorOpCount(){

        int count = 0;
        for(int i = 0; i < getItemCount(); i++){
            // String.equals makes the match exact and case-sensitive, so a doctor name with
            // different spacing or capitals is not counted.
            if(outPatientDetails.get(i).getDoctor().equals("Dr. Jordan Placeholder")){
            count++;
        }
    }
        return count;
    }

    public void updateList(ArrayList<OutPatientDetails> list){
        // A new ArrayList decouples the adapter from the caller's list before all rows are
        // redrawn.
        outPatientDetails = new ArrayList<>();
        outPatientDetails.addAll(list);
        notifyDataSetChanged();
    }


}
