/*
 * Plain screen that only inflates the share layout, with no logic of its own.
 */
package com.ls.rxproject.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ls.rxproject.R;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }
    
}
