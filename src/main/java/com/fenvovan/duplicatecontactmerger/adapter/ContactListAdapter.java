/*
 * RecyclerView adapter for contact rows whose two text lines depend on a mode string; it can
 * filter rows by name and reports taps to a ContactSelectListener. It keeps a full list and a
 * shown list, which start as the same list object; the filter replaces only the shown list, while
 * updateContacts resets both. Binding, item count and tap callbacks all read the shown list, so
 * every position refers to it. In "history" mode only the delete icon reports taps, and in the
 * other modes the whole row does.
 */
package com.fenvovan.duplicatecontactmerger.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> implements Filterable
{

    Context context;
    ArrayList<ContactDetailModel> contacts;
    /**
     * Starts as the very same object as contacts, with no copy made, and holds whatever the last
     * filter published.
     */
    public ArrayList<ContactDetailModel> filteredContacts;
    ContactSelectListener listener;
    /**
     * Must not be null: it is compared in onBindViewHolder and switched on in bindContactLabels. A
     * value that matches no case leaves both text lines unset.
     */
    String mode;

    public ContactListAdapter(Context context, ArrayList<ContactDetailModel> contacts,
                              ContactSelectListener listener, String mode)
    {
        this.context = context;
        this.contacts = contacts;
        this.filteredContacts = contacts;
        this.listener = listener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contect_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        bindContactLabels(mode,position,holder);
        // Shows the first letter of the upper-cased name; for example "alice" gives "A". An empty
        // name makes substring throw.
        holder.btnContactFirst.setText(filteredContacts.get(position).getContactName().toUpperCase().substring(0, 1));
        // This test ignores case, while bindContactLabels matches the mode's exact case.
        if (!mode.equalsIgnoreCase("history"))
        {
            holder.llItemMain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is captured when the row is bound; notifyDataSetChanged rebinds
                    // rows, so after a filter is published the index again points into the current
                    // shown list.
                    listener.onContactSelected(position, filteredContacts.get(position).getContactName(), filteredContacts.get(position).getLstContactNumberDatas());
                }
            });
        }
        else
        {
            // In history mode the row itself gets no listener, so only the delete icon reports a
            // selection.
            holder.ivDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onContactSelected(position, filteredContacts.get(position).getContactName(), filteredContacts.get(position).getLstContactNumberDatas());
                }
            });
        }
    }



    @Override
    public int getItemCount()
    {
        // Counts the shown list, so a filter with no matches shows no rows.
        return filteredContacts.size();
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // The match is a case-insensitive substring match on the name. An empty constraint
                // restores the full list. This runs off the UI thread, so the shown list is
                // replaced only in publishResults.
                String charString = constraint.toString().toLowerCase();
                // For example, the constraint "Jo" is lowered to "jo" and matches "John" and also
                // "Major".
                ArrayList<ContactDetailModel> matches;
                if (charString.isEmpty())
                {
                    // An empty constraint reuses the full list object rather than copying it.
                    matches = contacts;
                }
                else
                {
                    ArrayList<ContactDetailModel> filteredList = new ArrayList<>();
                    for (ContactDetailModel model : contacts)
                    {
                        if (model.getContactName().toLowerCase().contains(charString))
                        {
                            filteredList.add(model);
                        }
                    }
                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResult)
            {
                // The cast holds because performFiltering always stores an ArrayList of
                // ContactDetailModel in values.
                filteredContacts = (ArrayList<ContactDetailModel>) filterResult.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Replaces both lists and so discards any active filter; the list passed in is used directly,
     * not copied.
     */
    public void updateContacts(ArrayList<ContactDetailModel> contacts)
    {
        this.contacts = contacts;
        this.filteredContacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so that ContactListAdapter$ViewHolder_ViewBinding can assign
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvItemContactName)
        TextView tvItemContactName;
        @BindView(R.id.tvItemContactNo)
        TextView tvItemContactNo;
        @BindView(R.id.btnContactFirst)
        Button btnContactFirst;
        @BindView(R.id.llItemMain)
        LinearLayout llItemMain;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Binding in the constructor ensures that onBindViewHolder finds every view field
            // already set.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills the two text lines by mode: "duplicateNo", "duplicate" and "duplicateEmail" put a
     * number or an email on top with the name below, and the other cases put the name on top.
     * Every mode except history reads the first number or email, so the contact needs at least one
     * entry.
     */
    private void bindContactLabels(String mode, int position, ViewHolder holder)
    {
        switch (mode)
        {
            case "frgContact":
            {
                holder.tvItemContactName.setText(filteredContacts.get(position).getContactName());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
                break;
            }

            case "history":
            {
                // Only history shows the delete icon, and no case hides it; an adapter keeps one
                // mode for its whole life, so rows are never recycled across modes.
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.tvItemContactName.setText(filteredContacts.get(position).getContactName());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getConNo());
                break;
            }

            case "duplicateNo":
            {
                holder.tvItemContactName.setText(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getContactName());
                break;
            }

            case "duplicateContact":
            {
                holder.tvItemContactName.setText(filteredContacts.get(position).getContactName());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
                break;
            }

            case "duplicateName":
            {
                holder.tvItemContactName.setText(filteredContacts.get(position).getContactName());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
                break;
            }

            case "duplicateEmail":
            {
                holder.tvItemContactName.setText(filteredContacts.get(position).getLstEmailDatas().get(0).getEmailValue());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getContactName());
                break;
            }

            case "duplicate":
            {
                holder.tvItemContactName.setText(filteredContacts.get(position).getLstContactNumberDatas().get(0).getContactNumber());
                holder.tvItemContactNo.setText(filteredContacts.get(position).getContactName());
                break;
            }
        }
    }


    /**
     * Implemented by the screen hosting the list; it receives taps from either the row or the
     * delete icon, depending on the mode.
     */
    public interface ContactSelectListener
    {
        /**
         * position indexes the filtered list, not the full contact list.
         */
        void onContactSelected(int position, String contactName, ArrayList<ContactNumberModel> lstNumbers);
    }
}
