/*
 * Robolectric tests of the DriveUpload screen, which lists the files in Download/Imap Email
 * Extractor under external storage. Each test creates empty files through open, builds the
 * activity and then drives it by clicking list rows and the check, select and all views. It checks
 * the toasts, the visibility of those views and the intents the screen starts. Rows are found by
 * their text, never by position, so the tests don't rely on the order of the listing.
 */
package com.zalrivio.freev;

import static com.zalrivio.freev.MailServer.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriveUploadTest {
	/**
	 * Resolves a name inside the listed folder; file("") is the folder itself, which open creates.
	 */
	private static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Download/Imap Email Extractor/" + name);
	}

	/**
	 * Files are created before the activity is built, so they already exist while setup runs
	 * onCreate and the rest of the lifecycle.
	 */
	private static DriveUpload open(String... names) throws Exception {
		file("").mkdirs();
		for (String name : names) {
			file(name).createNewFile();
		}
		return Robolectric.buildActivity(DriveUpload.class).setup().get();
	}

	private static ListView list(DriveUpload screen) {
		return screen.findViewById(R.id.list);
	}

	/**
	 * Finds the row whose adapter text equals the name. As openViewsTheOneTickedFile shows,
	 * clicking a row toggles its checked state.
	 */
	private static void tick(DriveUpload screen, String name) {
		shadowOf(list(screen)).performItemClick(items(list(screen)).indexOf(name));
	}

	@Test
	public void noFilesSaysSoAndHidesSelectAll() throws Exception {
		DriveUpload screen = open();
		// With an empty folder, setup alone shows the toast and hides the select-all box.
		assertEquals("No File", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.check).getVisibility());
	}

	@Test
	public void selectAllTicksEveryListedFile() throws Exception {
		DriveUpload screen = open("email_fromid.csv", "messagebody.csv");
		// The names are sorted before comparing, because the screen's listing order isn't
		// asserted.
		assertEquals(List.of("email_fromid.csv", "messagebody.csv"), items(list(screen)).stream().sorted().toList());
		// The select view stays hidden until something is checked; ticking check then checks both
		// rows and shows both select and all.
		assertEquals(View.GONE, screen.findViewById(R.id.select).getVisibility());
		screen.findViewById(R.id.check).performClick();
		assertEquals(2, list(screen).getCheckedItemCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.all).getVisibility());
	}

	@Test
	public void shareHandsTheTickedFilesToTheChosenApp() throws Exception {
		DriveUpload screen = open("email_fromid.csv", "messagebody.csv", "messagerange_body.csv");
		// Registers an activity that accepts ACTION_SEND_MULTIPLE for any type, so the share
		// intent resolves to it and the inner intent can be expected to name it.
		ShadowPackageManager packages = shadowOf(screen.getPackageManager());
		ComponentName uploader = new ComponentName("org.example.upload", "org.example.upload.Upload");
		packages.addActivityIfNotPresent(uploader);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
		filter.addDataType("*/*");
		packages.addIntentFilterForActivity(uploader, filter);

		tick(screen, "email_fromid.csv");
		tick(screen, "messagerange_body.csv");
		screen.findViewById(R.id.select).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Choose app to upload", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(uploader, share.getComponent());
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		List<Uri> expected = new ArrayList<Uri>();
		expected.add(Uri.fromFile(file("email_fromid.csv")));
		expected.add(Uri.fromFile(file("messagerange_body.csv")));
		List<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// The Uris are compared as sets in both directions, because their order in EXTRA_STREAM
		// isn't fixed.
		assertTrue(shared.containsAll(expected) && expected.containsAll(shared));
	}

	@Test
	public void openViewsTheOneTickedFile() throws Exception {
		DriveUpload screen = open("email_fromid.csv", "messagebody.csv");
		tick(screen, "email_fromid.csv");
		// A second click unchecks the row, so when all is clicked, messagebody.csv is the only one
		// checked.
		tick(screen, "email_fromid.csv");
		tick(screen, "messagebody.csv");
		screen.findViewById(R.id.all).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file("messagebody.csv")), view.getData());
	}

	@Test
	public void openAndShareAskForTheRightSelection() throws Exception {
		DriveUpload screen = open("email_fromid.csv", "messagebody.csv");
		screen.findViewById(R.id.all).performClick();
		assertEquals("Please Select one or more File(s)", ShadowToast.getTextOfLatestToast());
		// Both refusals show the same text, so the toast is reset to be sure the second one really
		// comes from select.
		ShadowToast.reset();
		// Clicking check twice selects every row and then clears them, leaving nothing for select
		// to share.
		screen.findViewById(R.id.check).performClick();
		screen.findViewById(R.id.check).performClick();
		screen.findViewById(R.id.select).performClick();
		assertEquals("Please Select one or more File(s)", ShadowToast.getTextOfLatestToast());
		tick(screen, "email_fromid.csv");
		tick(screen, "messagebody.csv");
		screen.findViewById(R.id.all).performClick();
		// Opening refuses two checked files, and none of these refusals starts an activity.
		assertEquals("Please Select only one file", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		DriveUpload screen = open("email_fromid.csv");
		// MailServer.click finds the view by its shown text.
		MailServer.click(screen, "Back");
		assertTrue(screen.isFinishing());
	}
}
