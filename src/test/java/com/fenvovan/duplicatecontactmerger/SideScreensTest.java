/*
 * Robolectric tests that drive the app's secondary screens through their views: contact detail,
 * the drawer popup menu, the language list, the exit screen and the update dialog, plus the
 * notification service start and DateUtils. Each test begins from TestPhone.prepare(), which
 * clears the app's static state, so tests don't depend on each other's order. To move between
 * screens, a test clicks a view, reads the Intent that click started from the activity's
 * Robolectric shadow, and builds the next activity from that Intent, so its extras arrive as they
 * would on a device.
 */
package com.fenvovan.duplicatecontactmerger;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvovan.duplicatecontactmerger.activities.BackupAndRestoreActivity;
import com.fenvovan.duplicatecontactmerger.activities.ChangeLanguageActivity;
import com.fenvovan.duplicatecontactmerger.activities.ContactdetailActivity;
import com.fenvovan.duplicatecontactmerger.activities.ExitActivity;
import com.fenvovan.duplicatecontactmerger.activities.HistoryActivity;
import com.fenvovan.duplicatecontactmerger.activities.MainActivity;
import com.fenvovan.duplicatecontactmerger.activities.PrivacyPolicyActivity;
import com.fenvovan.duplicatecontactmerger.notification.service.NotificationService;
import com.fenvovan.duplicatecontactmerger.playstore.PlayStoreHelper;
import com.fenvovan.duplicatecontactmerger.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.PhoneHost;

