package com.ls.rxbase.activity;

import androidx.appcompat.widget.Toolbar;

import com.ls.rxproject.R;

/**
 * A screen with the layout's toolbar as its action bar; its back arrow closes the screen.
 */
public class BaseTitleActivity extends BaseCommonActivity {

    protected Toolbar toolbar;

    @Override
    protected void initViews() {
        super.initViews();
        // Every subclass layout needs a Toolbar with id toolbar, or the action bar lines below
        // have nothing to work on.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
