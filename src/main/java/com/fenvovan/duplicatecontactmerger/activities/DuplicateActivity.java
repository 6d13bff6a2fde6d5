/*
 * Lists one kind of duplicate contact, chosen by the "duplicate" intent extra, and opens a detail
 * screen for a tapped entry. onCreate points the static duplicates list at
 * MainActivity.contactList, then loadByType narrows it through one of the ContactBackup filters,
 * sets the title, builds the adapter and records viewType. Taps reach itemListener, which passes
 * the position to openDetail, where it is read against duplicates, the same list the adapter
 * shows. When AppConstants.hasMergedContacts is set, onResume removes the merged ids from
 * duplicates and refreshes the adapter.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.adapter.ContactListAdapter;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.ContactBackup;
import com.fenvovan.duplicatecontactmerger.utils.DialogUtils;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class DuplicateActivity extends BaseActivity {
    @BindView(R.id.rvDuplicateNumber)
    CustomRecyclerView rvDuplicateNumber;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMarge)
    ImageView ivMarge;
    /**
     * Set by loadByType and read by itemListener and openDetail; it stays null until a known type
     * is loaded.
     */
    String viewType;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Static, so it outlives this screen; each loader reassigns it and onResume edits it in place.
     */
    public static ArrayList<ContactDetailModel> duplicates = new ArrayList<>();
    /**
     * Handed to the merge dialog; no code in this class adds to it.
     */
    public static ArrayList<ContactDetailModel> selectedDuplicates = new ArrayList<>();
    ContactListAdapter adapter;
    String duplicateType;
    ContactBackup finder = new ContactBackup();
    ContactListAdapter.ContactSelectListener itemListener = new ContactListAdapter.ContactSelectListener() {
        @Override
        public void onContactSelected(int position, String name, ArrayList<ContactNumberModel> numbers) {
            // Every known viewType opens the same detail screen; an unknown value does nothing,
            // and a null one makes the String switch throw NullPointerException.
            switch (DuplicateActivity.this.viewType) {
                case "duplicateNo":
                    DuplicateActivity.this.openDetail(position, name, numbers);
                    break;
                case "duplicateName":
                    DuplicateActivity.this.openDetail(position, name, numbers);
                    break;
                case "duplicateEmail":
                    DuplicateActivity.this.openDetail(position, name, numbers);
                    break;
                case "duplicateContact":
                    DuplicateActivity.this.openDetail(position, name, numbers);
                    break;
                case "duplicate":
                    DuplicateActivity.this.openDetail(position, name, numbers);
                    break;
            }

        }
    };

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_duplicate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = DuplicateActivity.this;
        duplicateType = getIntent().getStringExtra("duplicate");

        // Starts from the shared list; the loader chosen in loadByType replaces this reference
        // with its filtered result.
        duplicates = MainActivity.contactList;
        AdManager.loadBannerAd(rlAds, currentContext);
        AdManager.loadInterstitialAd(currentContext);

        // The extra must be non-null, since switching on a null String throws; a value that
        // matches no case leaves the title and adapter unset.
        loadByType(duplicateType);
    }


    /**
     * The empty view shows the given title when the list has no items, and viewType is passed on
     * to the adapter for its rows.
     */
    private void setupList(ArrayList<ContactDetailModel> list,
                           String title, String viewType) {
        this.adapter = new ContactListAdapter(this.currentContext,
                list, this.itemListener, viewType);
        this.rvDuplicateNumber.setEmptyView(this.llEmptyViewMain);
        this.rvDuplicateNumber.setEmptyData(title);
        this.rvDuplicateNumber.setAdapter(this.adapter);
    }

    /**
     * Each loader stores its result back into duplicates before returning it, so openDetail and
     * onResume work on the list the adapter shows.
     */
    private ArrayList<ContactDetailModel> loadSharedNumberContacts() {
        duplicates = this.finder.filterSharedNumberContacts(this.currentContext, duplicates);
        return duplicates;
    }

    private ArrayList<ContactDetailModel> loadSameNameAndNumber() {
        duplicates = this.finder.filterSameNameAndNumber(duplicates);
        return duplicates;
    }

    private ArrayList<ContactDetailModel> loadDuplicateNames() {
        duplicates = this.finder.filterDuplicateNames(duplicates);
        return duplicates;
    }

    private ArrayList<ContactDetailModel> loadDuplicateEmails() {
        duplicates = this.finder.filterDuplicateEmails(duplicates);
        return duplicates;
    }

    private ArrayList<ContactDetailModel> loadDuplicateNumberAndName() {
        duplicates = this.finder.filterNumberConflicts(duplicates);

        return duplicates;
    }

    @OnClick({R.id.ivBack, R.id.ivMarge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMarge:
                // The dialog receives the static selectedDuplicates list; both button handlers
                // given here do nothing.
                DialogUtils.showUpdateContactNameDialog(this,
                        selectedDuplicates, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the contact detail screen: the flag ends false only when an interstitial was allowed
     * and showInterstitialAd returned true, so the next back press skips the ad; navigation always
     * continues.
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

    /**
     * Maps the extra to a filter, title, empty-state message and viewType; "duplicateContactNo"
     * becomes viewType "duplicateNo" and "duplicateContactName" becomes "duplicateName".
     */
    private void loadByType(String dupliType) {
        switch (dupliType) {
            case "duplicateContact":
                this.tvTitle.setText(this.getString(R.string.dup_contact));
                this.setupList(this.loadSameNameAndNumber(), this.getString(R.string.dup_contact_not_avail), "duplicateContact");
                // Set before any tap can reach itemListener, which switches on it.
                this.viewType = "duplicateContact";
                break;
            case "duplicateContactNo":
                this.tvTitle.setText(this.getString(R.string.dup_contact_inside));
                this.setupList(this.loadSharedNumberContacts(), this.getString(R.string.dup_contact_no_not_avail), "duplicateNo");
                this.viewType = "duplicateNo";
                break;
            case "duplicateContactName":
                this.tvTitle.setText(this.getString(R.string.dup_contact_name));
                this.setupList(this.loadDuplicateNames(), this.getString(R.string.dup_contact_name_avail), "duplicateName");
                this.viewType = "duplicateName";
                break;
            case "duplicateEmail":
                this.tvTitle.setText(this.getString(R.string.dup_email));
                this.setupList(this.loadDuplicateEmails(), this.getString(R.string.dup_contact_email_avail), "duplicateEmail");
                this.viewType = "duplicateEmail";
                break;
            case "duplicate":
                this.tvTitle.setText(this.getString(R.string.dup_contact_no));
                this.setupList(this.loadDuplicateNumberAndName(), this.getString(R.string.dup_contact_name_with_no), "duplicate");
                this.viewType = "duplicate";
                break;
        }
    }

    /**
     * Acts only while AppConstants.hasMergedContacts is set. It removes entries whose id matches
     * one in AppConstants.mergedContactIds, ignoring case, hands the list to the adapter, then
     * clears hasMergedContacts and mergedNumber.
     */
    @Override
    protected void onResume() {
        // Drop the contacts whose ids are in AppConstants.mergedContactIds and refresh the list
        if (AppConstants.hasMergedContacts) {
            int i;
            for (i = 0; i < AppConstants.mergedContactIds.size(); ++i) {

                // j is stepped back after a removal because the next element slides into slot j;
                // e.g. with ids [5, 5, 7] and merged id 5, slot 0 is removed twice and only 7
                // remains.
                for (int j = 0; j < duplicates.size(); j++) {
                    if (AppConstants.mergedContactIds.get(i).equalsIgnoreCase(duplicates.get(j).getContactId())) {
                        duplicates.remove(duplicates.get(j));
                        j--;
                    }

                }
            }
            // Needs the adapter that loadByType built.
            this.adapter.updateContacts(duplicates);


            // Clearing the flag keeps this removal from running again on the next resume.
            AppConstants.hasMergedContacts = false;
            AppConstants.mergedNumber = "";
        }
        super.onResume();
    }

    /**
     * index must be valid for duplicates; the entry's first email is sent, or an empty string when
     * it has none, and viewType tells the detail screen which kind of list it came from.
     */
    private void openDetail(int index, String contactName, ArrayList<ContactNumberModel> numbers) {
        Intent intent = new Intent(this, DuplicateContactDetailActivity.class);
        intent.putExtra("name", contactName);
        intent.putExtra("number", numbers);
        intent.putExtra("contactId", duplicates.get(index).getContactId());
        intent.putExtra("viewType", this.viewType);

        if (duplicates.get(index).getLstEmailDatas().size() != 0) {
            intent.putExtra("email", duplicates.get(index).getLstEmailDatas().get(0).getEmailValue());

        } else {
            intent.putExtra("email", "");

        }
        launchActivity(intent, false);
    }
}
