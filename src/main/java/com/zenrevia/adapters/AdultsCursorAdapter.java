/*
 * Feeds a ListView with medicine rows that show the name, the type name, a "new" badge and an
 * avatar, and lets the list be narrowed by name. The constructor reads the session from the
 * "USER_DATA" preferences and parses the stored JSON user. The arrow and avatar setup happen only
 * when that parse produced a user. The filter saves the first list it sees as the search base and
 * replaces mItems with each result. A rule check maps a medicine's free level to a session flag,
 * and a dialog helper routes the user to the profile or menu screen.
 */
package com.zenrevia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrevia.MenuActivity;
import com.zenrevia.ProfileActivity;
import com.zenrevia.R;
import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.User;
import com.zenrevia.sqlite.DataBaseHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter used to populate medicines into a List view, showing their name,
 * type and an image. Supports filtering by name.
 */
public class AdultsCursorAdapter extends BaseAdapter implements Filterable {

	/**
	 * List currently shown; filtering replaces it with the matching items.
	 */
	private ArrayList<Medicine> mItems;
	private LayoutInflater mInflater;

	private DataBaseHelper dbHelper;
	private Context context;
	String tag = "AdultsCursorAdapter";
	SharedPreferences settings;
	public SharedPreferences.Editor editor;
	String session_token,session_email,session_username,session_user_id,session_json_user;
	boolean session_confirmed,session_completed,session_receive_notifications,session_purchase_valid;
	public User user;
	String fb_email = "";
	String fb_id = "";
	//para el filtro de busqueda
	private ArrayList<Medicine> medicineArrayList;
	private static final String TOKEN_NULL = "";
	/**
	 * Create medicinesAdapter object for adding items.
	 *
	 * @param context
	 *            - Add the context of the Activity class
	 * @param items
	 *            - list of Medicine objects
	 */
	public AdultsCursorAdapter(Context context, ArrayList<Medicine> items) {
		dbHelper = new DataBaseHelper(context);
		this.context = context;
		mItems = items;
		mInflater = LayoutInflater.from(context);
		settings = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		editor   = settings.edit();
		session_token = settings.getString("TOKEN", TOKEN_NULL);
		session_email = settings.getString("EMAIL", "");
		session_username = settings.getString("USERNAME", "");
		session_confirmed = settings.getBoolean("CONFIRMED", false);
		session_completed = settings.getBoolean("COMPLETED", false);
		session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
		session_user_id = settings.getString("USERID","");
		session_json_user = settings.getString("JSON_USER", "");
		// Always true in this adapter, whatever is stored.
		session_purchase_valid = true;
		if(session_json_user != null) {
			// If JSON_USER does not parse as a JSON object, the exception is printed and user
			// stays null.
			try {
				user = new User(new JSONObject(session_json_user));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		// Reports 0 for a null or empty list, so the ListView shows no rows.
		int count = 0;

		if (getItems() != null && !getItems().isEmpty()) {
			count = getItems().size();
		}
		return count;
	}

	@Override
	public Medicine getItem(int arg0) {
		// Returns null when there are no items; a position past the end of a non-empty list throws
		// IndexOutOfBoundsException.
		Medicine item = null;

		if (getItems() != null && !getItems().isEmpty()) {
			item = getItems().get(arg0);
		}

		return item;
	}

	@Override
	public long getItemId(int arg0) {
		// Uses the Medicine id when items exist, otherwise the position. For example, position 3
		// holding a medicine with id 42 yields 42.
		long id = arg0;

		if (getItems() != null && !getItems().isEmpty()) {
			id = getItems().get(arg0).getId();
		}

		return id;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		final ViewHolder holder;

		// A row is inflated once and its views cached in the tag, so recycled rows skip
		// findViewById.
		if (row == null) {
			row = mInflater.inflate(R.layout.list_item_medicine, parent, false);

			holder = new ViewHolder();
			holder.tv_name = row.findViewById(R.id.tv_name);
			holder.tv_desc = row.findViewById(R.id.tv_desc);
			holder.tv_is_new = row.findViewById(R.id.tv_is_new);
			holder.iv_avatar = row.findViewById(R.id.iv_avatar);
			holder.iv_arrow_right = row.findViewById(R.id.iv_arrow_right);
			holder.btn_unblock = row.findViewById(R.id.btn_unblock);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		Medicine medicine = getItem(position);
		if (medicine != null) {
			holder.tv_name.setText(medicine.getName());
			holder.tv_desc.setText(medicine.medicineType.name);
			// The badge is hidden first and shown only when is_new equals 1, so a recycled row
			// does not keep the badge of the item it showed before.
			holder.tv_is_new.setVisibility(View.GONE);
			if(medicine.is_new == 1)
				holder.tv_is_new.setVisibility(View.VISIBLE);

			// Without a parsed user, none of these three views are set, so a row keeps its layout
			// defaults or the state from its previous bind.
			if(user != null) {
				holder.iv_arrow_right.setVisibility(View.VISIBLE);
				holder.btn_unblock.setVisibility(View.GONE);
				Glide.with(context).load(R.drawable.icon_medicine).asBitmap().
						diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_avatar);
			}
		}

		return row;
	}

	class ViewHolder {
		TextView tv_name,tv_desc,tv_is_new;
		ImageView iv_avatar,iv_arrow_right;
		Button btn_unblock;
	}

	public Filter getFilter(){
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// When the constraint was null, values stay unset, so mItems becomes null and
				// getCount reports 0.
				mItems = (ArrayList<Medicine>) results.values; // has the filtered values
				notifyDataSetChanged();  // notifies the data with new filtered values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
				ArrayList<Medicine> FilteredArrList = new ArrayList<Medicine>();

				// For example, on [Aspirin, Ibuprofen], "ASP" gives [Aspirin]. A later "" searches
				// the saved base and returns both.
				if (medicineArrayList == null) {
					medicineArrayList = mItems; // saves the original data
				}

				/********
				 *
				 *  If constraint(CharSequence that is received) is null no values are set,
				 *  else does the Filtering by name and returns FilteredArrList(Filtered)
				 ********/
				if (constraint != null) {
					if (medicineArrayList != null && medicineArrayList.size() > 0) {
						for (Medicine item : medicineArrayList) {
							// Name and constraint are both lower-cased, so case does not matter.
							// An empty constraint matches every item.
							if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
								FilteredArrList.add(item);
						}
					}
					results.values = FilteredArrList;
				}
				return results;
			}
		};

		return filter;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates to BaseAdapter.
		super.notifyDataSetChanged();
	}

