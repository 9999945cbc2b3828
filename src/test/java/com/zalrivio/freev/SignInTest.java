/*
 * Tests Zalrivio's login page for each service against the GreenMail server of the MailServer
 * rule. MailServer picks the service by its Home button text and, after Sign in, waits for either
 * the folder-list dialog or a toast. Tests cover successful listings, refusals for missing fields,
 * a bad password and no network, and the navigation from a picked folder's search page.
 */
package com.zalrivio.freev;

import static com.zalrivio.freev.MailServer.PASSWORD;
import static com.zalrivio.freev.MailServer.USER;
import static com.zalrivio.freev.MailServer.choose;
import static com.zalrivio.freev.MailServer.click;
import static com.zalrivio.freev.MailServer.folderList;
import static com.zalrivio.freev.MailServer.items;
import static com.zalrivio.freev.MailServer.openFolder;
import static com.zalrivio.freev.MailServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest {
	/**
	 * Trash, though the server creates it, isn't expected. The subfolder is shown indented by nine
	 * spaces, which the search page drops.
	 */
	private static final List<String> FOLDERS = List.of("INBOX", "Work", "         Work/Clients");

	@Rule
	public final MailServer server = new MailServer();

	@Test
	public void gmailYahooAndOutlookListTheFolders() {
		for (String service : new String[] { "Gmail", "Yahoo", "Outlook" }) {
			Zalrivio app = signIn(service, PASSWORD);
			// The page title is the service in capitals plus " LOGIN", except Outlook, which reads
			// "OUTLOOK.COM LOGIN".
			assertEquals(service.toUpperCase() + (service.equals("Outlook") ? ".COM LOGIN" : " LOGIN"),
					((TextView) app.findViewById(R.id.textView1)).getText().toString());
			assertEquals("Select Folder Name", shadowOf(folderList()).getTitle());
			assertEquals(FOLDERS, items(folderList().findViewById(R.id.lv)));
		}
	}

	@Test
	public void signInFailsOrAsksForTheMissingField() {
		// A wrong password leaves no folder list, and the toast contains the server's failure
		// text.
		signIn("Gmail", "wrong");
		assertNull(folderList());
		String failure = ShadowToast.getTextOfLatestToast();
		assertTrue(failure, failure.contains("Invalid login/password"));

		Zalrivio app = signIn("Yahoo", "");
		// An empty password is refused before connecting. The expected text has two spaces and
		// must match exactly.
		assertEquals("Please Enter  Password", ShadowToast.getTextOfLatestToast());
		click(app, "Clear");
		assertEquals("", ((EditText) app.findViewById(R.id.editText1)).getText().toString());

		// With no active network, the next Sign in stops at the connection check.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(app, "Sign in");
		assertEquals("Check Your Network Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherImapListsTheFoldersWithAndWithoutSsl() {
		Zalrivio app = choose("Other email");
		assertTrue(((CheckBox) app.findViewById(R.id.checkBox1)).isChecked());
		fill(app, "127.0.0.1", USER, PASSWORD);
		signIn(app);
		assertEquals(FOLDERS, items((ListView) folderList().findViewById(R.id.lv)));

		((CheckBox) app.findViewById(R.id.checkBox1)).setChecked(false);
		signIn(app);
		assertEquals(FOLDERS, items((ListView) folderList().findViewById(R.id.lv)));
	}

	@Test
	public void otherImapAsksForTheMissingFields() {
		Zalrivio app = choose("Other email");
		// Each row holds server, user and password, then the toast expected for that set of empty
		// fields. The texts differ in spacing, so they must be matched exactly.
		String[][] cases = {
				{ "", "", "", "Please Enter Imap Server and Username and Password" },
				{ "127.0.0.1", "", "", "Please Enter  Username and Password" },
				{ "127.0.0.1", USER, "", "Please Enter Password" },
				{ "", USER, PASSWORD, "Please Enter Imap Server" } };
		for (String[] c : cases) {
			fill(app, c[0], c[1], c[2]);
			click(app, "Sign in");
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No case reached the server, so no folder list ever opened.
		assertNull(folderList());
		click(app, "Clear");
		assertEquals("", ((EditText) app.findViewById(R.id.editText3)).getText().toString());
	}

	@Test
	public void pickingAFolderOpensTheSearchPage() throws Exception {
		for (int i = 0; i < 2; i++) {
			// Two messages are stored straight into Work/Clients, so the search page must report a
			// total of 2.
			server.greenMail.getManagers().getImapHostManager().getFolder(server.user, "Work/Clients")
					.store(MailServer.message("client@example.com", "Order " + i, "Thanks"));
		}
		// The list item is picked by its indented text.
		Zalrivio app = openFolder("         Work/Clients");
		assertEquals(USER, text(app, R.id.accountname));
		assertEquals("Work/Clients", text(app, R.id.foldername));
		assertEquals("2", text(app, R.id.totalmessage));

		// Back to folders reopens the same list, and picking row 0 moves the search page to INBOX.
		click(app, "Back to folders");
		assertEquals(FOLDERS, items((ListView) folderList().findViewById(R.id.lv)));
		shadowOf((ListView) folderList().findViewById(R.id.lv)).performItemClick(0);
		assertEquals("INBOX", text(app, R.id.foldername));

		click(app, "Help");
		assertEquals(Help.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click(app, "View extracted files");
		assertEquals(DriveUpload.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Exit then Back to search stays on INBOX; Exit then Home starts Home.
		click(app, "Exit");
		click(app, "Back to search");
		assertEquals("INBOX", text(app, R.id.foldername));
		click(app, "Exit");
		click(app, "Home");
		assertEquals(Home.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void fill(Zalrivio app, String server, String user, String password) {
		((EditText) app.findViewById(R.id.editText3)).setText(server);
		((EditText) app.findViewById(R.id.editText1)).setText(user);
		((EditText) app.findViewById(R.id.editText2)).setText(password);
	}
}
