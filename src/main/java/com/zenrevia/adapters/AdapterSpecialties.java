/*
 * Binds a list of Specialty objects to RecyclerView rows that show the name and a checkbox.
 * Ticking a box writes is_self on that Specialty in the shared list, then assigns the list to the
 * specialties field of the hosting SpecialtiesActivity. The context passed in must therefore be a
 * SpecialtiesActivity. A shallow copy of the starting entries and their initial count are kept as
 * well.
 */
package com.zenrevia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrevia.R;
import com.zenrevia.SpecialtiesActivity;
import com.zenrevia.objects.Specialty;

import java.util.ArrayList;

public class AdapterSpecialties extends RecyclerView.Adapter<com.zenrevia.adapters.AdapterSpecialties.ListViewHolder>{

    private ArrayList<Specialty> dataSet;
    /**
     * Shallow copy that holds the same Specialty objects, so is_self changes appear in both lists.
     */
    private ArrayList<Specialty> dataSetCopy = new ArrayList<>();
    String tag = "AdapterContacts";
    public Context context;
    /**
     * Size at construction only; it is not updated when dataSet changes.
     */
    int total_types;

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CheckBox cb_selected;

        public ListViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            cb_selected = itemView.findViewById(R.id.cb_selected);
        }
    }

    public AdapterSpecialties(Context ctx, ArrayList<Specialty> data) {
        this.dataSet = data;
        dataSetCopy.addAll(data);
        this.context = ctx;
        total_types = dataSet.size();
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialty, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int listPosition) {

        final Specialty specialty = dataSet.get(listPosition);
        if (specialty != null) {
            String name = specialty.getName();
            holder.tv_name.setText(name);
            holder.cb_selected.setText(name);
            // Quitar el listener de una vista reciclada antes de fijar el estado
            holder.cb_selected.setOnCheckedChangeListener(null);
            holder.cb_selected.setChecked(specialty.is_self);

            holder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton btn, boolean b) {
                   // listPosition is the position at bind time. The cast throws ClassCastException
                   // if the adapter was built with a context that is not a SpecialtiesActivity.
                   dataSet.get(listPosition).setIs_self(b);
                   ((SpecialtiesActivity)context).specialties = dataSet;
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap only logs the specialty id.
                Log.i(tag,"id====>"+specialty.id);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the live dataSet, not the copy or total_types.
        return dataSet.size();
    }
}
