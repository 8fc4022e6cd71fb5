/*
 * Binds mods to list rows with an image, title, description and favourite toggle, reusing row
 * views through a ViewHolder kept in each view's tag. It keeps its own snapshot of favourite mods,
 * loaded in the constructor and reloaded by khlj_updFavs. Both the row icon and the toggle
 * decision read that snapshot rather than the database. Tapping the toggle writes the new flag,
 * calls the registered callback if one is set, then reloads the snapshot and redraws.
 */
package masters.craft.cleric.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import masters.craft.cleric.R;
import masters.craft.cleric.data.KHLJ_ModsDbHelper;

public class KHLJ_MyModsLvAdptr extends BaseAdapter {
	/**
	 * This is the caller's list object itself, so getCount and getView see later changes made to
	 * that same object.
	 */
	List<KHLJ_ModModel> khlj_itemMods;
	ArrayList<KHLJ_ModModel> khlj_favorites = new ArrayList<KHLJ_ModModel>();

	Context khlj_context;
	LayoutInflater inflater;

	static class ViewHolder {
		public TextView khlj_itemName;
		public TextView khlj_itemDesc;
		public ImageView khlj_itemImage;
		public ImageView khlj_itemFavourite;

	}

	KHLJ_ListFavChangedCallback khlj_listFavChangedCallback = null;

	public KHLJ_MyModsLvAdptr(Context context, List<KHLJ_ModModel> khlj_itemMods) {
		this.khlj_context = context;
		this.khlj_itemMods = khlj_itemMods;
		khlj_favorites = KHLJ_ModsDbHelper.getInstance(context)
				.khlj_getListFavs();
		inflater = (LayoutInflater) khlj_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return khlj_itemMods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the model; the fragment reads the model from its own list by
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View khlj_listItem = convertView;
		final ViewHolder viewHolder;

		// A recycled row already carries its ViewHolder in its tag. Only a new row is inflated and
		// has its child views looked up.
		if (khlj_listItem != null) {
			viewHolder = (ViewHolder) khlj_listItem.getTag();
		} else {

			khlj_listItem = inflater.inflate(R.layout.khlj_list_item, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.khlj_itemName = khlj_listItem
					.findViewById(R.id.khlj_title);
			viewHolder.khlj_itemDesc = khlj_listItem
					.findViewById(R.id.khlj_desc);
			viewHolder.khlj_itemImage = khlj_listItem
					.findViewById(R.id.khlj_image);
			viewHolder.khlj_itemFavourite = khlj_listItem
					.findViewById(R.id.khlj_fav);
			khlj_listItem.setTag(viewHolder);
		}
		
		// The path is the assets prefix plus the stored image name, and Picasso loads it
		// asynchronously into the row's image view.
		Picasso.get()
	    .load(KHLJ_ModUtils.KHLJ_ASSETS_IMAGE_PATH + khlj_itemMods.get(position).getKhlj_mImage())
	    .into(viewHolder.khlj_itemImage);
		viewHolder.khlj_itemName.setText(khlj_itemMods.get(position).getKhlj_mTitle());
		viewHolder.khlj_itemDesc.setText(khlj_itemMods.get(position).getKhlj_mDesc());
		
		
		if (KHLJ_ModUtils.khlj_isFavMds(khlj_favorites, khlj_itemMods.get(position).getKhlj_mTitle())) {
			viewHolder.khlj_itemFavourite
					.setImageResource(R.drawable.khlj_fav_active);
		} else {
			viewHolder.khlj_itemFavourite
					.setImageResource(R.drawable.khlj_fav_inactive);
		}

		// Set on every bind so the listener captures this row's position, replacing the listener
		// from the row's earlier use.
		viewHolder.khlj_itemFavourite
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						KHLJ_ModsDbHelper mods = KHLJ_ModsDbHelper
								.getInstance(khlj_context);
						// Chooses add or remove from the in-memory snapshot. The database is
						// re-read only in khlj_updFavs, after the write.
						if (KHLJ_ModUtils.khlj_isFavMds(khlj_favorites,
								khlj_itemMods.get(position).getKhlj_mTitle())) {
							mods.khlj_remModFromFavs(khlj_itemMods
									.get(position).getKhlj_mTitle());
						} else {
							mods.khlj_addModToFavs(khlj_itemMods
									.get(position).getKhlj_mTitle());
						}
						// The callback runs before this adapter reloads its snapshot. In the
						// favourites screen the callback installs a new adapter, so the reload
						// below affects only this old one.
						if (khlj_listFavChangedCallback != null)
							khlj_listFavChangedCallback.khlj_onChngdFavs();

						khlj_updFavs();

					}
				});

		// Once laid out, fit the description to the lines that fit its height and ellipsize the rest
		viewHolder.khlj_itemDesc.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				try {
					// Removed on its first call so the fitting runs once per bind, even though
					// setLines below requests a new layout.
					viewHolder.khlj_itemDesc.removeOnLayoutChangeListener(this);
					
					float lineHeight = viewHolder.khlj_itemDesc.getLineHeight();
					// Counts the whole lines that fit the current height, rounded down: a height
					// of 100 px with 36 px lines gives 2.77, so 2.
					int numLines = (int)(viewHolder.khlj_itemDesc.getHeight()/lineHeight);
					if (viewHolder.khlj_itemDesc.getLineCount() != numLines){
						viewHolder.khlj_itemDesc.setLines(numLines);
						viewHolder.khlj_itemDesc.setEllipsize(TextUtils.TruncateAt.END);
						// Sets the text again so it is laid out with the new line limit and the
						// end ellipsis.
						viewHolder.khlj_itemDesc.setText(khlj_itemMods.get(position).getKhlj_mDesc());
					}
				} catch (Exception e) {
				}

			}
		});
		
		
	

		return khlj_listItem;
	}

	/**
	 * Reloads favourites from the database and redraws the visible rows' icons.
	 */
	public void khlj_updFavs() {
		khlj_favorites = KHLJ_ModsDbHelper.getInstance(khlj_context)
				.khlj_getListFavs();
		notifyDataSetChanged();
	}

	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void khlj_addClbk(KHLJ_ListFavChangedCallback callback) {
		khlj_listFavChangedCallback = callback;
	}

}
