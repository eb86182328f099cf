/*
 * Shows in-patient records as RecyclerView rows and opens IpDetailed for the row whose button is
 * tapped. onCreateViewHolder inflates list_item_inpatient, and onBindViewHolder copies one
 * record's name, registration id, dates, doctor, advance and running cost into its text views. On
 * a tap, the ViewHolder reads the adapter's list at that moment and puts those fields, plus UMR
 * and room, into Intent extras. updateList swaps in a copy of a new list and redraws the rows, and
 * getTotalAmount adds up cost and advance over the current list.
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
import com.eldevel.vpulse.activities.InPatient_activity.IpDetailed;
import com.eldevel.vpulse.data.model.InPatientData.InPatientDetails;

import java.util.ArrayList;

public class InpatientAdapter extends RecyclerView.Adapter<InpatientAdapter.ViewHolder> {


    /**
     * The constructor stores the caller's own list here until updateList replaces it with a
     * private copy. Binding, counting, clicks and totals all read this field.
     */
    private ArrayList<InPatientDetails> inPatientDetails;
    private Context context;


    public InpatientAdapter(ArrayList<InPatientDetails> inPatientDetailsList, Context context) {
        this.inPatientDetails = inPatientDetailsList;
        this.context = context;
    }

    @Override
    public InpatientAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_inpatient, parent, false);
        // Each holder keeps the adapter's context, which later starts the detail screen; the
        // parent's context is used only to inflate the row.
        return new ViewHolder(v,context);
    }

    @Override
    public void onBindViewHolder(InpatientAdapter.ViewHolder holder, int i) {
        InPatientDetails currentData = inPatientDetails.get(i);

        holder.patientName.setText(currentData.getName());
        holder.regID.setText(currentData.getRegId());
        holder.admittedOn.setText(currentData.getdOJ());
        holder.drName.setText(currentData.getDoctor());
        holder.advAmt.setText(currentData.getAdvance());
        holder.dischargedOn.setText(currentData.getdOD());
        holder.costSoFar.setText(currentData.getSoFar());
    }

    @Override
    public int getItemCount() {
        return inPatientDetails.size();
    }

    /**
     * Keeps the context passed in; a click reads the adapter's current list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;

        private TextView patientName;
        private TextView regID;
        private TextView admittedOn;
        private TextView drName;
        private TextView advAmt;
        private TextView dischargedOn;
        private TextView costSoFar;
        private Button button;

        public ViewHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;

            patientName = itemView.findViewById(R.id.patientName);
            regID = itemView.findViewById(R.id.regID);
            admittedOn = itemView.findViewById(R.id.admittedOn);
            drName = itemView.findViewById(R.id.drName);
            advAmt = itemView.findViewById(R.id.advAmt);
            dischargedOn = itemView.findViewById(R.id.dischargedOn);
            costSoFar = itemView.findViewById(R.id.costSoFar);
            button = itemView.findViewById(R.id.inPatientDetailed);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
            // rebound; such a tap opens nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The lookup goes through the outer field at tap time, so after updateList a tap reads
            // the new list, not the one the row was created with.
            InPatientDetails inPatientDetails = InpatientAdapter.this.inPatientDetails.get(position);

            Intent intent = new Intent(v.getContext(), IpDetailed.class);
            // The keys are plain strings, so whatever reads them must use exactly these names,
            // such as "DOA" for the value shown in admittedOn.
            intent.putExtra("UMR#", inPatientDetails.getUmr());
            intent.putExtra("RegId", inPatientDetails.getRegId());
            intent.putExtra("name", inPatientDetails.getName());
            intent.putExtra("DOA", inPatientDetails.getdOJ());
            intent.putExtra("DOD", inPatientDetails.getdOD());
            intent.putExtra("room", inPatientDetails.getRoom());
            intent.putExtra("doctor", inPatientDetails.getDoctor());
            intent.putExtra("advance", inPatientDetails.getAdvance());
            intent.putExtra("cost", inPatientDetails.getSoFar());
            context.startActivity(intent);
        }

    }

    /**
     * Parses getSoFar and getAdvance of every row as whole numbers. For example, rows (500, 200)
     * and (300, 0) give 1000, and an empty list gives 0. Integer.parseInt throws
     * NumberFormatException on a value with decimals, commas or a currency sign, and the int sum
     * wraps past 2147483647.
     */
    public int getTotalAmount(){
        int totalAmount = 0;
        for(int i = 0; i < getItemCount(); i++){
            totalAmount += Integer.parseInt(inPatientDetails.get(i).getSoFar()) + Integer.parseInt(inPatientDetails.get(i).getAdvance());
        }
        return totalAmount;
    }

    public void updateList(ArrayList<InPatientDetails> list){
        // Copying into a fresh list means later edits to the caller's list do not change the rows.
        // notifyDataSetChanged then rebinds every visible row, because no finer change is
        // reported.
        inPatientDetails = new ArrayList<>();
        inPatientDetails.addAll(list);
        notifyDataSetChanged();
    }

}
