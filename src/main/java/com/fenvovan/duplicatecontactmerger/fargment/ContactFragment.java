/*
 * Screen that lists contacts in a CustomRecyclerView and opens a detail screen when one is picked.
 * Callers supply data through setContacts, which rebuilds the adapter. filterContacts either
 * restores the full list or hands the query to the adapter's filter. The recycler view shows an
 * empty-state layout when there is nothing to list.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.activities.ContactdetailActivity;
import com.fenvovan.duplicatecontactmerger.adapter.ContactListAdapter;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class ContactFragment extends Fragment {


    @BindView(R.id.rvContactList)
    CustomRecyclerView rvContactList;
    ContactListAdapter adapter;
    /**
     * Starts empty, so the adapter built in onViewCreated has a list even before setContacts is
     * called.
     */
    ArrayList<ContactDetailModel> contacts = new ArrayList<>();

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshList();
    }

    ContactListAdapter.ContactSelectListener adapterListener = new ContactListAdapter.ContactSelectListener() {
        @Override
        public void onContactSelected(int position, String name, ArrayList<ContactNumberModel> number) {
            Intent intent = new Intent(getContext(), ContactdetailActivity.class);
            intent.putExtra("name", name);
            // The number list is passed as a Serializable extra, which relies on
            // ContactNumberModel being Serializable.
            intent.putExtra("number", number);
            // The position is looked up in the adapter's filtered list, not in contacts, so the id
            // matches the row as it is currently displayed.
            intent.putExtra("contactId", adapter.filteredContacts.get(position).getContactId());
            startActivity(intent);

        }
    };

    private void setupAdapter(ArrayList<ContactDetailModel> contactList) {
        adapter = new ContactListAdapter(getContext(), contactList, adapterListener, "frgContact");
        rvContactList.setEmptyView(llEmptyViewMain);
        rvContactList.setEmptyData(getString(R.string.contact_empty));
        rvContactList.setAdapter(adapter);
    }

    public void filterContacts(String text) {
        // An empty query resets the adapter to the complete list instead of running the filter.
        if (text.equalsIgnoreCase("")) {
            adapter.updateContacts(contacts);
        } else {
            // Scrolling is halted before the filter changes the rows underneath it.
            if (rvContactList.isScrollContainer()) {
                rvContactList.stopScroll();
            }
            adapter.getFilter().filter(text);
        }
    }

    public void setContacts(ArrayList<ContactDetailModel> contacts) {
        this.contacts = contacts;
        // Each call builds a new adapter rather than updating the old one.
        refreshList();
    }


    private void refreshList() {
        setupAdapter(contacts);
    }
}
