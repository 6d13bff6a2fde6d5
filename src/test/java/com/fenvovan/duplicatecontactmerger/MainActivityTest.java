/*
 * Exercises MainActivity from launch. It covers the sorted contact list and its progress dialog,
 * picking a country when the SIM gives none, the contacts-permission flow, search filtering and
 * how search is closed, sync and the one-time reload on a pending update, and whether each Manage
 * count equals the size of the list it opens. Every test starts from TestPhone.prepare's seeded
 * provider, and contact rows are compared as "name / number" strings.
 */
package com.fenvovan.duplicatecontactmerger;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Filter;

import com.fenvovan.duplicatecontactmerger.activities.ContactdetailActivity;
import com.fenvovan.duplicatecontactmerger.activities.DuplicateActivity;
import com.fenvovan.duplicatecontactmerger.activities.MainActivity;
import com.fenvovan.duplicatecontactmerger.adapter.ContactListAdapter;
import com.fenvovan.duplicatecontactmerger.application.BaseApplication;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import stubs.ContactsProviderStub;
import stubs.PhoneHost;

import static com.fenvovan.duplicatecontactmerger.TestPhone.idle;
import static com.fenvovan.duplicatecontactmerger.TestPhone.rows;
import static com.fenvovan.duplicatecontactmerger.TestPhone.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both permissions are requested together, in this order, as the request assertion expects.
     */
    private static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    private ContactsProviderStub provider;

    @Before
    public void setUp() throws Exception {
        provider = TestPhone.prepare();
    }

    private static List<String> contactRows(MainActivity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.rvContactList));
    }

    @Test
    public void startsFromManifestAndListsSeededContactsSortedWithProgress() {
        MainActivity activity = TestPhone.startMain().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The code comes from the SIM country of the prepared environment.
        assertEquals("+91", AppConstants.countryCode);
        // Names are ordered ignoring case, so "Bala Iyer" and "bala iyer" sit together and "Rao,
        // Kiran" is last.
        assertEquals(Arrays.asList("Anita Rao / +919876500001", "Anita Rao / +919876500001",
                "Bala Iyer / 9876500002", "bala iyer / 9876500003", "Chitra Das / 9876500004",
                "Deepak Nair / 9876500005", "Esha Kapoor / 9876500006", "Farhan Ali / 9876500006",
                "Gita Menon / +919876500007", "Rao, Kiran / 9876500008"), contactRows(activity));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog counts 10 of 10 loaded contacts and is dismissed once loading ends.
        assertEquals(activity.getString(R.string.wait) + " 10 / 10", text(progress.getWindow().getDecorView(), R.id.tvUpdateProgress));
        assertFalse(progress.isShowing());
    }

    @Test
    public void withoutSimCountryTheCountryDialogSetsTheCodeAndLoads() {
        // With an empty SIM country, nothing loads and a picker of 202 countries is shown instead.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("");
        MainActivity activity = TestPhone.startMain().get();
        assertTrue(contactRows(activity).isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView countries = dialog.findViewById(R.id.rvCountry);
        assertEquals(202, countries.getAdapter().getItemCount());

        // Clicking Germany's name, at row 67, sets +49, closes the picker and only then loads the
        // 10 contacts.
        View germany = TestPhone.row(countries, 67);
        assertEquals("Germany", text(germany, R.id.tvCountryName));
        germany.findViewById(R.id.tvCountryName).performClick();
        idle();

        assertEquals("+49", AppConstants.countryCode);
        assertFalse(dialog.isShowing());
        assertEquals(10, contactRows(activity).size());
    }

    @Test
    public void contactsPermissionIsAskedThenExplainedWhenRefused() {
        // With both permissions refused, launch requests them and loads nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CONTACTS_PERMISSIONS);
        MainActivity activity = TestPhone.startMain().get();
        ShadowActivity shadow = shadowOf(activity);
        assertArrayEquals(CONTACTS_PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        assertTrue(contactRows(activity).isEmpty());
        // Neither the sync icon nor an interrupted request, which has no results, loads without it.
        activity.findViewById(R.id.ivSyncro).performClick();
        activity.onRequestPermissionsResult(1210, new String[0], new int[0]);
        idle();
        assertTrue(contactRows(activity).isEmpty());

        // A refusal opens an explanation dialog with Skip hidden.
        activity.onRequestPermissionsResult(1210, CONTACTS_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.tvSkip).getVisibility());
        // No rationale is to be shown any more: Allow opens the app's settings page.
        dialog.findViewById(R.id.tvAllow).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());

        // With a rationale to show, Allow asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        activity.onRequestPermissionsResult(1210, CONTACTS_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS_PERMISSIONS);
        // Loading happens only once the system reports both permissions granted.
        activity.onRequestPermissionsResult(1210, CONTACTS_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(10, contactRows(activity).size());
    }

    @Test
    public void searchFiltersByNameAndTheManageTabOrBackClosesIt() throws Exception {
        MainActivity activity = TestPhone.startMain().get();
        // Filtering runs off the UI thread: the shown list changes only when the result is published.
        ContactListAdapter adapter = (ContactListAdapter) ((RecyclerView) activity.findViewById(R.id.rvContactList)).getAdapter();
        // Calling performFiltering directly on the test thread computes results without publishing
        // them, so the item count stays at 10.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(adapter.getFilter(), "rao");
        assertEquals(10, adapter.getItemCount());
        SearchView search = activity.findViewById(R.id.svSearchContact);
        search.setIconified(false);
        search.setQuery("RAO", false);
        // Polls up to 100 times at 20 ms, about two seconds, and stops as soon as the list changes
        // from 10 rows.
        for (int i = 0; i < 100 && contactRows(activity).size() == 10; i++) {
            Thread.sleep(20);
            idle();
        }
        // "RAO" matches names ignoring case, including "Rao, Kiran". Row 2 opens Kiran's detail,
        // which shows the email.
        assertEquals(Arrays.asList("Anita Rao / +919876500001", "Anita Rao / +919876500001", "Rao, Kiran / 9876500008"), contactRows(activity));
        TestPhone.row((RecyclerView) activity.findViewById(R.id.rvContactList), 2).performClick();
        ContactdetailActivity detail = Robolectric.buildActivity(ContactdetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("kiran@example.com", text(detail.getWindow().getDecorView(), R.id.tvEmail));
        search.setQuery("", false);
        // This is asserted without polling, so an empty query restores the full list at once.
        assertEquals(10, contactRows(activity).size());

        search.setQuery("gita", false);
        ((TabLayout) activity.findViewById(R.id.tblMain)).getTabAt(1).select();
        assertEquals(View.GONE, search.getVisibility());
        assertTrue(search.isIconified());
        assertEquals("", search.getQuery().toString());
        ((TabLayout) activity.findViewById(R.id.tblMain)).getTabAt(0).select();
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setIconified(false);
        // Back with search open only closes the search and starts no activity.
        activity.onBackPressed();
        assertTrue(search.isIconified());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void syncReloadsAndAPendingUpdateReloadsOnceOnReturn() {
        ActivityController<MainActivity> controller = TestPhone.startMain();
        MainActivity activity = controller.get();
        TestPhone.addContact(provider, "Zara Khan", "9876500009");
        activity.findViewById(R.id.ivSyncro).performClick();
        idle();
        // Sync picks up the new contact, which sorts last at index 10.
        assertEquals("Zara Khan / 9876500009", contactRows(activity).get(10));

        TestPhone.addContact(provider, "Yash Gupta", "9876500010");
        // A pending update makes resume reload, giving 12 rows, and clears the flag. The second
        // resume, without the flag, does not reload, so Xavier stays unseen.
        AppConstants.hasPendingUpdate = true;
        controller.pause().resume();
        idle();
        assertEquals(12, contactRows(activity).size());
        assertFalse(AppConstants.hasPendingUpdate);

        TestPhone.addContact(provider, "Xavier Dsouza", "9876500011");
        controller.pause().resume();
        idle();
        assertEquals(12, contactRows(activity).size());
    }

    @Test
    public void manageCountsEqualTheDuplicateListsTheyOpen() {
        MainActivity activity = TestPhone.startMain().get();
        // Each entry is the clickable Manage row, its count label and the expected count. For
        // example, duplicate names count 4.
        int[][] rows = {{R.id.llDuplicateContact, R.id.tvContactCount, 2}, {R.id.llDuplicateContactName, R.id.tvContactNameCount, 4},
                {R.id.llDuplicateEmail, R.id.tvEmailCount, 2}, {R.id.llDuplicateContactNo, R.id.tvContactNoCount, 2},
                {R.id.llDuplicateInsideContactNo, R.id.tvContactNoInsideCount, 1}};
        for (int[] row : rows) {
            assertEquals(String.valueOf(row[2]), text(activity.getWindow().getDecorView(), row[1]));
            activity.findViewById(row[0]).performClick();
            idle();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            DuplicateActivity duplicates = Robolectric.buildActivity(DuplicateActivity.class, opened).setup().get();
            assertEquals(row[2], ((RecyclerView) duplicates.findViewById(R.id.rvDuplicateNumber)).getAdapter().getItemCount());
        }
    }

    @Test
    public void withNoContactsTheEmptyMessageShows() {
        // Empties the provider before launch so the first load finds no contacts.
        PhoneHost.emptyProvider();
        MainActivity activity = TestPhone.startMain().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(activity.getString(R.string.contact_empty), text(activity.findViewById(R.id.llEmptyViewMain), R.id.tvEmptyMessage));
    }
}
