/*
 * Two-tab pager that builds a contact fragment for position 0 and a manage fragment for position
 * 1, creating each fragment once and handing back the same instance on later requests. The page
 * count comes from the caller, and titles come from string resources.
 */
package com.fenvovan.duplicatecontactmerger.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.fargment.ContactFragment;
import com.fenvovan.duplicatecontactmerger.fargment.ManageFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter
{

    /**
     * Cached so that repeated getItem calls return the same fragment objects.
     */
    ContactFragment contactFragment;
    ManageFragment manageFragment;
    private int pageCount; // The number of tabs to be used.
    Context context;

    public MainPagerAdapter(FragmentManager fm, int pageCount, Context context)
    {
        super(fm);
        this.context = context;
        // A count above 2 reaches positions the switch in getItem does not handle, and getItem
        // returns null for them.
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                // The fragment is created on first request; later requests return the cached
                // instance.
                if (contactFragment == null)
                {
                    contactFragment = new ContactFragment();
                    fragment = contactFragment;
                }
                else
                {
                    fragment = contactFragment;
                }
                break;
            case 1:
                if (manageFragment == null)
                {
                    manageFragment = new ManageFragment();
                    fragment = manageFragment;
                }
                else
                {
                    fragment = manageFragment;
                }
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        CharSequence title;
        switch (position)
        {
            case 0:
                title = context.getString(R.string.contact); // Title of 1st tab
                break;

            case 1:
                title = context.getString(R.string.manage); // Title of 2nd tab
                break;
            default:
                // Positions other than 0 and 1 fall back to the default title from the base class.
                title = super.getPageTitle(position);
        }
        return title;
    }
}
