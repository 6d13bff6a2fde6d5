/*
 * Shows the saved history entries from the database in a list and lets the user delete one entry
 * or all of them. onCreate starts the ads, fetches the shared DbHelper, builds the adapter and
 * then loads the rows. Each deletion path writes to the database first and then calls loadHistory.
 * loadHistory rereads all rows, replaces the contacts field and passes the new list to the
 * adapter. The delete-all icon ends up visible only while that reread list is non-empty.
 */
package com.fenvovan.duplicatecontactmerger.activities;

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
import com.fenvovan.duplicatecontactmerger.datalayers.storage.DbHelper;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.DialogUtils;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomRecyclerView;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {
    @BindView(R.id.rvHistory)
    CustomRecyclerView rvHistory;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    ArrayList<ContactDetailModel> contacts = new ArrayList<>();
    ContactListAdapter adapter;
    @BindView(R.id.ivDeleteAll)
    ImageView ivDeleteAll;
    DbHelper dbHelper;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_history;
    }

    /**
     * Both icons share this handler. Delete-all acts only after the dialog's confirm button is
     * pressed; the cancel callback does nothing.
     */
    @OnClick({R.id.ivBack,R.id.ivDeleteAll})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ivBack :
                onBackPressed();
                break;
                case R.id.ivDeleteAll :
                    // The lambda reads the contacts field when confirm is pressed, not when the
                    // dialog opens, so it deletes whatever list loadHistory stored last.
                    DialogUtils.showDeleteAllDialog(HistoryActivity.this,okView -> deleteContacts(contacts),cancelView -> {

                    });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A set flag stays set only when the ad call returns false; a cleared flag is set again
        if (AppConstants.isInterstitialAllowed) {
            AppConstants.isInterstitialAllowed = !AdManager.showInterstitialAd();
        } else {
            AppConstants.isInterstitialAllowed=true;
        }
        super.onBackPressed();
    }


    /**
     * The adapter calls this with a row position, and the id is taken from contacts at that same
     * position. This relies on the adapter showing the same list in the same order. For example,
     * position 2 deletes the entry whose id is contacts.get(2).getId().
     */
    ContactListAdapter.ContactSelectListener deleteListener = (position, type, phoneNumbers) -> {
        dbHelper.deleteHistoryEntry(String.valueOf(contacts.get(position).getId()));
        // Clearing empties the old list object before loadHistory swaps in a freshly read one.
        contacts.clear();
        loadHistory();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views such as tvTitle and rlAds are used right after this call, so they must
        // already be set once it returns.
        super.onCreate(savedInstanceState);
        currentContext = HistoryActivity.this;
        AdManager.loadBannerAd(rlAds, currentContext);
        AdManager.loadInterstitialAd(currentContext);
        dbHelper = DbHelper.getInstance(currentContext);
        tvTitle.setText(getString(R.string.history));
        ivDeleteAll.setVisibility(View.VISIBLE);
        // This order is required because loadHistory() calls adapter.updateContacts, and
        // the adapter only exists after setupList().
        setupList();
        loadHistory();
    }

    private void setupList() {
        // The adapter starts out holding the current, still empty contacts list. Later data
        // reaches it through updateContacts, not through this reference.
        adapter = new ContactListAdapter(currentContext, contacts, deleteListener, "history");
        rvHistory.setEmptyView(llEmptyViewMain);
        rvHistory.setEmptyData(getString(R.string.history_empty));
        // The icon is hidden here, and loadHistory shows it again only when rows exist. Its final
        // state therefore depends on the database, not on the VISIBLE call in onCreate.
        ivDeleteAll.setVisibility(View.GONE);
        rvHistory.setAdapter(adapter);
    }


    private void loadHistory() {
        // Replaces the field with a new list. The delete dialog and deleteListener both read this
        // field, so from now on they see this list.
        contacts = dbHelper.getAllHistoryData();
        if (contacts.size() != 0) {
            ivDeleteAll.setVisibility(View.VISIBLE);
        } else {
            ivDeleteAll.setVisibility(View.GONE);
        }
        adapter.updateContacts(contacts);
    }

    /**
     * Deletes rows by id one at a time, then empties the list passed in. When the contacts field
     * is passed, that list is cleared before loadHistory rereads the table.
     */
    private void deleteContacts(ArrayList<ContactDetailModel> contact) {
        for (ContactDetailModel model : contact) {
            dbHelper.deleteHistoryEntry(String.valueOf(model.getId()));
        }
        contact.clear();
        loadHistory();
    }
}
