/*
 * Supplies list rows for Record objects in the list_item_history layout, showing the name and type
 * of the medicine reached through each record's presentation, plus the ampule, dose and volume
 * strings. getView recycles rows through a ViewHolder stored in the row's tag, loads an
 * alternating icon with Picasso, and ties the avatar image to its Record so a tap can read the
 * record back. getItem and getItemId read directly from the list given to setItems, which is kept
 * by reference.
 */
package com.zenrevia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevia.R;
import com.zenrevia.objects.Record;
import com.zenrevia.sqlite.DataBaseHelper;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

public class RecordCursorAdapter extends BaseAdapter {

    String tag = "AdultsCursorAdapter";

    String name_class = null;

    private DataBaseHelper dbHelper;
    private LayoutInflater mInflater;

    private ArrayList<Record> mItems;

    private Context context;

    public RecordCursorAdapter(Context context, ArrayList<Record> listItems) {
        dbHelper = new DataBaseHelper(context);
        this.context = context;
        setItems(listItems);
        mInflater = LayoutInflater.from(context);



    }
    @Override
    public int getCount() {
         int count = 0;

        // Zero rows for a null or empty list; otherwise the list's size.
        if (getItems() == null || getItems().isEmpty()) {
            count = 0;
        } else {
            count = getItems().size();
        }

        return count;
    }

    @Override
    public Record getItem(int i) {
         Record itemModel = null;
        // Null when there is no list; a position outside the list makes ArrayList.get throw.
        if (getItems() == null || getItems().isEmpty()) {
            itemModel = null;
        } else {
            itemModel = getItems().get(i);
        }

        return itemModel;
    }

    @Override
    public long getItemId(int i) {
         long itemId;
        // Falls back to the position when there are no items; otherwise uses the Record's getId.
        if (getItems() == null || getItems().isEmpty()) {
            itemId = i;
        } else {
            itemId = getItems().get(i).getId();
        }

        return itemId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder holder;

        // Inflates a new row only when there is none to recycle; attachToParent is false because
        // the list view adds the row itself.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_history, viewGroup, false);

            holder = new ViewHolder();
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_desc = view.findViewById(R.id.tv_desc);
            holder.tv_ampule_value = view.findViewById(R.id.tv_ampule_value);
            holder.tv_dosis_value = view.findViewById(R.id.tv_dosis_value);
            holder.tv_volume_value = view.findViewById(R.id.tv_volume_value);

            holder.iv_avatar = view.findViewById(R.id.iv_avatar);
            holder.iv_arrow_right = view.findViewById(R.id.iv_arrow_right);

            view.setTag(holder);
        } else {
            // A recycled row brings back the holder saved in its tag at inflation.
            holder = (ViewHolder) view.getTag();
        }

        final Record item = getItem(i);
        Log.i(tag, "history=Adapter===>volumencc=>"+ item.getVolume() + "===>dosis=>"+item.getDosis() +"====>ampule=>"+ item.ampollas + "===>peso=>"+item.getWeight());

        if (item != null) {
            // The medicine is reached in two steps, through the record's presentation and then
            // that presentation's medicine.
            holder.tv_name.setText(item.getPresentationRecord().getMedicineRecord().getName());
            holder.tv_desc.setText(item.getPresentationRecord().getMedicineRecord().medicineType.name);
            holder.tv_ampule_value.setText(item.ampollas);
            holder.tv_dosis_value.setText(item.getDosis());
            holder.tv_volume_value.setText(item.getVolume());


            // Even positions (0, 2, ...) show no_pago and odd positions (1, 3, ...) show
            // icon_medicine.
            if (i % 2 == 0) {
                Picasso.with(context).load(R.mipmap.no_pago).into(holder.iv_avatar);
            } else {
                Picasso.with(context).load(R.drawable.icon_medicine).into(holder.iv_avatar);
            }

            // The Record is stored on the avatar on each bind, and the listener reads it back from
            // the clicked view's tag at click time, so a recycled row reports the record it
            // currently shows, not the one it was first built for.
            holder.iv_avatar.setTag(item);



            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        final Record item1 = (Record) view.getTag();

                        Log.e(tag, "callAsynctask=>recordID==>" + item1.getId());


                }

            });

        }

        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        TextView tv_ampule_value;
        TextView tv_dosis_value;
        TextView tv_volume_value;
        ImageView iv_arrow_right;
        ImageView iv_avatar;
    }

    public ArrayList<Record> getItems() {
        return mItems;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Derived from the context's runtime class, for example "MainActivity" for an activity of that
     * class.
     */
    public String getName_class() {
        return context.getClass().getSimpleName();
    }

    public void setItems(ArrayList<Record> mItems) {
        this.mItems = mItems;
    }
}
