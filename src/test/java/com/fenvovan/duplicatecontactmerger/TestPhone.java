/*
 * Shared setup and view readers for the Robolectric tests: prepare() clears the app's static state
 * before each test and returns the contacts provider that PhoneHost sets up. addContact() writes
 * straight into that provider, startMain() builds MainActivity and runs its pending work, and
 * row(), rows() and text() read list rows by binding view holders directly.
 */
package com.fenvovan.duplicatecontactmerger;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvovan.duplicatecontactmerger.activities.MainActivity;
import com.fenvovan.duplicatecontactmerger.datalayers.storage.DbHelper;
import com.fenvovan.duplicatecontactmerger.playstore.PlayStoreHelper;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.ContactsProviderStub;
import stubs.PhoneHost;


/**
 * Test helpers: a fresh phone for each test (the app's process-wide state reset) and what a
 * screen's list shows.
 */
public class TestPhone {

    /**
     * Static fields outlive an activity, so without this reset a test would see the previous
     * test's merged ids, contact list, pending update or database helper.
     */
    public static ContactsProviderStub prepare() throws Exception {
        AppConstants.countryCode = "";
        AppConstants.hasPendingUpdate = false;
        AppConstants.hasMergedContacts = false;
        AppConstants.exportType = 0;
        AppConstants.mergedContactIds.clear();
        MainActivity.contactList.clear();
        PlayStoreHelper.setPublishedVersion(null, null);
        // Clearing the private singleton makes DbHelper be built again rather than reused from the
        // previous test.
        Field instance = DbHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife turns clicks back on through the main looper, which each test starts anew.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        return PhoneHost.prepare();
    }

    /**
     * A contact saved on the phone itself: its raw contact has no account type.
     */
    public static long addContact(ContactsProviderStub provider, String name, String... numbers) {
        // The returned URI ends in the new raw contact's id; empty values leave its account type
        // null.
        long rawId = Long.parseLong(provider.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        List<String[]> rows = new ArrayList<>();
        // The name row comes first, then one phone row per number; every value goes in DATA1, and
        // passing no numbers gives a contact with a name only.
        rows.add(new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name});
        for (String number : numbers) {
            rows.add(new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number});
        }
        for (String[] data : rows) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, data[0]);
            values.put(ContactsContract.Data.DATA1, data[1]);
            provider.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        return rawId;
    }

    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during create, start and resume before tests read the screen.
        idle();
        return controller;
    }

    public static void idle() {
        PhoneHost.idle();
    }

    /**
     * The two text lines of every row the list's adapter holds.
     */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Counts from the adapter, not from laid-out children, so every row is read; each entry
        // looks like "Anita Rao / +919876500001".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(text(row, R.id.tvItemContactName) + " / " + text(row, R.id.tvItemContactNo));
        }
        return rows;
    }

    /**
     * The row at position as the list's adapter binds it.
     */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is made and bound on every call, apart from the RecyclerView's own
        // children, so clicking it runs the adapter's handlers without any layout pass.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View root, int id) {
        // Throws if id is missing under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
