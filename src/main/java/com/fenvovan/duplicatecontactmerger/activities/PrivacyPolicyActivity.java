package com.fenvovan.duplicatecontactmerger.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvovan.duplicatecontactmerger.R;

/**
 * Shows what the app does with the phone's data.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.privacy_policy));
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
    }
}
