package com.fenvovan.duplicatecontactmerger;

import android.support.v7.widget.RecyclerView;

import com.fenvovan.duplicatecontactmerger.activities.MainActivity;
import com.fenvovan.duplicatecontactmerger.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.fenvovan.duplicatecontactmerger.TestPhone.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.prepare();
    }

    @Test
    public void startsFromManifestAndListsSeededContacts() {
        MainActivity activity = TestPhone.startMain().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals(Arrays.asList("Anita Rao / +919876500001", "Anita Rao / +919876500001",
                "Bala Iyer / 9876500002", "bala iyer / 9876500003", "Chitra Das / 9876500004",
                "Deepak Nair / 9876500005", "Esha Kapoor / 9876500006", "Farhan Ali / 9876500006",
                "Gita Menon / +919876500007", "Rao, Kiran / 9876500008"),
                rows((RecyclerView) activity.findViewById(R.id.rvContactList)));
    }
}
