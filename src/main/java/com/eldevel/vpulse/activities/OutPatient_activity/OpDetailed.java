/*
 * Copies seven string extras from its intent into TextViews, one extra per view. Up closes the
 * screen.
 */
package com.eldevel.vpulse.activities.OutPatient_activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevel.vpulse.R;

/**
 * Read-only view of one out-patient visit, filled from the string extras OutPatientAdapter puts.
 */
public class OpDetailed extends AppCompatActivity {

    private TextView umr,regId,name,doj,doctor,advance,cost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op_detailed);
        umr = findViewById(R.id.dumr);
        regId = findViewById(R.id.dregId);
        name = findViewById(R.id.dname);
        doj = findViewById(R.id.ddoj);
        doctor = findViewById(R.id.ddoctor);
        advance = findViewById(R.id.dadvance);
        cost = findViewById(R.id.dcost);

        // Concatenating with "" shows "null" for any extra that is missing. The keys, with "DOJ"
        // in place of the in-patient dates, must match what the sender puts.
        umr.setText(""+getIntent().getStringExtra("UMR#"));
        regId.setText(""+getIntent().getStringExtra("RegId"));
        name.setText(""+getIntent().getStringExtra("name"));
        doj.setText(""+getIntent().getStringExtra("DOJ"));
        doctor.setText(""+getIntent().getStringExtra("doctor"));
        advance.setText(""+getIntent().getStringExtra("advance"));
        cost.setText(""+getIntent().getStringExtra("cost"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, and the item still goes on to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
