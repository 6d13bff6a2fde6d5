/*
 * RecyclerView adapter that lists country names and passes the code of a tapped country to a
 * CountrySelectListener; no filtering is done, so positions map straight into the list passed in.
 */
package com.fenvovan.duplicatecontactmerger.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.datalayers.model.CountryModel;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder>
{

    Context context;
    ArrayList<CountryModel> countries;
    CountrySelectListener listener;

    public CountryAdapter(Context context, ArrayList<CountryModel> countries,
                          CountrySelectListener listener)
    {
        this.context = context;
        // The list is kept as given; a caller that changes it must notify the adapter itself.
        this.countries = countries;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.tvCountryName.setText(countries.get(position).getCountryName());
        // Only the name text is clickable, not the whole row.
        holder.tvCountryName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the code at the position captured during binding, which stays valid
                // because this list is never filtered or replaced.
                listener.onCountrySelected(countries.get(position).getCountryCode());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return countries.size();
    }

    public interface CountrySelectListener
    {
        void onCountrySelected(String code);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvCountryName)
        TextView tvCountryName;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
