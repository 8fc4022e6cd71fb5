/*
 * Shows the same list limited to favourites and rebuilds it whenever a favourite is toggled, so an
 * unflagged mod drops out. firstVisible carries the scroll position across each rebuild.
 */
package masters.craft.cleric.fragments;

import masters.craft.cleric.data.KHLJ_ModsDbHelper;
import masters.craft.cleric.other.KHLJ_ListFavChangedCallback;

public class KHLJ_FrgFavs extends KHLJ_FrgAll implements KHLJ_ListFavChangedCallback {

	int firstVisible = 0;

	@Override
	public void khlj_fill_ListMods() {
		khlj_listMods = KHLJ_ModsDbHelper.getInstance(khlj_activity)
				.khlj_getListFavs();
	}

	@Override
	void khlj_init() {
		super.khlj_init();
		try {
			listView.setSelection(firstVisible);
		} catch (Exception e) {
		}
		adapter.khlj_addClbk(this);
	}

	@Override
	public void khlj_onChngdFavs() {
		// Saves the first visible row before the rebuild, so khlj_init can scroll the new adapter
		// back to about the same place.
		firstVisible = listView.getFirstVisiblePosition();
		khlj_fill_ListMods();
		khlj_init();

	}
}
