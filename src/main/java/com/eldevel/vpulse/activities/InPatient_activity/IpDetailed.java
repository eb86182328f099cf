/*
 * Copies nine string extras from the starting intent into their TextViews, one extra per view. Up
 * closes the screen.
 */
package com.eldevel.vpulse.activities.InPatient_activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevel.vpulse.R;

/**
 * Read-only view of one in-patient, filled from the string extras InpatientAdapter puts.
 */
public class IpDetailed extends AppCompatActivity {

    private TextView umr,regId,name,doa,dod,room,doctor,advance,cost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_detailed);
        umr = findViewById(R.id.dumr);
        regId = findViewById(R.id.dregId);
        name = findViewById(R.id.dname);
        doa = findViewById(R.id.ddoa);
        dod = findViewById(R.id.ddod);
        room = findViewById(R.id.droom);
        doctor = findViewById(R.id.ddoctor);
        advance = findViewById(R.id.dadvance);
        cost = findViewById(R.id.dcost);

        // Concatenating with "" shows the text "null" for any extra that is missing. Each key,
        // "UMR#" included, must match the sender's key exactly.
        umr.setText(""+getIntent().getStringExtra("UMR#"));
        regId.setText(""+getIntent().getStringExtra("RegId"));
        name.setText(""+getIntent().getStringExtra("name"));
        doa.setText(""+getIntent().getStringExtra("DOA"));
        dod.setText(""+getIntent().getStringExtra("DOD"));
        room.setText(""+getIntent().getStringExtra("room"));
        doctor.setText(""+getIntent().getStringExtra("doctor"));
        advance.setText(""+getIntent().getStringExtra("advance"));
        cost.setText(""+getIntent().getStringExtra("cost"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen and returns to whatever started it. Other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
