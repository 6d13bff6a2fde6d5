/*
 * Shows one contact's details from intent extras: the name with its first letter as an avatar, a
 * row per phone number with call and SMS actions, a row per number's account, and the first email
 * and address found for the same contact id in MainActivity.contactList. onCreate reads the extras
 * and starts the banner and interstitial ads, then showContact fills every section in turn. On
 * Android M and later, calling goes through callNumber, which checks CALL_PHONE and requests it
 * when missing. The tapped row is kept in selectedIndex so onRequestPermissionsResult can dial
 * that number once every permission is granted, or show a rationale dialog otherwise.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.BitmapUtils;
import com.fenvovan.duplicatecontactmerger.utils.ContactMerger;
import com.fenvovan.duplicatecontactmerger.utils.PermissionHelper;
import com.fenvovan.duplicatecontactmerger.utils.AnalyticsLogger.AppLogger;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class ContactdetailActivity extends BaseActivity {

    @BindView(R.id.btnContactFirst)
    Button btnContactFirst;
    @BindView(R.id.tvContactName)
    TextView tvContactName;
    @BindView(R.id.llContactAccounts)
    LinearLayout llContactAccounts;
    @BindView(R.id.llPhoneNumber)
    LinearLayout llPhoneNumber;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvStreetName)
    TextView tvStreetName;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    String contactName;
    String contactId;

    /**
     * Phone numbers of the contact; each entry produces one row in the number list and one in the
     * account list.
     */
    ArrayList<ContactNumberModel> numbers;

    /**
     * Used both for calls and SMS of a tapped row and for the call placed after permission is
     * granted.
     */
    ContactMerger callHelper = new ContactMerger();

    /**
     * Runtime permissions needed before dialing on Android M and later; the rationale dialog also
     * uses this list to choose between opening settings and asking again.
     */
    String[] permissions = {
            Manifest.permission.CALL_PHONE
    };
    /**
     * Tags the CALL_PHONE request so onRequestPermissionsResult acts only on its own results.
     */
    int requestCode = 1210;
    /**
     * Row of the most recent call tap; read after the permission result to pick the number to
     * dial, so it is set before callNumber runs.
     */
    int selectedIndex = 0;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_contactdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = ContactdetailActivity.this;
        // The caller must supply the "name", "number" and "contactId" extras. showContact,
        // showEmails and showAddresses dereference them directly.
        contactName = getIntent().getStringExtra("name");
        // The extra must hold an ArrayList of ContactNumberModel, or this cast throws
        // ClassCastException.
        numbers = (ArrayList<ContactNumberModel>) getIntent().getSerializableExtra("number");
        contactId = getIntent().getStringExtra("contactId");
        AdManager.loadBannerAd(rlAds, currentContext);
        AdManager.loadInterstitialAd(currentContext);


        showContact();
    }


    private void showContact() {

        tvContactName.setText(contactName);
        // The first character serves as the avatar letter, so the name must be non-empty.
        btnContactFirst.setText(contactName.substring(0, 1));
        tvTitle.setText(getString(R.string.detail));
        // Each section reads its own data: numbers and accounts come from the numbers extra, email
        // and address from MainActivity.contactList.
        showNumbers();
        addAccounts();
        showEmails();
        showAddresses();


    }

    private void showNumbers() {
        for (int index = 0; index < this.numbers.size(); index++) {
            // Copy of the loop index for the click listeners to capture; anonymous classes can
            // only use effectively final locals, and index keeps changing.
            int i = index;
            // Inflated without a parent and added to llPhoneNumber at the end of the pass.
            View view = LayoutInflater.from(this.currentContext).inflate(R.layout.item_detail_contact_view, null);
            CustomTextView tvDetailContactNo = view.findViewById(R.id.tvDetailContactNo);
            ImageView ivCall = view.findViewById(R.id.ivCall);
            ImageView ivMessage = view.findViewById(R.id.ivMessage);
            tvDetailContactNo.setText(this.numbers.get(i).getContactNumber());
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = i;
                    // Before Android M, permissions are granted at install, so the call is placed
                    // at once; later versions go through the runtime check.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        callHelper.callNumber(currentContext, numbers.get(i).getContactNumber());
                    } else {
                        callNumber(numbers.get(i).getContactNumber());
                    }
                }
            });
            ivMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SMS needs no runtime permission check here; it uses the number of the same
                    // row.
                    callHelper.sendSms(currentContext, numbers.get(i).getContactNumber());
                }
            });
            llPhoneNumber.addView(view);
        }
    }

    private void addAccounts() {
        for (int index = 0; index < this.numbers.size(); index++) {
            View view = LayoutInflater.from(this.currentContext).inflate(R.layout.item_detail_account_view, null);
            CustomTextView tvDetailAccountName = view.findViewById(R.id.tvDetailAccountName);
            // getContactAccount holds an account type; when the device has an account of that
            // type, its name is shown, else the type string itself.
            if (getAccountName(this.numbers.get(index).getContactAccount()) != "") {
                tvDetailAccountName.setText(getAccountName(this.numbers.get(index).getContactAccount()));
            } else {
                tvDetailAccountName.setText(this.numbers.get(index).getContactAccount());
            }
            llContactAccounts.addView(view);
            AppLogger.log("contactAccounts", this.numbers.get(index).getContactAccount());
        }
    }

    private void showEmails() {
        // Matches entries by contact id, ignoring case, that have at least one email; each match
        // overwrites tvEmail, so the last matching entry wins, and with no match the email section
        // is left untouched.
        for (int index = 0; index < MainActivity.contactList.size(); index++) {
            if ((this.contactId.equalsIgnoreCase(MainActivity.contactList.get(index).getContactId())) && (MainActivity.contactList.get(index).getLstEmailDatas().size() != 0)) {
                llEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(MainActivity.contactList.get(index).getLstEmailDatas().get(0).getEmailValue());
            }
        }
    }

    private void showAddresses() {
        // Same scan as showEmails, but using the first address of a matching entry; street, city
        // and state lines are each shown only when their field is non-null, e.g. city "Pune" with
        // pincode "411001" gives "Pune 411001", and the state line appends the country the same
        // way.
        for (int index = 0; index < MainActivity.contactList.size(); index++) {
            if ((this.contactId.equalsIgnoreCase(MainActivity.contactList.get(index).getContactId())) && (MainActivity.contactList.get(index).getLstAddressData().size() != 0)) {
                llAddress.setVisibility(View.VISIBLE);
                if (MainActivity.contactList.get(index).getLstAddressData().get(0).getStreet() != null) {
                    tvStreetName.setVisibility(View.VISIBLE);
                    tvStreetName.setText(MainActivity.contactList.get(index).getLstAddressData().get(0).getStreet());
                } else {
                    tvStreetName.setVisibility(View.GONE);
                }
                if (MainActivity.contactList.get(index).getLstAddressData().get(0).getCity() != null) {
                    tvCity.setVisibility(View.VISIBLE);
                    tvCity.setText(MainActivity.contactList.get(index).getLstAddressData().get(0).getCity() + " " + MainActivity.contactList.get(index).getLstAddressData().get(0).getPincode());
                } else {
                    tvCity.setVisibility(View.GONE);
                }
                if (MainActivity.contactList.get(index).getLstAddressData().get(0).getState() != null) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText(MainActivity.contactList.get(index).getLstAddressData().get(0).getState() + " " + MainActivity.contactList.get(index).getLstAddressData().get(0).getCountry());
                } else {
                    tvState.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the name of the last device account of the given type, or an empty string if there is none.
     */
    public String getAccountName(String accountType) {
        String accountName = "";
        // Obtain an instance of the AccountManager
        AccountManager am = AccountManager.get(this.currentContext);
        // Accounts of the given type on the device
        Account[] accounts = am.getAccountsByType(accountType);
        for (Account account : accounts) {
            accountName = account.name;
        }
        return accountName;
    }

    /**
     * Dials when every listed permission is held; otherwise it closes any open permission dialog
     * and asks the system, whose answer returns to onRequestPermissionsResult with the number
     * still identified by selectedIndex.
     */
    private void callNumber(String contactNo) {
        if (permissions.length > 0) {

            if (PermissionHelper.hasAllPermissions(this, permissions)) {

                callHelper.callNumber(currentContext, contactNo);
            } else {
                PermissionHelper.dismissPermissionDialog();
                requestPermissions();
            }
        } else {
            callHelper.callNumber(currentContext, contactNo);
        }
    }

    @Override
    public void requestPermissions() {
        ActivityCompat.requestPermissions(
                this, permissions, requestCode);
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        // Routes the back icon through onBackPressed so the interstitial logic applies to it too.
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results from other requests are ignored.
        if (requestCode == this.requestCode) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }

            // Dials only when every returned result is a grant; any denial opens the rationale
            // dialog instead.
            if (grantedPermissions.size() == grantResults.length) {
                callHelper.callNumber(currentContext, numbers.get(selectedIndex).getContactNumber());
            } else {
                showPermissionRationale(requestCode, this.getString(R.string.call_permission_msg), this.getString(R.string.allow_read_call_state_permission_text_2));
            }
        }
    }

    private void showPermissionRationale(final int code, String title, String message) {
        // Closes any dialog already showing before a new one opens.
        PermissionHelper.dismissPermissionDialog();

        View.OnClickListener positiveButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While permissions are still missing, the app settings screen is opened with the
                // request code; otherwise they are requested again.
                if (!PermissionHelper.hasAllPermissions(ContactdetailActivity.this, permissions)) {
                    BitmapUtils.openAppSettings(ContactdetailActivity.this, code);
                } else {
                    PermissionHelper.requestAppPermissions(ContactdetailActivity.this, permissions, code);
                }
            }
        };
        // Dismissal only; nothing further happens.
        View.OnClickListener negativeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        PermissionHelper.showPermissionDialog(this, title, message, "contactDetail", positiveButtonListener, negativeButtonListener);
    }

    /**
     * Leaves isInterstitialAllowed false only when it was true and showInterstitialAd() returned
     * true; every other path sets it true. Back navigation proceeds in every case.
     */
    @Override
    public void onBackPressed() {
        if (AppConstants.isInterstitialAllowed == true) {
            if (AdManager.showInterstitialAd()) {

                AppConstants.isInterstitialAllowed = false;
            } else {
                AppConstants.isInterstitialAllowed = true;
            }

        } else {
            AppConstants.isInterstitialAllowed = true;
        }
        super.onBackPressed();
    }

}
