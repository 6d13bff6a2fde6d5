/*
 * Drives the duplicate list, duplicate detail, merge detail and history screens through
 * Robolectric on a stubbed contacts provider prepared by TestPhone. MainActivity is started before
 * each test and serves as the Context for the intents built here. Helpers open a DuplicateActivity
 * for one duplicate type, click a row, and build the detail screen from the intent that click
 * started, so the detail receives exactly the extras the list passes. After merges, results are
 * read back from the content resolver, the history database and a list rebuilt by a pause and
 * resume.
 */
package com.fenvovan.duplicatecontactmerger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvovan.duplicatecontactmerger.activities.DuplicateActivity;
import com.fenvovan.duplicatecontactmerger.activities.DuplicateContactDetailActivity;
import com.fenvovan.duplicatecontactmerger.activities.HistoryActivity;
import com.fenvovan.duplicatecontactmerger.activities.MainActivity;
import com.fenvovan.duplicatecontactmerger.activities.MargeDetailActivity;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.datalayers.storage.DbHelper;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ContactsProviderStub;
import stubs.PhoneHost;

import static com.fenvovan.duplicatecontactmerger.TestPhone.idle;
import static com.fenvovan.duplicatecontactmerger.TestPhone.rows;
import static com.fenvovan.duplicatecontactmerger.TestPhone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuplicatesTest {
    private MainActivity main;
    private ContactsProviderStub provider;
    /**
     * Holds the most recently opened list so a test can pause and resume it and see it rebuilt
     * after a merge.
     */
    private ActivityController<DuplicateActivity> listController;

    @Before
    public void setUp() throws Exception {
        provider = TestPhone.prepare();
        main = TestPhone.startMain().get();
    }

    /**
     * The "duplicate" extra chooses which rule the list shows, for example "duplicateEmail" or
     * "duplicateContactName".
     */
    private DuplicateActivity openList(String type) {
        listController = Robolectric.buildActivity(DuplicateActivity.class,
                new Intent(main, DuplicateActivity.class).putExtra("duplicate", type)).setup();
        return listController.get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rvDuplicateNumber);
    }

    /**
     * Opens the list fresh each time, so calling this twice also replaces listController with the
     * second list.
     */
    private DuplicateContactDetailActivity openDetail(String type, int row) {
        DuplicateActivity duplicates = openList(type);
        TestPhone.row(list(duplicates), row).performClick();
        Intent intent = shadowOf(duplicates).getNextStartedActivity();
        return Robolectric.buildActivity(DuplicateContactDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the number text of each row the merge dialog placed in llContactNo, in the order
     * displayed.
     */
    private static List<String> dialogRows(Dialog dialog) {
        LinearLayout rows = dialog.findViewById(R.id.llContactNo);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(text(rows.getChildAt(i), R.id.tvDetailContactNo));
        }
        return texts;
    }

    /**
     * Returns the phone numbers of every contact whose display name matches exactly, using a
     * subquery on view_contacts, in the provider's order. The list is empty if no contact has that
     * name. try-with-resources closes the cursor.
     */
    private static List<String> phoneNumbers(String name) {
        List<String> numbers = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " IN (SELECT _id FROM view_contacts WHERE display_name = ?)",
                new String[]{name}, null)) {
            while (cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        }
        return numbers;
    }

    @Test
    public void eachTypeShowsItsTitleAndListOrItsEmptyMessage() {
        DuplicateActivity emails = openList("duplicateEmail");
        assertEquals(main.getString(R.string.dup_email), text(emails.getWindow().getDecorView(), R.id.tvTitle));
        // Only the two contacts with the shared address appear, each shown as "email / name".
        // Email lists hide the merge icon.
        assertEquals(Arrays.asList("shared@example.com / Chitra Das", "shared@example.com / Deepak Nair"), rows(list(emails)));
        assertEquals(View.GONE, emails.findViewById(R.id.ivMarge).getVisibility());

        // Empties the provider and clicks sync so the main screen reloads. idle lets that reload
        // finish before the list is opened.
        PhoneHost.emptyProvider();
        main.findViewById(R.id.ivSyncro).performClick();
        idle();
        DuplicateActivity none = openList("duplicate");
        assertEquals(main.getString(R.string.dup_contact_no), text(none.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(View.VISIBLE, none.findViewById(R.id.llEmptyViewMain).getVisibility());
        // With no contacts, the "duplicate" list shows its title and the empty view with its own
        // message.
        assertEquals(main.getString(R.string.dup_contact_name_with_no), text(none.getWindow().getDecorView(), R.id.tvEmptyMessage));
    }

    @Test
    public void anEntryOpensTheDetailLaidOutForItsType() {
        DuplicateContactDetailActivity names = openDetail("duplicateContactName", 0);
        // A name group shows no remove row. Its layout holds the group's two contacts, and the
        // second is Anita Rao.
        assertEquals(View.GONE, names.findViewById(R.id.llRemoveContact).getVisibility());
        LinearLayout group = names.findViewById(R.id.llDuplicateName);
        assertEquals(2, group.getChildCount());
        assertEquals("Anita Rao", text(group.getChildAt(1), R.id.tvItemContactName));

        DuplicateContactDetailActivity numbers = openDetail("duplicateContactNo", 0);
        // A number-inside-contact entry shows the contact in the remove row with its first number,
        // +919876500007.
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.llRemoveContact).getVisibility());
        assertEquals("Gita Menon", text(numbers.getWindow().getDecorView(), R.id.tvRemovedContactName));
        assertEquals("+919876500007", text(numbers.getWindow().getDecorView(), R.id.tvRemovedContactNo));
    }

    @Test
    public void mergingNumbersInsideAContactRewritesThemAndIsRecorded() {
        DuplicateContactDetailActivity detail = openDetail("duplicateContactNo", 0);
        detail.findViewById(R.id.ivMarge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog offers both forms of the number. OK rewrites the bare one, so the contact
        // ends up holding +919876500007 twice.
        assertEquals(Arrays.asList("+919876500007", "9876500007"), dialogRows(dialog));
        dialog.findViewById(R.id.btnOk).performClick();

        assertEquals(Arrays.asList("+919876500007", "+919876500007"), phoneNumbers("Gita Menon"));
        assertTrue(detail.isFinishing());
        // The pending-update flag and the history row show that the merge was recorded for the
        // main screen and for history.
        assertTrue(AppConstants.hasPendingUpdate);
        assertEquals("Gita Menon", DbHelper.getInstance(main).getAllHistoryData().get(0).getContactName());
        // Pause and resume rebuild the list. With no number left bare, nothing remains in it.
        listController.pause().resume();
        assertEquals(0, list(listController.get()).getAdapter().getItemCount());
    }

    @Test
    public void mergingAGroupJoinsItsContactsAndCancelChangesNothing() {
        // Row 2 is the group that is merged here. Cancel must leave the detail open and write no
        // history; only the second try presses OK.
        DuplicateContactDetailActivity detail = openDetail("duplicateContactName", 2);
        detail.findViewById(R.id.ivMarge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(detail.isFinishing());
        assertTrue(DbHelper.getInstance(main).getAllHistoryData().isEmpty());

        detail.findViewById(R.id.ivMarge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(detail.isFinishing());
        listController.pause().resume();
        // After the merge, only the Anita Rao pair remains among duplicate names.
        assertEquals(Arrays.asList("Anita Rao / +919876500001", "Anita Rao / +919876500001"), rows(list(listController.get())));

        // A new MainActivity reloads from the provider. Bala Iyer's two numbers now sit under one
        // contact, and the contact count drops from the 10 seeded rows to 9.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(Arrays.asList("9876500002", "9876500003"), phoneNumbers("Bala Iyer"));
        assertEquals(9, MainActivity.contactList.size());
    }

    @Test
    public void theMergeDialogPicksNumbersThatContainTheOneBeforeLongestFirst() {
        // 123456789 is contained in +91123456789, while 999 and 555 contain neither. Only the
        // related pair is offered, longest first.
        ArrayList<ContactNumberModel> numbers = new ArrayList<>();
        for (String value : new String[]{"123456789", "+91123456789", "999", "555"}) {
            ContactNumberModel number = new ContactNumberModel();
            number.setContactNumber(value);
            number.setContactAccount("com.google");
            numbers.add(number);
        }
        // These extras mimic what a list click passes: name, number list, contactId, viewType and
        // email.
        Intent intent = new Intent(main, DuplicateContactDetailActivity.class).putExtra("name", "Test")
                .putExtra("number", numbers).putExtra("contactId", "1").putExtra("viewType", "duplicateNo").putExtra("email", "");
        DuplicateContactDetailActivity detail = Robolectric.buildActivity(DuplicateContactDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.ivMarge).performClick();
        assertEquals(Arrays.asList("+91123456789", "123456789"), dialogRows(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void numberCardsOpenTheMergeDetail() {
        DuplicateContactDetailActivity detail = openDetail("duplicateContactNo", 0);
        // Clicking the contact card opens MargeDetailActivity, which shows the contact's name, one
        // row per number and its account.
        detail.findViewById(R.id.llDuplicateContact).performClick();
        MargeDetailActivity card = Robolectric.buildActivity(MargeDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View screen = card.getWindow().getDecorView();
        assertEquals(main.getString(R.string.marge_title), text(screen, R.id.tvTitle));
        assertEquals("Gita Menon", text(screen, R.id.tvContactName));
        LinearLayout numbers = card.findViewById(R.id.llPhoneNumber);
        assertEquals(2, numbers.getChildCount());
        assertEquals("9876500007", text(numbers.getChildAt(1), R.id.tvDetailContactNo));
        assertEquals("com.google", text(((LinearLayout) card.findViewById(R.id.llContactAccounts)).getChildAt(0), R.id.tvDetailAccountName));

        // The remove row starts a screen whose title extra is remove_title.
        detail.findViewById(R.id.llRemoveContact).performClick();
        Intent removed = shadowOf(detail).getNextStartedActivity();
        assertEquals(main.getString(R.string.remove_title), removed.getStringExtra("title"));

        // Adds a contact holding one number in two forms and syncs, so it becomes row 1 of the
        // inside-number list. Its card then shows the name with no number rows.
        TestPhone.addContact(provider, "Hari Shah", "+919876500009", "9876500009");
        idle();
        main.findViewById(R.id.ivSyncro).performClick();
        idle();
        DuplicateContactDetailActivity onPhone = openDetail("duplicateContactNo", 1);
        onPhone.findViewById(R.id.llDuplicateContact).performClick();
        MargeDetailActivity phoneCard = Robolectric.buildActivity(MargeDetailActivity.class,
                shadowOf(onPhone).getNextStartedActivity()).setup().get();
        assertEquals("Hari Shah", text(phoneCard.getWindow().getDecorView(), R.id.tvContactName));
        assertEquals(0, ((LinearLayout) phoneCard.findViewById(R.id.llPhoneNumber)).getChildCount());
    }

    @Test
    public void historyListsDeletesOneAndDeletesAllOnlyWhenConfirmed() {
        DbHelper history = DbHelper.getInstance(main);
        // Rows appear in insertion order, each shown as "name / number".
        history.insertDataToHistory("9876500002", "Bala Iyer", "5");
        history.insertDataToHistory("+919876500007", "Gita Menon", "9");
        history.insertDataToHistory("+919876500001", "Anita Rao", "1");
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvHistory);
        assertEquals(Arrays.asList("Bala Iyer / 9876500002", "Gita Menon / +919876500007", "Anita Rao / +919876500001"), rows(list));

        // Deleting row 0 removes only Bala Iyer and refreshes the list at once.
        TestPhone.row(list, 0).findViewById(R.id.ivDelete).performClick();
        assertEquals(Arrays.asList("Gita Menon / +919876500007", "Anita Rao / +919876500001"), rows(list));

        screen.findViewById(R.id.ivDeleteAll).performClick();
        // idle runs pending main-looper work before the confirmation dialog is read. Cancel keeps
        // both rows; OK empties the table and shows the history empty message.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(2, history.getAllHistoryData().size());
        screen.findViewById(R.id.ivDeleteAll).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(history.getAllHistoryData().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(main.getString(R.string.history_empty), text(screen.getWindow().getDecorView(), R.id.tvEmptyMessage));
    }
}
