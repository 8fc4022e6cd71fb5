/*
 * Shows every stored mod in a list and opens a mod's details when a row is tapped. onCreateView
 * loads the list first and only then builds the adapter, because the adapter reads that same list
 * object. Subclasses change which data is shown by overriding khlj_fill_ListMods. A tap sets the
 * mod's favourite flag from the current favourites, hands the mod to the host ModsActivity and
 * disables the list until khlj_enLv turns it back on.
 */
package masters.craft.cleric.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import masters.craft.cleric.R;
import masters.craft.cleric.ModsActivity;
import masters.craft.cleric.data.KHLJ_ModsDbHelper;
import masters.craft.cleric.other.KHLJ_ModModel;
import masters.craft.cleric.other.KHLJ_ModUtils;
import masters.craft.cleric.other.KHLJ_MyModsLvAdptr;

public class KHLJ_FrgAll extends Fragment implements AdapterView.OnItemClickListener {

	Activity khlj_activity;
	ListView listView;
	KHLJ_MyModsLvAdptr adapter;

	/**
	 * Starts empty, so the adapter still gets a list if loading throws.
	 */
	ArrayList<KHLJ_ModModel> khlj_listMods = new ArrayList<KHLJ_ModModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.khlj_fragment_lv, container,
				false);

		khlj_activity = getActivity();
		listView = rootView.findViewById(R.id.khlj_listview);

		khlj_fill_ListMods();
		khlj_init();

		return rootView;
	}

	void khlj_init() {
		adapter = new KHLJ_MyModsLvAdptr(khlj_activity, khlj_listMods);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Re-reads favourites into the adapter so the row icons match the database.
	 */
	public void khlj_updAdptr() {
		adapter.khlj_updFavs();
	}

	public void khlj_enLv() {
		try {
			listView.setEnabled(true);
		} catch (Exception e) {
		}
	}

	public void khlj_fill_ListMods() {
		try {
			// Replaces the list object, but an adapter that already exists keeps the old one, so
			// khlj_init must run again before new data shows.
			khlj_listMods = KHLJ_ModsDbHelper.getInstance(khlj_activity)
					.khlj_getListAll();
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {
		try {
			// Models from khlj_getListAll carry favs 0, so the flag is set here from the
			// favourites table before the details are shown.
			ArrayList<KHLJ_ModModel> listFav = KHLJ_ModsDbHelper.getInstance(
					khlj_activity).khlj_getListFavs();
			// item is the tapped row position. It indexes khlj_listMods because the adapter was
			// built over this same list.
			KHLJ_ModModel mod = khlj_listMods.get(item);
			if (KHLJ_ModUtils.khlj_isFavMds(listFav, mod.getKhlj_mTitle()))
				mod.setKhlj_mFavs(1);
			else
				mod.setKhlj_mFavs(0);

			((ModsActivity) khlj_activity).khlj_showDet(mod);
			// Disabled after the details are shown, so further taps are ignored until khlj_enLv is
			// called. A failure above, such as a host that is not a ModsActivity, is swallowed and
			// leaves the list enabled.
			listView.setEnabled(false);
		} catch (Exception e) {
		}

	}

}
