package com.zalrivio.freev;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A GreenMail IMAP and IMAPS server on this machine, holding one user with INBOX, Work, Work/Clients
 * and Trash, and the steps a user takes from Home to its folders. GreenMail's folder separator is
 * ".", so "Work/Clients" stands for a subfolder as Gmail names it.
 */
final class MailServer extends ExternalResource {
	static final String USER = "reader@example.com";
	static final String PASSWORD = "secret";

	static {
		try {
			// Made once per test JVM with the JDK's keytool; the names cover localhost and the
			// three services' host names.
			File keystore = new File(Files.createTempDirectory("greenmail").toFile(), "greenmail.p12");
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
					"-genkeypair", "-alias", "greenmail", "-keyalg", "RSA", "-validity", "3650",
					"-dname", "CN=localhost", "-ext", "san=dns:localhost,dns:127.0.0.1,ip:127.0.0.1,"
							+ "dns:imap.gmail.com,dns:imap.mail.yahoo.com,dns:imap-mail.outlook.com",
					"-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "changeit",
					"-keypass", "changeit").inheritIO().start();
			// A keytool failure fails class loading, so every test that uses this rule errors.
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
			// Set before any GreenMail starts, so its IMAPS server uses this key.
			System.setProperty("greenmail.tls.keystore.file", keystore.getPath());
			System.setProperty("greenmail.tls.keystore.password", "changeit");
			System.setProperty("greenmail.tls.key.password", "changeit");
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Dynamic ports avoid clashes; the app learns them only through the properties set in
	 * before().
	 */
	final GreenMail greenMail = new GreenMail(
			new ServerSetup[] { ServerSetupTest.IMAP.dynamicPort(), ServerSetupTest.IMAPS.dynamicPort() });
	GreenMailUser user;

	@Override
	protected void before() throws Exception {
		greenMail.start();
		user = greenMail.setUser(USER, USER, PASSWORD);
		// INBOX comes with the user; SignInTest expects Trash left out of the folder list.
		for (String folder : new String[] { "Work", "Work/Clients", "Trash" }) {
			greenMail.getManagers().getImapHostManager().createMailbox(user, folder);
		}
		// the app's Session takes the system properties
		System.setProperty("mail.imap.port", String.valueOf(greenMail.getImap().getPort()));
		System.setProperty("mail.imaps.port", String.valueOf(greenMail.getImaps().getPort()));
		// Any certificate is trusted for IMAPS, so the self-signed key above is accepted.
		System.setProperty("mail.imaps.ssl.trust", "*");
	}

	@Override
	protected void after() {
		greenMail.stop();
	}

	static MimeMessage message(String from, String subject, String text) throws Exception {
		// The session only builds the message; nothing is sent through it.
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setFrom(from);
		message.setRecipients(MimeMessage.RecipientType.TO, USER);
		message.setSubject(subject);
		message.setText(text);
		return message;
	}

	/** From Home, picks the service by its button's text; ends on its login page. */
	static Zalrivio choose(String service) {
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		click(home, service);
		// Replays the intent Home started, so the login page gets whatever Home put in it.
		return Robolectric.buildActivity(Zalrivio.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** From Home, picks the service and signs in; ends on the folder list or a toast. */
	static Zalrivio signIn(String service, String password) {
		Zalrivio app = choose(service);
		((EditText) app.findViewById(R.id.editText1)).setText(USER);
		((EditText) app.findViewById(R.id.editText2)).setText(password);
		signIn(app);
		return app;
	}

	/** Clicks Sign in and waits for the folder list or a toast. */
	static void signIn(Zalrivio app) {
		// Cleared so that the wait below sees only what this click produces.
		ShadowDialog.reset();
		ShadowToast.reset();
		click(app, "Sign in");
		waitUntil(() -> folderList() != null || ShadowToast.getLatestToast() != null);
	}

	/** Signs in to Gmail and picks a folder of the list; ends on the search page. */
	static Zalrivio openFolder(String item) {
		Zalrivio app = signIn("Gmail", PASSWORD);
		ListView list = folderList().findViewById(R.id.lv);
		List<String> items = items(list);
		// On failure, the message lists the items that were shown.
		assertNotNull(item + " in " + items, items.contains(item) ? item : null);
		shadowOf(list).performItemClick(items.indexOf(item));
		return app;
	}

	/** The folder list dialog, if it is the one showing. */
	static Dialog folderList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lv) != null ? dialog : null;
	}

	static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i).toString());
		}
		return items;
	}

	static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
	}

	private static View find(View view, String text) {
		// The first view whose text equals the given one exactly, searched depth first.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs the main looper, one task at a time, while background work goes on, until done. */
	static void waitUntil(BooleanSupplier done) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Gives up after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Sleeps when idle so background work can post; otherwise it runs one task and checks
			// again after each.
			if (looper.isIdle()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			} else {
				looper.runOneTask();
			}
		}
	}
}
