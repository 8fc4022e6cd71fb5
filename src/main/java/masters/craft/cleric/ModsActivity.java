/*
 * On first start, copies the mods from string-array resources into the table through the helper's
 * shared instance, and only then builds the screen. A list fragment fills the container, and a
 * button swaps between the all list and the favourites list. The details fragment is laid over the
 * whole content and reports back through two callbacks: khlj_onDetFavChngd after its star writes
 * the table, and khlj_enLv when its view goes. Both callbacks act on khlj_frgList, so a list must
 * be shown before any details open.
 */
package masters.craft.cleric;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import masters.craft.cleric.data.KHLJ_ModsDbHelper;
import masters.craft.cleric.fragments.KHLJ_FrgAll;
import masters.craft.cleric.fragments.KHLJ_FrgDet;
import masters.craft.cleric.fragments.KHLJ_FrgFavs;
import masters.craft.cleric.other.KHLJ_ModModel;
import masters.craft.cleric.other.KHLJ_ModUtils;

/**
 * Launcher. Stores the mods on first start, shows all mods or the favourites, and a mod's details
 * over them.
 */
public class ModsActivity extends FragmentActivity {

	/**
	 * The list fragment now in the container, set only by khlj_showList. The details' callbacks
	 * reach the list through it, so it must always be the one on screen.
	 */
	KHLJ_FrgAll khlj_frgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.khlj_activity_mods);

		KHLJ_ModsDbHelper mods = KHLJ_ModsDbHelper.getInstance(this);
		// Seeds only an empty table, so a second launch does not add the mods again; the test
		// launches twice and expects the count unchanged.
		if (mods.khlj_getListAll().isEmpty())
			mods.khlj_saveListMods(khlj_readMods());

		final Button khlj_switch = findViewById(R.id.khlj_switch);
		khlj_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// True when the favourites are not shown yet. For example, with the all list shown
				// the click opens the favourites, and the label becomes the all string.
				boolean favs = !(khlj_frgList instanceof KHLJ_FrgFavs);
				khlj_showList(favs ? new KHLJ_FrgFavs() : new KHLJ_FrgAll());
				khlj_switch.setText(favs ? R.string.khlj_all : R.string.khlj_favs);
			}
		});
		khlj_showList(new KHLJ_FrgAll());
	}

	/**
	 * The mods from the string arrays: the nth item of each array makes the nth mod.
	 */
	ArrayList<KHLJ_ModModel> khlj_readMods() {
		Resources res = getResources();
		String[] titles = res.getStringArray(R.array.khlj_titles);
		String[] images = res.getStringArray(R.array.khlj_images);
		String[] files = res.getStringArray(R.array.khlj_files);
		String[] descs = res.getStringArray(R.array.khlj_descs);
		ArrayList<KHLJ_ModModel> listMods = new ArrayList<KHLJ_ModModel>();
		// The count comes from KHLJ_MODS_COUNT, not from the arrays' lengths, so each of the four
		// arrays needs at least that many items. Every mod starts with its favourite flag at 0.
		for (int i = 0; i < KHLJ_ModUtils.KHLJ_MODS_COUNT; i++)
			listMods.add(new KHLJ_ModModel(titles[i], images[i], files[i], descs[i], 0));
		return listMods;
	}

	void khlj_showList(KHLJ_FrgAll frg) {
		khlj_frgList = frg;
		// commitNow applies the swap before returning, so the new list is attached as soon as
		// khlj_frgList points at it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.khlj_container, frg).commitNow();
	}

	/**
	 * Shows the mod's details over the whole screen; the back key closes them.
	 */
	public void khlj_showDet(KHLJ_ModModel mod) {
		Bundle args = new Bundle();
		args.putParcelable(KHLJ_FrgDet.KHLJ_MOD, mod);
		KHLJ_FrgDet det = new KHLJ_FrgDet();
		det.setArguments(args);
		// add rather than replace keeps the list alive underneath, and the back-stack entry lets
		// the back key pop the details.
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, det).addToBackStack(null).commit();
	}

	/**
	 * Called by the details after their star changed the table.
	 */
	public void khlj_onDetFavChngd() {
		// The favourites list gets its own handler, because a mod unstarred in the details must
		// leave it. Any other list only redraws its stars.
		if (khlj_frgList instanceof KHLJ_FrgFavs)
			((KHLJ_FrgFavs) khlj_frgList).khlj_onChngdFavs();
		else
			khlj_frgList.khlj_updAdptr();
	}

	/**
	 * Called when the details close.
	 */
	public void khlj_enLv() {
		khlj_frgList.khlj_enLv();
	}
}
