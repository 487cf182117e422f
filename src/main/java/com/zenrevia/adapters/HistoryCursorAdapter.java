/*
 * Supplies list rows from an in-memory list of History objects, showing each entry's medicine
 * name, medicine type name and its ampule, dose and volume strings in the list_item_history
 * layout. getCount and getItem read the list set through setItems, and getView fills a recycled or
 * newly inflated row from getItem's result. The list is kept by reference, so the adapter reads
 * whatever the caller's list holds at bind time.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrevia.R;
import com.zenrevia.objects.History;
import com.zenrevia.sqlite.DataBaseHelper;

import java.util.ArrayList;

public class HistoryCursorAdapter extends BaseAdapter {

    String tag = "AdultsCursorAdapter";
    private DataBaseHelper dbHelper;
    private LayoutInflater mInflater;

    private ArrayList<History> mItems;

    private Context context;

    public HistoryCursorAdapter(Context context, ArrayList<History> listItems) {
        dbHelper = new DataBaseHelper(context);
        this.context = context;
        setItems(listItems);
        mInflater = LayoutInflater.from(context);



    }
    @Override
    public int getCount() {
         int count = 0;

        // Zero rows when the list is null or empty; otherwise the list's size.
        if (getItems() == null || getItems().isEmpty()) {
            count = 0;
        } else {
            count = getItems().size();
        }

        return count;
    }

    @Override
    public History getItem(int i) {
         History itemModel = null;
        // Null when there is no list; otherwise a position outside the list makes ArrayList.get
        // throw.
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
        // Without items the position stands in as the id; with items the History's getId is used.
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

        // Only inflates when there is no row to recycle; attachToParent is false because the list
        // view, not the inflater, adds the row to the parent.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_history, viewGroup, false);

            // The holder is stored in the row's tag so later binds of this recycled row can skip
            // the child lookups.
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
            // Reuses the holder saved when this row was first inflated.
            holder = (ViewHolder) view.getTag();
        }

        final History item = getItem(i);
        Log.i(tag, "history=Adapter===>volumencc=>"+ item.getVolume() + "===>dosis=>"+item.getDosis() +"====>ampule=>"+ item.getAmpule() + "===>peso=>"+item.getWeight());

        if (item != null) {
            holder.tv_name.setText(item.getMedicine().getName());
            holder.tv_desc.setText(item.getMedicine().medicineType.name);
            holder.tv_ampule_value.setText(item.getAmpule());
            holder.tv_dosis_value.setText(item.getDosis());
            holder.tv_volume_value.setText(item.getVolume());


            // Even positions (0, 2, ...) load no_pago and odd positions (1, 3, ...) load
            // icon_medicine, set again on every bind so recycled rows match their new position.
            if (i % 2 == 0) {
                Glide.with(context).load(R.mipmap.no_pago).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
            } else {
                Glide.with(context).load(R.drawable.icon_medicine).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
            }

        }

        return view;
    }

    /**
     * Holds references to the row's child views, found once at inflation.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        TextView tv_ampule_value;
        TextView tv_dosis_value;
        TextView tv_volume_value;
        ImageView iv_arrow_right;
        ImageView iv_avatar;
    }

    public ArrayList<History> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<History> mItems) {
        this.mItems = mItems;
    }


}
