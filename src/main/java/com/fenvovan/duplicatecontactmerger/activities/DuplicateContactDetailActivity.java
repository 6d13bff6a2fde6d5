/*
 * Shows one contact group from the duplicates screen and lets the user merge it, picking the
 * layout from the "viewType" intent extra. onCreate reads the extras, then showViewType fills the
 * header card and one row per matching contact from the static DuplicateActivity.duplicates list.
 * The collect methods build the merge lists on demand, and most of them clear and refill the
 * shared AppConstants.mergedContactIds. collectNumberMatches and collectGoogleNumbers set
 * isContactNoAvail on the shared numberModels entries and reset it before returning. The merge
 * icon opens a confirmation dialog whose positive action calls ContactMerger, writes a history row
 * and finishes the screen.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactEmailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.datalayers.storage.DbHelper;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.ContactMerger;
import com.fenvovan.duplicatecontactmerger.utils.DialogUtils;
import com.fenvovan.duplicatecontactmerger.utils.AnalyticsLogger.AppLogger;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class DuplicateContactDetailActivity extends BaseActivity {

    /**
     * viewType is one of the keys matched in showViewType and in the merge dialog's action. The
     * same string picks both the layout and the merge call.
     */
    String contactName, contactId, viewType;
    /**
     * Numbers of the shown contact, taken from the intent. The collectors flip isContactNoAvail on
     * these same objects, so the flags are shared state between calls.
     */
    ArrayList<ContactNumberModel> numberModels;
    DbHelper dbHelper;
    /**
     * Overwritten by the "email" extra in onCreate. If that extra is absent, it becomes null.
     */
    String contactEmail = "";
    ContactMerger contactMerger = new ContactMerger();

    @BindView(R.id.btnContactFirst)
    Button btnContactFirst;
    @BindView(R.id.btnContactRemoved)
    Button btnContactRemoved;
    @BindView(R.id.tvDuplicateContactName)
    TextView tvDuplicateContactName;
    @BindView(R.id.tvDuplicateContactNumber)
    TextView tvDuplicateContactNumber;
    @BindView(R.id.tvRemovedContactName)
    TextView tvRemovedContactName;
    @BindView(R.id.tvRemovedContactNo)
    TextView tvRemovedContactNo;
    @BindView(R.id.llDuplicateContact)
    LinearLayout llDuplicateContact;
    @BindView(R.id.llRemoveContact)
    LinearLayout llRemoveContact;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMarge)
    ImageView ivMarge;
    @BindView(R.id.llDuplicateName)
    LinearLayout llDuplicateName;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_duplicate_contact_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = this;

        AdManager.loadBannerAd(rlAds, currentContext);
        AdManager.loadInterstitialAd(currentContext);
        dbHelper = DbHelper.getInstance(currentContext);
        // The extras "name", "contactId", "number", "viewType" and "email" are read once here and
        // kept in fields for the rest of the screen.
        contactName = getIntent().getStringExtra("name");
        contactId = getIntent().getStringExtra("contactId");
        numberModels = (ArrayList<ContactNumberModel>) getIntent().getSerializableExtra("number");
        viewType = getIntent().getStringExtra("viewType");
        contactEmail = getIntent().getStringExtra("email");
        // Cleared on entry. It is set again only by a confirmed merge.
        AppConstants.hasPendingUpdate = false;
        ivMarge.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.marge));

        // Must run after the fields above are set, because every fill method reads contactName and
        // numberModels.
        showViewType(viewType);


    }

    private void fillContactCards() {

        // The name must be non-empty for substring(0, 1), and numberModels needs at least one
        // entry. Both cards show the same contact.
        btnContactFirst.setText(contactName.substring(0, 1));
        btnContactRemoved.setText(contactName.substring(0, 1));
        tvDuplicateContactName.setText(contactName);
        tvRemovedContactName.setText(contactName);
        tvDuplicateContactNumber.setText(numberModels.get(0).getContactNumber());
        tvRemovedContactNo.setText(numberModels.get(0).getContactNumber());

    }

    /**
     * Header shows this contact. Below it, one gray row is added for each duplicate whose name
     * matches, ignoring case.
     */
    private void fillDuplicateNames() {

        btnContactFirst.setText(contactName.substring(0, 1));
        tvDuplicateContactName.setText(contactName);
        tvDuplicateContactNumber.setText(numberModels.get(0).getContactNumber());

        ArrayList<ContactDetailModel> models = collectContactsByName();

        for (int i = 0; i < models.size(); i++) {
            // Rows are inflated without a parent and appended, so calling this again would add a
            // second set of rows.
            View itemView = LayoutInflater.from(currentContext).inflate(R.layout.item_contect_view, null);

            Button btn = itemView.findViewById(R.id.btnContactFirst);
            CustomTextView name = itemView.findViewById(R.id.tvItemContactName);
            CustomTextView number = itemView.findViewById(R.id.tvItemContactNo);

            name.setTextColor(ContextCompat.getColor(currentContext, R.color.gray));
            number.setTextColor(ContextCompat.getColor(currentContext, R.color.gray));

            // Each listed contact needs a non-empty name and at least one number.
            btn.setText(models.get(i).getContactName().substring(0, 1));
            name.setText(models.get(i).getContactName());
            number.setText(models.get(i).getLstContactNumberDatas().get(0).getContactNumber());

            llDuplicateName.addView(itemView);
        }
    }

    /**
     * Same rows as fillDuplicateNames, but each row shows the contact's first email. Every
     * collected contact needs at least one email.
     */
    private void fillDuplicateEmails() {

        btnContactFirst.setText(contactName.substring(0, 1));
        tvDuplicateContactName.setText(contactName);
        tvDuplicateContactNumber.setText(numberModels.get(0).getContactNumber());

        ArrayList<ContactDetailModel> models = collectContactsByEmail();

        for (int i = 0; i < models.size(); i++) {
            View itemView = LayoutInflater.from(currentContext).inflate(R.layout.item_contect_view, null);

            Button btn = itemView.findViewById(R.id.btnContactFirst);
            CustomTextView name = itemView.findViewById(R.id.tvItemContactName);
            CustomTextView number = itemView.findViewById(R.id.tvItemContactNo);

            name.setTextColor(ContextCompat.getColor(currentContext, R.color.gray));
            number.setTextColor(ContextCompat.getColor(currentContext, R.color.gray));

            btn.setText(models.get(i).getContactName().substring(0, 1));
            name.setText(models.get(i).getContactName());
            number.setText(models.get(i).getLstEmailDatas().get(0).getEmailValue());

            llDuplicateName.addView(itemView);
        }

    }


    /**
     * Rows come from collectNumberDuplicates. A contact is added once per matching number pair, so
     * it can fill more than one row.
     */
    private void fillDuplicateContacts() {

        btnContactFirst.setText(contactName.substring(0, 1));
        tvDuplicateContactName.setText(contactName);
        tvDuplicateContactNumber.setText(numberModels.get(0).getContactNumber());

        ArrayList<ContactDetailModel> models = collectNumberDuplicates();

        for (int i = 0; i < models.size(); i++) {
            View itemView = LayoutInflater.from(currentContext).inflate(R.layout.item_contect_view, null);

            Button btn = itemView.findViewById(R.id.btnContactFirst);
            CustomTextView name = itemView.findViewById(R.id.tvItemContactName);
            CustomTextView number = itemView.findViewById(R.id.tvItemContactNo);

            name.setTextColor(ContextCompat.getColor(currentContext, R.color.gray));
            number.setTextColor(ContextCompat.getColor(currentContext, R.color.gray));

            btn.setText(models.get(i).getContactName().substring(0, 1));
            name.setText(models.get(i).getContactName());
            number.setText(models.get(i).getLstContactNumberDatas().get(0).getContactNumber());

            llDuplicateName.addView(itemView);
        }
    }

    @OnClick({R.id.llDuplicateContact, R.id.llRemoveContact, R.id.ivMarge, R.id.ivBack, R.id.llDuplicateName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDuplicateContact:
                // The merge card passes only numbers from the three accounts checked in
                // collectGoogleNumbers. The remove card passes every number unchanged.
                openMergeDetail("marge", collectGoogleNumbers(), getString(R.string.marge_title));
                break;
            case R.id.llRemoveContact:
                openMergeDetail("remove", numberModels, getString(R.string.remove_title));
                break;
            case R.id.ivMarge:
                // The list is rebuilt on each call below. Each call also resets
                // AppConstants.mergedContactIds, so the last call made decides its contents.
                DialogUtils.showUpdateContactNumberDialog(this, collectNumberMatches(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppLogger.log("viewType", viewType);
                        // Each branch passes the first collected contact's id as the target,
                        // together with the whole list. "duplicateContact" uses name matching, as
                        // its display does.
                        if (viewType.equalsIgnoreCase("duplicateNo")) {
                            AppConstants.hasPendingUpdate = contactMerger.updateContactNumbers(currentContext, collectNumberMatches());
                            // The list is sorted longest first, so this stores the longest matched
                            // number. For example, given "+911234567890" and "1234567890", the
                            // first is stored.
                            AppConstants.mergedNumber = collectNumberMatches().get(0).getContactNumber();
                        } else if (viewType.equalsIgnoreCase("duplicateName")) {
                            AppConstants.hasPendingUpdate = contactMerger.linkContactsAsExceptions(currentContext, collectContactsByName().get(0).getContactId(), collectContactsByName());
                        } else if (viewType.equalsIgnoreCase("duplicateEmail")) {
                            AppConstants.hasPendingUpdate = contactMerger.linkContactsAsExceptions(currentContext, collectContactsByEmail().get(0).getContactId(), collectContactsByEmail());
                        } else if (viewType.equalsIgnoreCase("duplicateContact")) {
                            AppConstants.hasPendingUpdate = contactMerger.linkContactsAsExceptions(currentContext, collectContactsByName().get(0).getContactId(), collectContactsByName());
                        } else if (viewType.equalsIgnoreCase("duplicate")) {
                            AppConstants.hasPendingUpdate = contactMerger.linkContactsAsExceptions(currentContext, collectNumberDuplicates().get(0).getContactId(), collectNumberDuplicates());
                        }
                        // Needs at least one number.
                        dbHelper.insertDataToHistory(numberModels.get(0).getContactNumber(), contactName, numberModels.get(0).getContactNumberId());
                        // Set whatever the merger returned.
                        AppConstants.hasMergedContacts = true;
                        finish();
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

        }
    }

    @Override
    public void onBackPressed() {
        // isInterstitialAllowed becomes false only when it was true and an interstitial is due. For
        // example, true and due gives false; true and not due gives true; false gives true.
        AppConstants.isInterstitialAllowed = !((AppConstants.isInterstitialAllowed) && (AdManager.showInterstitialAd()));
        super.onBackPressed();
    }

    /**
     * The parameters viewType and numberModels hide the fields of the same names, so the extras
     * use the arguments. The "accounts" extra is still built from the field list.
     */
    private void openMergeDetail(String viewType, ArrayList<ContactNumberModel> numberModels, String title) {
        Intent intent = new Intent(DuplicateContactDetailActivity.this, MargeDetailActivity.class);
        intent.putExtra("dupContact", numberModels);
        intent.putExtra("accounts", collectAccounts());
        intent.putExtra("name", tvDuplicateContactName.getText().toString());
        intent.putExtra("contactId", contactId);
        intent.putExtra("type", viewType);
        intent.putExtra("title", title);
        launchActivity(intent, false);
    }


    /**
     * Walks the numbers in order and keeps each one that contains, or is contained in, the number
     * just before it. For example, "12345", "2345", "999" keeps "12345" and "2345" and drops
     * "999". The kept numbers are returned as new models, longest first.
     */
    private ArrayList<ContactNumberModel> collectNumberMatches() {
        AppConstants.mergedContactIds.clear();
        ArrayList<ContactNumberModel> contactNumberModels = new ArrayList<>();
        String matchString = "";

        for (int i = 0; i < numberModels.size(); i++) {

            // matchString starts empty and every string contains "", so the first number always
            // passes.
            if ((numberModels.get(i).getContactNumber().contains(matchString)) || (matchString.contains(numberModels.get(i).getContactNumber()))) {
                // Entries already flagged are skipped. Flags set in this loop are cleared by
                // clearNoAvailFlags below.
                if (!numberModels.get(i).isContactNoAvail()) {
                    ContactNumberModel contactNumberModel = new ContactNumberModel();
                    numberModels.get(i).setContactNoAvail(true);
                    contactNumberModel.setContactAccount(numberModels.get(i).getContactAccount());
                    contactNumberModel.setContactNumber(numberModels.get(i).getContactNumber());
                    contactNumberModel.setContactNumberId(numberModels.get(i).getContactNumberId());
                    contactNumberModels.add(contactNumberModel);
                    // One entry per kept number, so contactId can repeat in mergedContactIds.
                    AppConstants.mergedContactIds.add(contactId);
                }
            }

            // Updated for every entry, kept or not, so each number is compared only with its
            // predecessor.
            matchString = numberModels.get(i).getContactNumber();
        }
        // Reset before returning, so the next collector call starts with no flags set.
        clearNoAvailFlags();
        sortByNumberLength(contactNumberModels);
        return contactNumberModels;
    }

    /**
     * Copies numbers whose account type is one of the three listed here. It skips a number equal
     * to the previous number from those accounts. For example, google "123", google "123", sim
     * "456" yields "123" and "456".
     */
    private ArrayList<ContactNumberModel> collectGoogleNumbers() {

        ArrayList<ContactNumberModel> collectedNumbers = new ArrayList<>();
        String matchString = "";

        for (int i = 0; i < numberModels.size(); i++) {
            if ("com.google".equalsIgnoreCase(numberModels.get(i).getContactAccount())
                    || "vnd.sec.contact.phone".equalsIgnoreCase(numberModels.get(i).getContactAccount())
                    || "vnd.sec.contact.sim".equalsIgnoreCase(numberModels.get(i).getContactAccount())) {
                // The condition is false only when the two strings contain each other, which means
                // they are equal.
                if (!(numberModels.get(i).getContactNumber().contains(matchString)) || !(matchString.contains(numberModels.get(i).getContactNumber()))) {
                    if (!numberModels.get(i).isContactNoAvail()) {
                        ContactNumberModel contactNumberModel = new ContactNumberModel();
                        numberModels.get(i).setContactNoAvail(true);
                        contactNumberModel.setContactAccount(numberModels.get(i).getContactAccount());
                        contactNumberModel.setContactNumber(numberModels.get(i).getContactNumber());
                        contactNumberModel.setContactNumberId(numberModels.get(i).getContactNumberId());
                        collectedNumbers.add(contactNumberModel);
                    }
                }
                // Only numbers from the listed accounts become the comparison base.
                matchString = numberModels.get(i).getContactNumber();
            }
        }
        clearNoAvailFlags();
        return collectedNumbers;
    }

    private ArrayList<ContactDetailModel> collectNumberDuplicates() {
        AppConstants.mergedContactIds.clear();
        ArrayList<ContactDetailModel> collectedContacts = new ArrayList<>();

        // For each duplicate contact, every pair of this contact's number and its number is
        // compared, ignoring case. Each equal pair adds the contact and its id once more.
        for (ContactDetailModel dupModel : DuplicateActivity.duplicates) {
            for (int i = 0; i < numberModels.size(); i++) {
                for (int c = 0; c < dupModel.getLstContactNumberDatas().size(); c++) {
                    if (numberModels.get(i).getContactNumber().equalsIgnoreCase(dupModel.getLstContactNumberDatas().get(c).getContactNumber())) {
                        collectedContacts.add(dupModel);
                        AppConstants.mergedContactIds.add(dupModel.getContactId());
                    }
                }
            }
        }

        return collectedContacts;
    }

    /**
     * The HashSet drops repeated account names. The returned order is not the input order.
     */
    private ArrayList<String> collectAccounts() {
        Set<String> accounts = new HashSet<>();
        for (int i = 0; i < numberModels.size(); i++) {
            accounts.add(numberModels.get(i).getContactAccount());
        }
        return new ArrayList<>(accounts);
    }

    /**
     * Clears and refills AppConstants.mergedContactIds with the ids it collects.
     */
    private ArrayList<ContactDetailModel> collectContactsByName() {
        AppConstants.mergedContactIds.clear();
        ArrayList<ContactDetailModel> collectedContacts = new ArrayList<>();
        // Matches names case-insensitively against every entry of the static duplicates list.
        for (ContactDetailModel dupModel : DuplicateActivity.duplicates) {
            if (contactName.equalsIgnoreCase(dupModel.getContactName())) {
                collectedContacts.add(dupModel);
                AppConstants.mergedContactIds.add(dupModel.getContactId());
            }
        }
        return collectedContacts;
    }

    private ArrayList<ContactDetailModel> collectContactsByEmail() {
        AppConstants.mergedContactIds.clear();
        ArrayList<ContactDetailModel> collectedContacts = new ArrayList<>();
        for (ContactDetailModel dupModel : DuplicateActivity.duplicates) {
            // Only each duplicate's first email is compared, so every entry must have at least
            // one.
            if (!contactEmail.equalsIgnoreCase("") && contactEmail.equalsIgnoreCase(dupModel.getLstEmailDatas().get(0).getEmailValue())) {
                collectedContacts.add(dupModel);
                AppConstants.mergedContactIds.add(dupModel.getContactId());
            }
        }
        return collectedContacts;
    }

    /**
     * Resets every isContactNoAvail flag on numberModels so later collector calls are not affected
     * by earlier ones.
     */
    private void clearNoAvailFlags() {
        for (ContactNumberModel contactNumberModel : numberModels) {
            if (contactNumberModel.isContactNoAvail()) {
                contactNumberModel.setContactNoAvail(false);
            }
        }
    }

    private void showViewType(String viewType) {
        // A null viewType throws NullPointerException here. A value not listed fills nothing.
        switch (viewType) {
            case "duplicateNo":
                llRemoveContact.setVisibility(View.VISIBLE);
                llDuplicateName.setVisibility(View.GONE);
                fillContactCards();
                break;
            case "duplicateName":
                llRemoveContact.setVisibility(View.GONE);
                llDuplicateName.setVisibility(View.VISIBLE);
                fillDuplicateNames();
                break;
            case "duplicateEmail":
                llRemoveContact.setVisibility(View.GONE);
                llDuplicateName.setVisibility(View.VISIBLE);
                fillDuplicateEmails();
                break;
            // Uses the name-based rows, matching the name-based list linked in the merge dialog.
            case "duplicateContact":
                llRemoveContact.setVisibility(View.GONE);
                llDuplicateName.setVisibility(View.VISIBLE);
                fillDuplicateNames();
                break;
            case "duplicate":
                llRemoveContact.setVisibility(View.GONE);
                llDuplicateName.setVisibility(View.VISIBLE);
                fillDuplicateContacts();
                break;
        }
    }

    /**
     * Sorts in place by length, the longest number first.
     */
    private void sortByNumberLength(ArrayList<ContactNumberModel> numberModels) {

        // The raw Comparator's Object method casts both arguments and hands them to the typed
        // overload below.
        Collections.sort(numberModels, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compare((ContactNumberModel) o1, (ContactNumberModel) o2);
                    }

                    public int compare(ContactNumberModel contactNumberModel, ContactNumberModel contactNumberModel2) {
                        // The arguments are swapped to sort in descending order. For lengths 13
                        // and 10, Integer.compare(10, 13) is -1, so the 13-digit number comes
                        // first.
                        return Integer.compare(contactNumberModel2.getContactNumber().length(), contactNumberModel.getContactNumber().length());
                    }
                }
        )
        ;
    }
}
