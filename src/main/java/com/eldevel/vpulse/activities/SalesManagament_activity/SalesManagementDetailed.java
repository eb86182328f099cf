/*
 * Shows the details of one sale. onCreate inflates the layout, finds seven text views and fills
 * each one from a string extra of the launching intent. Tapping the action bar's home button
 * closes the screen.
 */
package com.eldevel.vpulse.activities.SalesManagament_activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevel.vpulse.R;

public class SalesManagementDetailed extends AppCompatActivity {


    private TextView date,mbno,amount,patientName,billNo,payment_type,billedby;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_management_detailed);
        patientName = findViewById(R.id.dsalepatientName);
        billNo = findViewById(R.id.dbillNo);
        amount = findViewById(R.id.damount);
        mbno = findViewById(R.id.dmobileNo);
        date  = findViewById(R.id.ddate);
        payment_type = findViewById(R.id.dpaytype);
        billedby = findViewById(R.id.dbilledby);

        // Prefixing "" turns a missing extra into the text "null" instead of passing null to
        // setText. The keys are case-sensitive and mixed in style ("Amount" and "Date" are
        // capitalized, the rest camelCase), so the caller must use exactly these spellings.
        patientName.setText(""+getIntent().getStringExtra("patientName"));
        billNo.setText(""+getIntent().getStringExtra("billNo"));
        amount.setText(""+getIntent().getStringExtra("Amount"));
        mbno.setText(""+getIntent().getStringExtra("mobileNo"));
        date.setText(""+getIntent().getStringExtra("Date"));
        payment_type.setText(""+getIntent().getStringExtra("paymentType"));
        billedby.setText(""+getIntent().getStringExtra("userName"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes this activity, which returns to the one that launched it. The
        // item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
