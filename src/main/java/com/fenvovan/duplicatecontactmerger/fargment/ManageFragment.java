/*
 * Dashboard that shows five duplicate counts for the current contact list and opens
 * DuplicateActivity for the category the user taps. The counts come from a ContactBackup instance
 * and are recomputed whenever the view is created or setContacts supplies a new list. Each
 * tappable row maps to a mode string, which is passed in the duplicate extra.
 */
package com.fenvovan.duplicatecontactmerger.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.activities.DuplicateActivity;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.utils.ContactBackup;

import java.util.ArrayList;

public class ManageFragment extends Fragment {

    @BindView(R.id.tvContactNameCount)
    TextView tvContactNameCount;
    @BindView(R.id.tvEmailCount)
    TextView tvEmailCount;
    @BindView(R.id.tvContactCount)
    TextView tvContactCount;
    @BindView(R.id.tvContactNoCount)
    TextView tvContactNoCount;
    @BindView(R.id.tvContactNoInsideCount)
    TextView tvContactNoInsideCount;
    @BindView(R.id.llDuplicateContactName)
    LinearLayout llDuplicateContactName;
    @BindView(R.id.llDuplicateEmail)
    LinearLayout llDuplicateEmail;
    @BindView(R.id.llDuplicateContact)
    LinearLayout llDuplicateContact;
    @BindView(R.id.llDuplicateInsideContactNo)
    LinearLayout llDuplicateInsideContactNo;
    @BindView(R.id.llDuplicateContactNo)
    LinearLayout llDuplicateContactNo;

    ContactBackup duplicateFinder = new ContactBackup();
    /**
     * Starts empty, so the counts shown on first display are computed over an empty list until
     * setContacts is called.
     */
    ArrayList<ContactDetailModel> contacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manage, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateCounts();
    }

    @OnClick({R.id.llDuplicateContact, R.id.llDuplicateContactName, R.id.llDuplicateEmail, R.id.llDuplicateContactNo, R.id.llDuplicateInsideContactNo})
    public void findDuplicity(View view) {
        // All five rows share this one handler, and the clicked row's id picks the mode string.
        switch (view.getId()) {
            case R.id.llDuplicateContact:
                openDuplicates("duplicateContact");
                break;
            case R.id.llDuplicateContactName:
                openDuplicates("duplicateContactName");
                break;
            case R.id.llDuplicateContactNo:
                // The number row sends "duplicate" while the inside-number row sends
                // "duplicateContactNo", so the string does not follow the view name.
                openDuplicates("duplicate");
                break;
            case R.id.llDuplicateEmail:
                openDuplicates("duplicateEmail");
                break;
            case R.id.llDuplicateInsideContactNo:
                openDuplicates("duplicateContactNo");
                break;
        }
    }

    private void openDuplicates(String value) {
        Intent intent = new Intent(getContext(), DuplicateActivity.class);
        // Only the mode string is passed; the contact list itself is not sent to the next screen.
        intent.putExtra("duplicate", value);
        startActivity(intent);
    }

    public void setContacts(ArrayList<ContactDetailModel> contacts) {
        this.contacts = contacts;
        updateCounts();
    }

    /**
     * All five counts are recalculated on every call, each through its own ContactBackup method
     * over the same list, and the text views must already be bound.
     */
    public void updateCounts() {

        tvContactNoInsideCount.setText(String.valueOf(duplicateFinder.countSharedNumberContacts(contacts)));
        tvContactCount.setText(String.valueOf(duplicateFinder.countSameNameAndNumber(contacts)));
        tvContactNameCount.setText(String.valueOf(duplicateFinder.countDuplicateNames(contacts)));
        tvEmailCount.setText(String.valueOf(duplicateFinder.countDuplicateEmails(contacts)));
        tvContactNoCount.setText(String.valueOf(duplicateFinder.countNumberConflicts(contacts)));

    }
}
