/*
 * Feeds a ListView with medicine rows that show the name and the type name, with no filter or
 * session handling. Counting, item lookup and id lookup treat a null or empty list as having no
 * rows. The avatar alternates by row position.
 */
package com.zenrevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrevia.R;
import com.zenrevia.objects.Medicine;
import com.zenrevia.sqlite.DataBaseHelper;

import java.util.ArrayList;

/**
 * Adapter used to populate medicines into a List view, showing their name,
 * type and an image.
 */
public class ChildrenCursorAdapter extends BaseAdapter {

	private ArrayList<Medicine> mItems;
	private LayoutInflater mInflater;

	private DataBaseHelper dbHelper;
	private Context context;
	String tag = "AdultsCursorAdapter";

	/**
	 * Create medicinesAdapter object for adding items.
	 *
	 * @param context
	 *            - Add the context of the Activity class
	 * @param items
	 *            - list of Medicine objects
	 */
	public ChildrenCursorAdapter(Context context, ArrayList<Medicine> items) {
		dbHelper = new DataBaseHelper(context);
		this.context = context;
		// Stores the list through setItems; the same reference is returned by getItems.
		setItems(items);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int count = 0;

		// Reports 0 for a null or empty list.
		if (getItems() != null && !getItems().isEmpty()) {
			count = getItems().size();
		}
		return count;
	}

	@Override
	public Medicine getItem(int arg0) {
		Medicine item = null;

		if (getItems() != null && !getItems().isEmpty()) {
			item = getItems().get(arg0);
		}

		return item;
	}

	@Override
	public long getItemId(int arg0) {
		// Falls back to the position as id when there are no items.
		long id = arg0;

		if (getItems() != null && !getItems().isEmpty()) {
			id = getItems().get(arg0).getId();
		}

		return id;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		ViewHolder holder;

		// A row is inflated once and its views cached in the tag for reuse.
		if (row == null) {
			row = mInflater.inflate(R.layout.list_item_medicine, parent, false);

			holder = new ViewHolder();
			holder.tv_name = row.findViewById(R.id.tv_name);
			holder.tv_desc = row.findViewById(R.id.tv_desc);
			holder.iv_avatar = row.findViewById(R.id.iv_avatar);
			holder.iv_arrow_right = row.findViewById(R.id.iv_arrow_right);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		Medicine medicine = getItem(position);
		if (medicine != null) {
			holder.tv_name.setText(medicine.getName());
			holder.tv_desc.setText(medicine.medicineType.name);

			// Even positions (0, 2, 4) get no_pago and odd positions get icon_medicine. The image
			// depends on the row's position, not on the medicine it shows. Glide caches the
			// decoded bitmaps on disk with DiskCacheStrategy.ALL.
			if(position % 2 == 0)
				Glide.with(context).load(R.mipmap.no_pago).asBitmap().
						diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
			else
				Glide.with(context).load(R.drawable.icon_medicine).asBitmap().
						diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
		}

		return row;
	}

	class ViewHolder {
		TextView tv_name,tv_desc;
		ImageView iv_avatar,iv_arrow_right;
	}

	/*
	 * The following getters and setters will provide us the access to the items
	 * of medicinesAdapter
	 */
	public ArrayList<Medicine> getItems() {
		return mItems;
	}

	public void setItems(ArrayList<Medicine> items) {
		// Replaces the list reference; the ListView is not told to refresh.
		this.mItems = items;
	}

}
