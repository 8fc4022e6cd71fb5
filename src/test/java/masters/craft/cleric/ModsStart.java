/*
 * Builds the activity as the tests do, then advances the looper until the last row on screen has
 * its picture, giving up after 100 rounds. It then lets the fade-in finish, draws the decor view
 * into a bitmap the size of the window, saves it as a PNG and prints the titles of the rows laid
 * out.
 */
package masters.craft.cleric;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: launches ModsActivity under Robolectric, its host, writes the screen
 * to target/screen.png and prints the titles of the rows shown. README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModsStart {

	@Test
	public void start() throws Exception {
		// The host's part: the system creates the manifest's providers before the activity.
		Robolectric.setupContentProvider(PicassoProvider.class);
		ModsActivity activity = Robolectric.buildActivity(ModsActivity.class).setup().get();
		ListView listView = (ListView) activity.findViewById(R.id.khlj_listview);
		// Picasso loads on its own thread and, after a delay on the host's clock, posts the pictures
		// to the main looper.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			// The last child is the bottom row on screen; once it has a picture, the loop stops.
			ImageView last = (ImageView) listView.getChildAt(listView.getChildCount() - 1)
					.findViewById(R.id.khlj_image);
			if (last.getDrawable() != null)
				break;
			Thread.sleep(50);
		}
		// Lets Picasso's fade-in end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or the stream cannot open; try-with-resources
		// closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Only rows laid out on screen are children, so mods further down the list are not
		// printed.
		for (int i = 0; i < listView.getChildCount(); i++)
			System.out.println(((TextView) listView.getChildAt(i).findViewById(R.id.khlj_title)).getText());
	}
}
