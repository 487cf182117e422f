/*
 * Supplies list rows from an in-memory list of Favorite objects, each row showing a medicine's
 * name, its type name and the ampule, dose and volume strings. The list view asks getCount for the
 * number of rows, then calls getView for each visible position, and getView reads its data through
 * getItem. setItems keeps the caller's list by reference, so later edits to that list show up the
 * next time rows are bound.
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
import com.zenrevia.objects.Favorite;
import com.zenrevia.sqlite.DataBaseHelper;

import java.util.ArrayList;

public class FavoriteCursorAdapter extends BaseAdapter {

    String tag = "AdultsCursorAdapter";
    private DataBaseHelper dbHelper;
    private LayoutInflater mInflater;

    private ArrayList<Favorite> mItems;

    private Context context;

    public FavoriteCursorAdapter(Context context, ArrayList<Favorite> listItems) {
        dbHelper = new DataBaseHelper(context);
        this.context = context;
        setItems(listItems);
        mInflater = LayoutInflater.from(context);



    }
    @Override
    public int getCount() {
         int count = 0;

        // A null list and an empty list both count as zero rows, so the list view draws nothing
        // instead of failing on size().
        if (getItems() == null || getItems().isEmpty()) {
            count = 0;
        } else {
            count = getItems().size();
        }

        return count;
    }

    @Override
    public Favorite getItem(int i) {
         Favorite itemModel = null;
        // Returns null when there is no list; otherwise an index outside 0..size-1 makes
        // ArrayList.get throw IndexOutOfBoundsException.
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
        // With no items the position itself serves as the id; otherwise the id comes from the
        // Favorite's getId.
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

        // A null view means the list view has no recycled row to offer, so the row layout is
        // inflated against the parent for its layout params but not attached, because the list
        // view adds the row itself.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_favorite, viewGroup, false);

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
            // A recycled row already carries its ViewHolder in the tag, so the findViewById
            // lookups are skipped.
            holder = (ViewHolder) view.getTag();
        }

        final Favorite item = getItem(i);
        Log.i(tag, "Favorite=Adapter===>volumencc=>"+ item.getVolume() + "===>dosis=>"+item.getDosis() +"====>ampule=>"+ item.getAmpule() + "===>peso=>"+item.getWeight());

        if (item != null) {
            holder.tv_name.setText(item.getMedicine().getName());
            holder.tv_desc.setText(item.getMedicine().medicineType.name);
            holder.tv_ampule_value.setText(item.getAmpule());
            holder.tv_dosis_value.setText(item.getDosis());
            holder.tv_volume_value.setText(item.getVolume());


            // Icons alternate by position: even positions such as 0 and 2 get no_pago, odd ones
            // such as 1 and 3 get icon_medicine; one branch runs on every bind, so a recycled row
            // gets the icon for its new position.
            if (i % 2 == 0) {
                Glide.with(context).load(R.mipmap.no_pago).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
            } else {
                Glide.with(context).load(R.drawable.icon_medicine).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
            }

        }

        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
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

    public ArrayList<Favorite> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<Favorite> mItems) {
        this.mItems = mItems;
    }


}
