/*
 * Shows sales bills as RecyclerView rows and opens SalesManagementDetailed for the tapped row.
 * onBindViewHolder fills patient name, bill number, amount, mobile number, date, payment type and
 * billing user from one record. The click handler reads the adapter's current list at tap time and
 * sends the same seven fields as Intent extras, so the list view and the detail screen get
 * identical data. updateList swaps in a copy of a new list and redraws every row, and
 * getTotalAmount adds the amounts of all records.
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
import com.eldevel.vpulse.activities.SalesManagament_activity.SalesManagementDetailed;
import com.eldevel.vpulse.data.model.SaleManagamentData.SalesManagementData;

import java.util.ArrayList;

public class SalesManagementAdapter extends RecyclerView.Adapter<SalesManagementAdapter.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list, so the two are shared until
     * updateList installs a private copy.
     */
    private ArrayList<SalesManagementData> salesManagementData = new ArrayList<>();
    private Context context;


    public SalesManagementAdapter(ArrayList<SalesManagementData> salesManagementDataList, Context context) {

        this.salesManagementData = salesManagementDataList;
        this.context = context;
    }

    @Override
    public SalesManagementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_salesmanagement, parent, false);
        // The adapter's context, not the parent's, is handed to the holder, because that context
        // is the one used to start the detail activity.
        return new ViewHolder(v,context);
    }

    @Override
    public void onBindViewHolder(SalesManagementAdapter.ViewHolder holder, int i) {

        SalesManagementData currentData = salesManagementData.get(i);

        holder.patientName.setText(currentData.getPatientName());
        holder.billNo.setText(currentData.getBillNo());
        holder.amount.setText(currentData.getAmount());
        holder.mbno.setText(currentData.getMobileNo());
        holder.date.setText(currentData.getDate());
        holder.payment_type.setText(currentData.getPaymentType());
        holder.billedby.setText(currentData.getUserName());

    }

    @Override
    public int getItemCount() {

        return salesManagementData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;

        private TextView patientName;
        private TextView billNo;
        private TextView amount;
        private TextView mbno;
        private TextView date;
        private TextView payment_type;
        private TextView billedby;
        private Button button;

        public ViewHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;

            // The view ids differ from the field names here (salepatientName, mobileNo, paytype),
            // so renaming a layout id means changing these lookups.
            patientName = itemView.findViewById(R.id.salepatientName);
            billNo = itemView.findViewById(R.id.billNo);
            amount = itemView.findViewById(R.id.amount);
            mbno = itemView.findViewById(R.id.mobileNo);
            date = itemView.findViewById(R.id.date);
            payment_type = itemView.findViewById(R.id.paytype);
            billedby = itemView.findViewById(R.id.billedby);
            button = itemView.findViewById(R.id.saleDetailed);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives -1 during removal or rebinding; such a tap opens nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // This local variable shadows the adapter's list field, which is why the outer list is
            // reached through SalesManagementAdapter.this.
            SalesManagementData salesManagementData = SalesManagementAdapter.this.salesManagementData.get(position);

            Intent intent = new Intent(v.getContext(), SalesManagementDetailed.class);
            // Key names are case-sensitive, so the reader must use "Amount" and "Date" with
            // capitals, but "patientName" and "billNo" in lower camel case.
            intent.putExtra("patientName", salesManagementData.getPatientName());
            intent.putExtra("Amount", salesManagementData.getAmount());
            intent.putExtra("mobileNo", salesManagementData.getMobileNo());
            intent.putExtra("userName", salesManagementData.getUserName());
            intent.putExtra("billNo", salesManagementData.getBillNo());
            intent.putExtra("Date", salesManagementData.getDate());
            intent.putExtra("paymentType", salesManagementData.getPaymentType());
            context.startActivity(intent);
        }

    }


    /**
     * Parses each bill's amount as a whole number and adds them. For example, "120", "80" and
     * "300" give 500, and no rows give 0. Integer.parseInt throws NumberFormatException on a value
     * such as "99.50", and the int total wraps past 2147483647.
     */
    public int getTotalAmount(){
        int totalAmount = 0;
        for(int i = 0; i < getItemCount(); i++){
            totalAmount += Integer.parseInt(salesManagementData.get(i).getAmount());
        }
        return totalAmount;
    }

    public void updateList(ArrayList<SalesManagementData> list){
        // Copying the list keeps later edits by the caller from changing the rows.
        // notifyDataSetChanged then redraws all rows.
        salesManagementData = new ArrayList<>();
        salesManagementData.addAll(list);
        notifyDataSetChanged();
    }
}
