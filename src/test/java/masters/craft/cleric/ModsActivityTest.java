/*
 * Robolectric tests that drive ModsActivity as a user would: first-start storage, row contents,
 * stars, the favourites switch, the details screen and the Parcel round trip. Each test gets a
 * fresh table, a registered Picasso provider and a built activity. List layout, fragment
 * transactions and picture loads happen through the main looper, so the helpers idle it before
 * reading views.
 */
package masters.craft.cleric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import masters.craft.cleric.data.KHLJ_ModsDbHelper;
import masters.craft.cleric.other.KHLJ_ModModel;
import masters.craft.cleric.other.KHLJ_ModUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The rows fit their descriptions by measured text, which needs the native graphics.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModsActivityTest {

	ModsActivity activity;
	ListView listView;
	String[] titles;

	@Before
	public void start() throws Exception {
		// The helper's shared instance outlives a test: each test starts from a new table.
		Field instance = KHLJ_ModsDbHelper.class.getDeclaredField("mInstance");
		// The field is private, so reflection is the only way to clear it; setting it to null
		// makes the next getInstance build a fresh helper.
		instance.setAccessible(true);
		instance.set(null, null);
		// Registers the provider as the system would before the activity, because Picasso's shared
		// instance takes its context from it.
		Robolectric.setupContentProvider(PicassoProvider.class);
		activity = Robolectric.buildActivity(ModsActivity.class).setup().get();
		listView = (ListView) activity.findViewById(R.id.khlj_listview);
		titles = activity.getResources().getStringArray(R.array.khlj_titles);
	}

	@Test
	public void firstStartStoresTheModsOnce() {
		// Unique titles matter because the table finds a mod by title when starring.
		assertEquals(KHLJ_ModUtils.KHLJ_MODS_COUNT, new HashSet<String>(Arrays.asList(titles)).size());
		assertEquals(KHLJ_ModUtils.KHLJ_MODS_COUNT, listView.getAdapter().getCount());
		// A second launch against the same table must not store the mods again.
		Robolectric.buildActivity(ModsActivity.class).setup();
		ArrayList<KHLJ_ModModel> mods = KHLJ_ModsDbHelper.getInstance(activity).khlj_getListAll();
		assertEquals(KHLJ_ModUtils.KHLJ_MODS_COUNT, mods.size());
		// Index 19 checks that order is kept; it needs at least 20 mods.
		assertEquals(titles[19], mods.get(19).getKhlj_mTitle());
	}

	@Test
	public void rowShowsPictureTitleDescriptionAndStar() throws Exception {
		// The list is at its top, so child 1 is position 1.
		View row = listView.getChildAt(1);
		KHLJ_ModModel mod = KHLJ_ModsDbHelper.getInstance(activity).khlj_getListAll().get(1);
		assertEquals(mod.getKhlj_mTitle(), text(row, R.id.khlj_title));
		TextView desc = (TextView) row.findViewById(R.id.khlj_desc);
		assertEquals(mod.getKhlj_mDesc(), desc.getText().toString());
		assertEquals(TextUtils.TruncateAt.END, desc.getEllipsize());
		assertEquals(R.drawable.khlj_fav_inactive, star(row));
		assertNotNull(picture(row));
	}

	@Test
	public void reusedRowShowsItsOwnDescription() {
		// Scrolling to 3 and then to 8 makes the list reuse rows that went off screen; the reused
		// row must show the description for position 8, not a stale one.
		listView.setSelection(3);
		row(3);
		listView.setSelection(8);
		assertEquals(activity.getResources().getStringArray(R.array.khlj_descs)[8],
				text(row(8), R.id.khlj_desc));
	}

	@Test
	public void rowStarTogglesTheFavourite() {
		// Rows are fetched again through row() after each click, since a refresh may rebind or
		// replace the views.
		row(1).findViewById(R.id.khlj_fav).performClick();
		assertEquals(titles[1], KHLJ_ModsDbHelper.getInstance(activity).khlj_getListFavs().get(0).getKhlj_mTitle());
		assertEquals(R.drawable.khlj_fav_active, star(row(1)));
		row(1).findViewById(R.id.khlj_fav).performClick();
		assertTrue(KHLJ_ModsDbHelper.getInstance(activity).khlj_getListFavs().isEmpty());
		assertEquals(R.drawable.khlj_fav_inactive, star(row(1)));
	}

	@Test
	public void favouritesListShowsOnlyTheStarredMods() {
		row(0).findViewById(R.id.khlj_fav).performClick();
		row(2).findViewById(R.id.khlj_fav).performClick();
		View khlj_switch = activity.findViewById(R.id.khlj_switch);
		khlj_switch.performClick();
		// The switch replaced the fragment, and with it the ListView.
		listView = (ListView) activity.findViewById(R.id.khlj_listview);
		assertEquals(2, listView.getAdapter().getCount());
		// Starred in the order 0 then 2, so titles[2] is the second row.
		assertEquals(titles[2], text(row(1), R.id.khlj_title));
		// A star toggled in the favourites list drops that mod from it.
		row(0).findViewById(R.id.khlj_fav).performClick();
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals(titles[2], text(row(0), R.id.khlj_title));
		khlj_switch.performClick();
		assertEquals(KHLJ_ModUtils.KHLJ_MODS_COUNT,
				((ListView) activity.findViewById(R.id.khlj_listview)).getAdapter().getCount());
	}

	@Test
	public void tapShowsTheModsDetailsUntilBack() throws Exception {
		// Arguments are the row view, the position and the id; position 2 opens titles[2].
		listView.performItemClick(row(2), 2, 2);
		idle();
		assertFalse(listView.isEnabled());
		// The details sit in the window's content view, above the list's container.
		View det = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		assertEquals(titles[2], text(det, R.id.khlj_title));
		assertNotNull(picture(det));
		assertEquals(R.drawable.khlj_fav_inactive, star(det));
		det.findViewById(R.id.khlj_fav).performClick();
		assertEquals(R.drawable.khlj_fav_active, star(det));
		assertEquals(titles[2], KHLJ_ModsDbHelper.getInstance(activity).khlj_getListFavs().get(0).getKhlj_mTitle());
		activity.onBackPressed();
		idle();
		assertTrue(listView.isEnabled());
		// The list's star follows the change through khlj_onDetFavChngd.
		assertEquals(R.drawable.khlj_fav_active, star(row(2)));
		// Unstarred in the list, the mod opens again with its star off.
		row(2).findViewById(R.id.khlj_fav).performClick();
		// The details get a new copy of the mod each time, so the list's unstar shows there.
		listView.performItemClick(row(2), 2, 2);
		idle();
		det = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		assertEquals(R.drawable.khlj_fav_inactive, star(det));
	}

	@Test
	public void favouriteRemovedInDetailsLeavesTheFavouritesList() {
		// Only mod 3 is starred, so it is row 0 of the favourites.
		row(3).findViewById(R.id.khlj_fav).performClick();
		activity.findViewById(R.id.khlj_switch).performClick();
		listView = (ListView) activity.findViewById(R.id.khlj_listview);
		listView.performItemClick(row(0), 0, 0);
		idle();
		activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
				.findViewById(R.id.khlj_fav).performClick();
		activity.onBackPressed();
		idle();
		// Unstarred in the details, the mod is gone from the favourites after back.
		assertEquals(0, listView.getAdapter().getCount());
	}

	@Test
	public void modComesBackWholeFromAParcel() {
		Parcel parcel = Parcel.obtain();
		new KHLJ_ModModel("title", "image", "file", "desc", 1).writeToParcel(parcel, 0);
		// Rewinds, so the read starts where the write began.
		parcel.setDataPosition(0);
		KHLJ_ModModel mod = KHLJ_ModModel.CREATOR.createFromParcel(parcel);
		assertEquals(Arrays.asList("title", "image", "file", "desc", 1), Arrays.asList(mod.getKhlj_mTitle(),
				mod.getKhlj_mImage(), mod.getKhlj_mFile(), mod.getKhlj_mDesc(), mod.getKhlj_mFavs()));
	}

	void idle() {
		// Runs every task already posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View row(int position) {
		idle();
		// getChildAt takes a child index, not an adapter position; for example, with position 5
		// first on screen, position 8 is child 3.
		return listView.getChildAt(position - listView.getFirstVisiblePosition());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static int star(View parent) {
		// The id of the resource the star's drawable was made from.
		return shadowOf(((ImageView) parent.findViewById(R.id.khlj_fav)).getDrawable()).getCreatedFromResId();
	}

	/** Picasso posts the picture to the main looper after a delay on the host's clock. */
	static Object picture(View parent) throws InterruptedException {
		ImageView image = (ImageView) parent.findViewById(R.id.khlj_image);
		// Each round advances the looper's clock by 250 ms and then sleeps 50 ms of real time for
		// Picasso's thread. After 100 rounds it gives up and returns null, which fails the
		// callers' assertNotNull.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(50);
		}
		return image.getDrawable();
	}
}