	/*
	 * The following getters and setters will provide us the access to the items
	 * of medicinesAdapter
	 */
	public ArrayList<Medicine> getItems() {
		return mItems;
	}

	public void setItems(ArrayList<Medicine> items) {
		this.mItems = items;
	}

	/**
	 * A free level of 2 requires a completed profile and 1 requires a confirmed account. Any other
	 * value, such as 0, passes.
	 */
	boolean checkMedicineRuleStatus(int free)
	{
		boolean status = true;

		if (free == 2)//requiere perfil completo
			status = session_completed;
		else if (free == 1)//requiere cuenta confirmada
			status = session_confirmed;
		return status;
	}

	/**
	 * A null title falls back to R.string.confirmation. setCancelable(false) means only the
	 * buttons close the dialog, and context is cast to Activity in every branch.
	 */
	private void modalConfirmation(String title,String message, final boolean confirm)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if(title == null)
			title = context.getResources().getString(R.string.confirmation);
		String ready = context.getResources().getString(R.string.ready);
		String ok = context.getResources().getString(R.string.ok);
		String yes = context.getResources().getString(R.string.yes);
		String not = context.getResources().getString(R.string.cancel);
		builder.setTitle(title).setMessage(message).setCancelable(false);
			// With confirm, the single OK button sends a user with an incomplete profile to
			// ProfileActivity. A completed but unconfirmed user goes to MenuActivity on tab 4 and
			// this activity finishes. Otherwise the dialog just closes.
			if(confirm)
			{
				builder.setNeutralButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if(user != null) {
							if(!session_completed) {
								Intent intent = new Intent(context, ProfileActivity.class);
								((Activity) context).startActivity(intent);
							}
							else if(!session_confirmed){
								Intent intent = new Intent(context, MenuActivity.class);
								intent.putExtra("tab_index",4);
								((Activity) context).startActivity(intent);
								((Activity) context).finish();
							}
						}
					}
				});
			}else {
				// Yes delegates to the activity's onBackPressed, while cancel only dismisses the
				// dialog.
				builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((Activity) context).onBackPressed();
					}
				}).setNegativeButton(not, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
			}
		builder.show();
	}
}
