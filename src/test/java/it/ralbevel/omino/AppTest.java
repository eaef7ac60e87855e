/*
 * Base for Robolectric tests of the whole app. Each test class starts one BackendStub over a
 * temporary folder. Before each test the folder is refilled from stubs/data and DbAdapter's cached
 * instance is cleared, so every test starts from the same files and a new adapter. Helpers run the
 * main looper while background threads work, start MainActivity and wait for a tab's list to get
 * rows.
 */
package it.ralbevel.omino;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import it.ralbevel.omino.db.DbAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.BackendStub;

/**
 * Runs the app against the backend stand-in, serving a copy of stubs/data that a test may change.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static Path data;
	private static BackendStub server;

	@BeforeClass
	public static void startServer() throws IOException {
		// A new temporary folder for each test class, so classes never see each other's data.
		data = Files.createTempDirectory("omino-data");
		server = BackendStub.start(data.toFile());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void freshData() throws IOException {
		Path source = new File("stubs/data").toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Rebuilds the same tree under the data folder: stubs/data/a/b.xml lands at
				// a/b.xml inside it.
				Path target = data.resolve(source.relativize(file).toString());
				// Files.walk lists a directory before its contents, so each target folder exists
				// before files are copied into it. Replacing undoes a previous test's edits, but
				// files a test added and the source lacks are left in place.
				if (Files.isDirectory(file))
					Files.createDirectories(target);
				else
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// The adapter keeps the context of the first caller, which is another test's app.
		ReflectionHelpers.setStaticField(DbAdapter.class, "mInstance", null);
	}

	/** Runs the main looper, while the app's network threads answer, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// Up to 200 rounds, each advancing the paused main looper by 20 ms and sleeping 10 ms in
		// real time, so network threads get about two seconds to answer.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Checks once more, so a condition that never held fails with this message.
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** Starts MainActivity as the launcher does and waits for the main screen's three tabs. */
	protected static MainActivity startMain() {
		// setup() takes the activity through create, start, resume and becoming visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.omino_pager_gallery) != null);
		return activity;
	}

	/** The list of one tab of the main screen, once its load has filled it. */
	protected static ListView tabList(MainActivity activity, int tab) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.omino_pager_gallery);
		waitFor(() -> {
			// Pages are found by their tag, the tab index, and count only once their list shows
			// rows.
			View page = pager.findViewWithTag(tab);
			return page != null && ((ListView) page.findViewById(R.id.pager_item_list)).getChildCount() > 0;
		});
		return (ListView) pager.findViewWithTag(tab).findViewById(R.id.pager_item_list);
	}
}
