/*
 * Tells a listener that a favourite flag was switched from a list row.
 */
package masters.craft.cleric.other;

public interface KHLJ_ListFavChangedCallback {
	public void khlj_onChngdFavs();
}
