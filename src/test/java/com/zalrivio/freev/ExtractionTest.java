/*
 * Robolectric end-to-end tests of extraction from Zalrivio's search page, backed by the GreenMail
 * server of the MailServer rule. Each test delivers messages, reaches INBOX through openFolder,
 * and then calls extract, which sets the From and body boxes and the range fields, clicks search,
 * confirms and waits for the closing toast. The results are checked in the toast text and as line
 * sets of the CSV files in Download/Imap Email Extractor. The file name depends on the options:
 * email_fromid.csv, messagebody.csv or fromid_messagebody.csv, and the messagerange variants when
 * a range is given. The texts of notification 1 seen while waiting are collected in notified.
 */
package com.zalrivio.freev;

import static com.zalrivio.freev.MailServer.message;
import static com.zalrivio.freev.MailServer.openFolder;
import static com.zalrivio.freev.MailServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExtractionTest {
	/**
	 * A new server per test, so each mailbox starts empty.
	 */
	@Rule
	public final MailServer server = new MailServer();
	/**
	 * Filled by extract's polling, in the order seen, so the last entry is the final notification
	 * text.
	 */
	private final List<String> notified = new ArrayList<String>();

	/** Three messages: a named sender, a bare one with a multipart body, the named one again. */
	private Zalrivio threeMessages() throws Exception {
		// Ann sends twice, so From yields 2 unique senders. The body addresses are bob and carol
		// here, eve in both parts of the multipart and bob again, which makes 3 unique.
		server.user.deliver(message("Ann Lee <ann@example.com>", "One", "Write to bob@example.org or carol@example.net"));
		MimeMessage multipart = message("dave@example.com", "Two", "");
		MimeBodyPart plain = new MimeBodyPart();
		plain.setText("Copy eve@example.org");
		MimeBodyPart html = new MimeBodyPart();
		html.setContent("<p>Copy eve@example.org</p>", "text/html");
		multipart.setContent(new MimeMultipart(plain, html));
		server.user.deliver(multipart);
		server.user.deliver(message("Ann Lee <ann@example.com>", "Three", "bob@example.org again"));
		return openFolder("INBOX");
	}

	@Test
	public void fromWritesNameAndAddressOfEachSender() throws Exception {
		Zalrivio app = threeMessages();
		String result = extract(app, true, false, "", "");
		assertTrue(result, result.startsWith("Result: 2 Unique Email id Extracted"));
		assertTrue(result, result.contains("Download/Imap Email Extractor/email_fromid.csv"));
		// A sender with no display name has its address written in both columns.
		assertEquals(Set.of("Ann Lee,ann@example.com", "dave@example.com,dave@example.com"), lines("email_fromid.csv"));

		// The last notification read "3 Email Addresses" while the toast reports 2 unique. After
		// the run, no notification remains and the progress dialog is closed.
		assertEquals("3 Email Addresses", notified.get(notified.size() - 1));
		assertTrue(notifications(app).getAllNotifications().isEmpty());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bodyWritesTheAddressesInTheBodies() throws Exception {
		Zalrivio app = threeMessages();
		String result = extract(app, false, true, "", "");
		assertTrue(result, result.startsWith("Result: 3 Unique Email id Extracted"));
		assertEquals(Set.of("bob@example.org", "carol@example.net", "eve@example.org"), lines("messagebody.csv"));
	}

	@Test
	public void fromAndBodyWritesSendersAndBodyAddresses() throws Exception {
		Zalrivio app = threeMessages();
		String result = extract(app, true, true, "", "");
		// With both options, 2 senders plus 3 body addresses make 5, one bare address per line.
		assertTrue(result, result.startsWith("Result: 5 Unique Email id Extracted"));
		assertEquals(Set.of("ann@example.com", "dave@example.com", "bob@example.org", "carol@example.net",
				"eve@example.org"), lines("fromid_messagebody.csv"));
	}

	@Test
	public void messageRangeTakesOnlyFromToTo() throws Exception {
		// 150 messages, each with a distinct sender and a distinct body address. The range 120 to
		// 140 is inclusive, so it covers 21 messages: 21 senders, 21 body addresses, and 42 when
		// both are taken.
		for (int i = 1; i <= 150; i++) {
			server.user.deliver(message("s" + i + "@example.com", "Number " + i, "Reply to r" + i + "@example.net"));
		}
		Zalrivio app = openFolder("INBOX");
		Set<String> senders = new HashSet<String>();
		Set<String> bodies = new HashSet<String>();
		for (int i = 120; i <= 140; i++) {
			senders.add("s" + i + "@example.com");
			bodies.add("r" + i + "@example.net");
		}
		Set<String> both = new HashSet<String>(senders);
		both.addAll(bodies);

		// The trailing space keeps a count such as "Result: 210" from matching.
		assertTrue(extract(app, true, false, "120", "140").startsWith("Result: 21 "));
		Set<String> named = new HashSet<String>();
		for (String sender : senders) {
			named.add(sender + "," + sender);
		}
		assertEquals(named, lines("fromid_messagerange.csv"));
		String body = extract(app, false, true, "120", "140");
		assertTrue(body, body.startsWith("Result: 21 ") && body.contains("Download/Imap Email Extractor/messagerange_body.csv"));
		assertEquals(bodies, lines("messagerange_body.csv"));
		assertTrue(extract(app, true, true, "120", "140").startsWith("Result: 42 "));
		assertEquals(both, lines("messagerange_from_body.csv"));
	}

	@Test
	public void rangeChecksRefuseBadRangesAndAskForAnOption() throws Exception {
		Zalrivio app = threeMessages();
		// With 3 messages: a To of 4 is refused, a From of 4 is refused (the test expects the From
		// message even though To is 3, not less than From), 3 to 2 is refused for order, and no
		// option is refused. None of these writes a file.
		assertEquals("Message Range To entered is more than total messages", extract(app, true, false, "1", "4"));
		assertEquals("Message Range From entered is more than total messages", extract(app, false, true, "4", "3"));
		assertEquals("Message Range To should not be less than From", extract(app, true, true, "3", "2"));
		assertEquals("Please select From or Message Body or All Extraction Options", extract(app, false, false, "1", "3"));
		assertEquals(0, folder().list().length);
	}

	@Test
	public void secondRunWritesADatedFileBesideTheFirst() throws Exception {
		// The second body run must leave the first file as it was and write a second file with the
		// same lines.
		Zalrivio app = threeMessages();
		extract(app, false, true, "", "");
		String first = new String(Files.readAllBytes(new File(folder(), "messagebody.csv").toPath()));
		String result = extract(app, false, true, "", "");
		String[] files = folder().list();
		assertEquals(2, files.length);
		// File.list has no fixed order, so the dated file is whichever entry isn't the plain name.
		String dated = files[0].equals("messagebody.csv") ? files[1] : files[0];
		// The name adds, in parentheses, two digits, three word characters and two digits joined
		// by dashes, then three two-digit groups separated by spaces.
		assertTrue(dated, dated.matches("messagebody\\(\\d\\d-\\w{3}-\\d\\d \\d\\d \\d\\d \\d\\d\\)\\.csv"));
		assertTrue(result, result.contains(dated));
		assertEquals(first, new String(Files.readAllBytes(new File(folder(), "messagebody.csv").toPath())));
		assertEquals(lines("messagebody.csv"), lines(dated));
	}

	/** Sets the options, clicks Extract and Yes, and returns the toast that ends it. */
	private String extract(Zalrivio app, boolean from, boolean body, String fromNo, String toNo) {
		((CheckBox) app.findViewById(R.id.fromemail)).setChecked(from);
		((CheckBox) app.findViewById(R.id.bodymail)).setChecked(body);
		((EditText) app.findViewById(R.id.from)).setText(fromNo);
		((EditText) app.findViewById(R.id.to)).setText(toNo);
		// Cleared so that the wait ends on this run's toast, not on one left from an earlier call.
		ShadowToast.reset();
		app.findViewById(R.id.search).performClick();
		// Clicking search first opens a confirmation dialog; Yes is its positive button.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to continue this Extraction ?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A progress dialog means the checks passed; while it works, notification 1 must carry
		// FLAG_ONGOING_EVENT.
		if (ShadowDialog.getLatestDialog() instanceof ProgressDialog) {
			Notification ongoing = notifications(app).getNotification(1);
			assertNotEquals(0, ongoing.flags & Notification.FLAG_ONGOING_EVENT);
		}
		// Runs main-looper tasks until a toast appears, recording notification 1's text on each
		// pass; a validation failure ends at once with its toast.
		waitUntil(() -> {
			Notification n = notifications(app).getNotification(1);
			if (n != null) {
				notified.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			}
			return ShadowToast.getLatestToast() != null;
		});
		// This is the result toast or the refusal message, which the tests compare directly.
		return ShadowToast.getTextOfLatestToast();
	}

	private static ShadowNotificationManager notifications(Zalrivio app) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Download/Imap Email Extractor");
	}

	/**
	 * Lines are compared without order.
	 */
	private static Set<String> lines(String name) throws Exception {
		return new HashSet<String>(Files.readAllLines(new File(folder(), name).toPath()));
	}
}