import static com.fenvovan.duplicatecontactmerger.TestPhone.idle;
import static com.fenvovan.duplicatecontactmerger.TestPhone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    /**
     * Play Store page of the app's own package; both the rate dialog and the update dialog are
     * expected to open it.
     */
    private static final String STORE_PAGE = "market://details?id=com.fenvovan.duplicatecontactmerger";

    @Before
    public void setUp() throws Exception {
        TestPhone.prepare();
    }

    /**
     * Gives the first dialog shown during the test that is still showing and holds viewId, or null
     * when none does; unlike getLatestDialog(), it still finds that dialog when another one was
     * shown after it.
     */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void contactDetailShowsTheContactAndCallsOnlyWithPermission() {
        // Adds a Google account to the shadow AccountManager so the detail screen's account list
        // has the row read back below.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("anita@gmail.com", "com.google"));
        MainActivity main = TestPhone.startMain().get();
        // row() binds a fresh holder for position 0, so clicking it runs the adapter's click
        // handler; the Intent it starts is passed to buildActivity, which gives the detail screen
        // the same extras.
        TestPhone.row((RecyclerView) main.findViewById(R.id.rvContactList), 0).performClick();
        ContactdetailActivity detail = Robolectric.buildActivity(ContactdetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Anita Rao", text(screen, R.id.tvContactName));
        // The round button shows the name's first letter: "Anita Rao" gives "A".
        assertEquals("A", text(screen, R.id.btnContactFirst));
        LinearLayout numbers = detail.findViewById(R.id.llPhoneNumber);
        assertEquals("+919876500001", text(numbers.getChildAt(0), R.id.tvDetailContactNo));
        assertEquals("anita@gmail.com", text(((LinearLayout) detail.findViewById(R.id.llContactAccounts)).getChildAt(0), R.id.tvDetailAccountName));
        assertEquals("anita@example.com", text(screen, R.id.tvEmail));
        assertEquals("12 MG Road", text(screen, R.id.tvStreetName));
        // The address is split over lines: city then postcode on one, state then country on the
        // next.
        assertEquals("Bengaluru 560001", text(screen, R.id.tvCity));
        assertEquals("Karnataka India", text(screen, R.id.tvState));

        ShadowActivity shadow = shadowOf(detail);
        // The message icon starts an sms: Intent whose scheme-specific part is the number the row
        // shows.
        numbers.getChildAt(0).findViewById(R.id.ivMessage).performClick();
        Intent sms = shadow.getNextStartedActivity();
        assertEquals("sms", sms.getData().getScheme());
        assertEquals("+919876500001", sms.getData().getSchemeSpecificPart());

        numbers.getChildAt(0).findViewById(R.id.ivCall).performClick();
        // With CALL_PHONE not granted, the call icon requests the permission instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is delivered by hand with
        // request code 1210; the screen then shows a dialog carrying call_permission_msg.
        detail.onRequestPermissionsResult(1210, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(detail.getString(R.string.call_permission_msg), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvPermissionMsg));
        // Drops anything queued so far, so the Intent read after the next click is the one that
        // click starts.
        shadow.clearNextStartedActivities();

        // Once the permission is held, the same click starts ACTION_CALL with a tel: URI of the
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        numbers.getChildAt(0).findViewById(R.id.ivCall).performClick();
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919876500001", call.getDataString());
    }

    @Test
    public void drawerMenuOpensEachItem() {
        MainActivity main = TestPhone.startMain().get();
        ShadowActivity shadow = shadowOf(main);
        // Parallel arrays: clicking screens[i] in the popup must start opened[i].
        int[] screens = {R.id.tvItemPopupHistory, R.id.tvItemPopupBackup, R.id.tvItemPopupPolicy, R.id.tvMultiLanguage};
        Class<?>[] opened = {HistoryActivity.class, BackupAndRestoreActivity.class, PrivacyPolicyActivity.class, ChangeLanguageActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The popup is opened again on every pass because each item click dismisses it, as
            // asserted below; idle() runs work the click posted before the latest popup is
            // fetched.
            main.findViewById(R.id.ivDrawer).performClick();
            idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(screens[i]).performClick();
            assertFalse(menu.isShowing());
            assertEquals(opened[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.ivDrawer).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvItemPopupShare).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share item starts a chooser wrapping the share Intent in EXTRA_INTENT, whose text is
        // share_text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.ivDrawer).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvItemPopupRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Not now only dismisses: no activity is started.
        rate.findViewById(R.id.tvNotNow).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadow.getNextStartedActivity());
        main.findViewById(R.id.ivDrawer).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvItemPopupRate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRate).performClick();
        assertEquals(STORE_PAGE, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void eachLanguageRowSetsItsLocaleAndRestartsTheMainScreen() {
        int[] rows = {R.id.tvEnglish, R.id.tvGerman, R.id.tvSpanish, R.id.tvFrench, R.id.tvHindi, R.id.tvLithuanian,
                R.id.tvPortuguese, R.id.tvJapanese, R.id.tvChinese};
        // Parallel to rows; a new screen is built on every pass because each click finishes the
        // one before.
        String[] languages = {"en", "de", "es", "fr", "hi", "it", "pt", "ja", "zh"};
        for (int i = 0; i < rows.length; i++) {
            ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
            screen.findViewById(rows[i]).performClick();
            idle();
            // Read from the application's resources, so the change must reach the application and
            // not just the activity.
            assertEquals(languages[i], RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        ChangeLanguageActivity german = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        german.findViewById(R.id.tvGerman).performClick();
        idle();
        // The empty message asserted below relies on PhoneHost.emptyProvider() leaving the
        // restarted screen with no contacts.
        PhoneHost.emptyProvider();
        // Built from the Intent the German row started, so this main screen runs under the German
        // locale set just before.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, shadowOf(german).getNextStartedActivity()).setup().get();
        idle();
        // Tab 1 and the empty message must come out in German, showing the locale reaches the
        // string resources.
        assertEquals("Verwalten", ((TabLayout) restarted.findViewById(R.id.tblMain)).getTabAt(1).getText().toString());
        assertEquals("Keine Kontakte gefunden", text(restarted.findViewById(R.id.llEmptyViewMain), R.id.tvEmptyMessage));
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOpensTheExitScreenWhoseButtonsLeaveReturnOrShowThePolicy() {
        MainActivity main = TestPhone.startMain().get();
        // Back on the main screen starts ExitActivity.
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // Each path gets its own ExitActivity from the same Intent, since the No and Yes buttons
        // finish the instance they are on.
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertEquals(View.GONE, no.findViewById(R.id.rlAdLayout).getVisibility());
        no.findViewById(R.id.btnNo).performClick();
        idle();
        assertTrue(no.isFinishing());

        ExitActivity policy = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // The policy row starts PrivacyPolicyActivity, whose title is read through its window's
        // decor view.
        policy.findViewById(R.id.rlPolicy).performClick();
        idle();
        PrivacyPolicyActivity text = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                shadowOf(policy).getNextStartedActivity()).setup().get();
        assertEquals(text.getString(R.string.privacy_policy), TestPhone.text(text.getWindow().getDecorView(), R.id.tvTitle));
        text.findViewById(R.id.ivBack).performClick();
        assertTrue(text.isFinishing());

        policy.findViewById(R.id.btnYes).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheStoreReportsOne() {
        TestPhone.startMain();
        // prepare() set no published version, so no dialog holding tvAppVersion may show.
        assertNull(shownDialogWith(R.id.tvAppVersion));

        // A published version set before the main screen starts makes it show the update dialog,
        // titled new_version followed by the version.
        PlayStoreHelper.setPublishedVersion("2.0.0", "01 January 2027");
        MainActivity main = TestPhone.startMain().get();
        Dialog update = shownDialogWith(R.id.tvAppVersion);
        assertEquals(main.getString(R.string.new_version) + " 2.0.0", text(update.getWindow().getDecorView(), R.id.tvAppVersion));
        // Update now opens the store page and finishes the main screen.
        update.findViewById(R.id.tvUpdateNow).performClick();
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
        // The dialog still answers after that: Later dismisses it.
        update.findViewById(R.id.tvLater).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void theMainScreenStartsTheNotificationService() {
        MainActivity main = TestPhone.startMain().get();
        // Starting the main screen also starts NotificationService.
        assertEquals(NotificationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void datesParseAndFormatAsDayMonthYear() {
        // Dates use day, full month name and year: "05 March 2024" parses and formats back to the
        // same text.
        long millis = DateUtils.parseDateToMillis("05 March 2024");
        assertEquals("05 March 2024", DateUtils.formatDate(millis));
        // Text in another pattern gives 0 rather than an exception.
        assertEquals(0, DateUtils.parseDateToMillis("2024-03-05"));
    }
}
