/*
 * Shows one mod handed in by ModsActivity.khlj_showDet: its picture, loaded by Picasso from the
 * assets path plus the mod's image name, its title, its description and a star. A tap on the star
 * writes the change to the table, keyed by title. It then flips the fragment's own copy of the
 * mod, redraws the star and tells the activity so the list underneath can update. The fragment
 * casts its activity to ModsActivity, so only that activity can host it.
 */
package masters.craft.cleric.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import masters.craft.cleric.ModsActivity;
import masters.craft.cleric.R;
import masters.craft.cleric.data.KHLJ_ModsDbHelper;
import masters.craft.cleric.other.KHLJ_ModModel;
import masters.craft.cleric.other.KHLJ_ModUtils;

/**
 * Details of the mod handed in as a Parcelable argument. Its star toggles the favourite.
 */
public class KHLJ_FrgDet extends Fragment {

	/**
	 * Argument key shared with khlj_showDet.
	 */
	public static final String KHLJ_MOD = "khlj_mod";

	KHLJ_ModModel khlj_mod;
	ImageView khlj_fav;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.khlj_fragment_det, container,
				false);

		// A copy read from the Parcel, not the list's own object, so the flag changed below lives
		// only in this fragment.
		khlj_mod = getArguments().getParcelable(KHLJ_MOD);
		Picasso.get()
				.load(KHLJ_ModUtils.KHLJ_ASSETS_IMAGE_PATH + khlj_mod.getKhlj_mImage())
				.into((ImageView) rootView.findViewById(R.id.khlj_image));
		((TextView) rootView.findViewById(R.id.khlj_title)).setText(khlj_mod.getKhlj_mTitle());
		((TextView) rootView.findViewById(R.id.khlj_desc)).setText(khlj_mod.getKhlj_mDesc());
		khlj_fav = rootView.findViewById(R.id.khlj_fav);
		khlj_showFav();
		khlj_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KHLJ_ModsDbHelper mods = KHLJ_ModsDbHelper.getInstance(getActivity());
				// A flag of 1 means starred, so one tap either removes the mod from the favourites
				// or adds it.
				if (khlj_mod.getKhlj_mFavs() == 1)
					mods.khlj_remModFromFavs(khlj_mod.getKhlj_mTitle());
				else
					mods.khlj_addModToFavs(khlj_mod.getKhlj_mTitle());
				// 1 - flag swaps 0 and 1; for example, 1 becomes 0, matching the table write
				// above.
				khlj_mod.setKhlj_mFavs(1 - khlj_mod.getKhlj_mFavs());
				khlj_showFav();
				((ModsActivity) getActivity()).khlj_onDetFavChngd();
			}
		});

		return rootView;
	}

	void khlj_showFav() {
		khlj_fav.setImageResource(khlj_mod.getKhlj_mFavs() == 1 ? R.drawable.khlj_fav_active
				: R.drawable.khlj_fav_inactive);
	}

	@Override
	public void onDestroyView() {
		// Runs when the back key pops the details. The tests expect the list, disabled while the
		// details are up, to be enabled again after this.
		super.onDestroyView();
		((ModsActivity) getActivity()).khlj_enLv();
	}
}
