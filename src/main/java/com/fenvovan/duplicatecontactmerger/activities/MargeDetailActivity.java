package com.fenvovan.duplicatecontactmerger.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;

import java.util.ArrayList;

/**
 * One card of a duplicate-number group: the title it was opened with, the name, one row per
 * number and one per account.
 */
public class MargeDetailActivity extends BaseActivity {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_contactdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        ArrayList<ContactNumberModel> numbers = (ArrayList<ContactNumberModel>) getIntent().getSerializableExtra("dupContact");
        ArrayList<String> accounts = getIntent().getStringArrayListExtra("accounts");

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvContactName)).setText(name);
        ((Button) findViewById(R.id.btnContactFirst)).setText(name.substring(0, 1));
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());

        LinearLayout llPhoneNumber = findViewById(R.id.llPhoneNumber);
        for (ContactNumberModel number : numbers) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_detail_contact_view, llPhoneNumber, false);
            ((TextView) row.findViewById(R.id.tvDetailContactNo)).setText(number.getContactNumber());
            row.findViewById(R.id.ivCall).setVisibility(View.GONE);
            row.findViewById(R.id.ivMessage).setVisibility(View.GONE);
            llPhoneNumber.addView(row);
        }
        LinearLayout llContactAccounts = findViewById(R.id.llContactAccounts);
        for (String account : accounts) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_detail_account_view, llContactAccounts, false);
            ((TextView) row.findViewById(R.id.tvDetailAccountName)).setText(account);
            llContactAccounts.addView(row);
        }
    }
}
