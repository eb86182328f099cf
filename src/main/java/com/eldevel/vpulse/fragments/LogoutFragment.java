/*
 * Shows a fixed logout screen by inflating its layout and nothing more.
 */
package com.eldevel.vpulse.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldevel.vpulse.R;

public class LogoutFragment extends Fragment{
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with no parent. The fragment manager attaches the view.
            return inflater.inflate(R.layout.logout_fragment, null);
        }
    }
