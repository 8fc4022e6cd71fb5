/*
 * Data operations the mod screens rely on: saving mods in bulk, reading all of them or only the
 * favourites, and setting a mod's favourite flag by title.
 */
package masters.craft.cleric.data;

import java.util.ArrayList;

import masters.craft.cleric.other.KHLJ_ModModel;

public interface KHLJ_ModsHelperInterface {

	public void khlj_saveListMods(ArrayList<KHLJ_ModModel> listMods);
	public ArrayList<KHLJ_ModModel> khlj_getListFavs();
	public ArrayList<KHLJ_ModModel> khlj_getListAll();
	public void khlj_addModToFavs(String title);
	public void khlj_remModFromFavs(String title);

}
