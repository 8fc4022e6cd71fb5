/*
 * Shared constants and a helper that checks whether a title appears in a list of favourites.
 */
package masters.craft.cleric.other;

import java.util.ArrayList;

public class KHLJ_ModUtils {
	public static final int KHLJ_MODS_COUNT = 20;
	
	public static final String KHLJ_ASSETS_IMAGE_PATH = "file:///android_asset/justify/";
	
	
	/**
	 * Compares titles exactly and case-sensitively across the whole list. An empty list gives
	 * false.
	 */
	public static boolean khlj_isFavMds(ArrayList<KHLJ_ModModel> listFavs, String modTitle) {
		boolean isFav = false;
		for (KHLJ_ModModel mod: listFavs) {
			if (mod.getKhlj_mTitle().equals(modTitle))
				isFav = true;
		}
		return isFav;
	}
}
