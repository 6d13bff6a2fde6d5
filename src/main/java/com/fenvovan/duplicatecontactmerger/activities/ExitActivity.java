package com.fenvovan.duplicatecontactmerger.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomButton;

/**
 * Asked on back from the main screen: Yes leaves the app, No returns to it, and the policy row
 * opens the privacy policy. The four ad slots belong to the ad network and stay hidden.
 */
public class ExitActivity extends BaseActivity {
    CustomButton btnYes;
    CustomButton btnNo;
    RelativeLayout rlContent;
    RelativeLayout rlExitActivityRoot;
    RelativeLayout rlpolicy;
    ImageView ivAds1;
    TextView tvAds1;
    LinearLayout llAds1;
    ImageView ivAds2;
    TextView tvAds2;
    LinearLayout llAds2;
    LinearLayout llHorizontal1;
    ImageView ivAds3;
    TextView tvAds3;
    LinearLayout llAds3;
    ImageView ivAds4;
    TextView tvAds4;
    LinearLayout llAds4;
    LinearLayout llHorizontal2;
    RelativeLayout rlAdLayout;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.rlPolicy:
                launchActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
