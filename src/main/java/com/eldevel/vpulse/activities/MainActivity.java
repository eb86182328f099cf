/*
 * Shows one fragment at a time in fragment_container and swaps it when a bottom-bar item is
 * picked. Categories and Logout are matched by id, and any other item shows Home.
 */
package com.eldevel.vpulse.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.eldevel.vpulse.R;
import com.eldevel.vpulse.fragments.CategoriesFragment;
import com.eldevel.vpulse.fragments.HomeFragment;
import com.eldevel.vpulse.fragments.LogoutFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the Home, Categories and Logout tabs, Home first; the bottom bar switches among them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Every pick builds a new fragment, so a tab does not keep its state when the user
                // switches back to it.
                if (item.getItemId() == R.id.navigation_categories) {
                    return loadFragment(new CategoriesFragment());
                } else if (item.getItemId() == R.id.navigation_logout) {
                    return loadFragment(new LogoutFragment());
                }
                return loadFragment(new HomeFragment());
            }
        });
        // After recreation the FragmentManager restores the fragment that was showing, so Home is
        // added here only on a first start.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }
    }

    private boolean loadFragment(Fragment fragment) {
        // commit() applies the swap later on the main thread, so the new views do not exist yet
        // when this returns. Returning true tells the bar to mark the item as selected.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return true;
    }
}
