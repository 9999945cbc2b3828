/*
 * Starts the app the way a launcher does: it asks the package manager for the package's single
 * launcher activity, builds it from that intent, prints the screen's visible texts, and checks
 * that the five home choices are there. It then clicks help, checks that the started intent names
 * Help, builds Help from it, and expects its page to mention the extraction folder.
 */
package com.zalrivio.freev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: finds the launcher activity in the manifest, starts it and
 * prints what its screen shows. Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void startsHomeWithTheMailChoices() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Exactly one activity in the package may answer MAIN with the launcher category.
		assertEquals(1, launchers.size());
		// The class comes from the manifest entry through reflection, so the home class isn't
		// named in the test.
		Class<? extends Activity> start = Class.forName(launchers.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(start, main).setup().get();

		List<String> texts = texts(home.getWindow().getDecorView());
		System.out.println(home.getTitle() + " (" + start.getSimpleName() + ") shows:");
		for (String text : texts) {
			System.out.println("  " + text);
		}
		assertTrue(texts.containsAll(List.of("Gmail", "Yahoo", "Outlook", "Other email", "Help")));

		home.findViewById(R.id.help).performClick();
		Intent help = shadowOf(home).getNextStartedActivity();
		assertEquals(Help.class.getName(), help.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(Help.class, help).setup().get();
		// The texts are joined, because the folder path may sit inside a longer paragraph.
		assertTrue(String.join("\n", texts(page.getWindow().getDecorView())).contains("Download/Imap Email Extractor"));
	}

	/**
	 * Collects texts depth first, the parent before its children, keeping only TextViews that are
	 * shown and not empty. Buttons extend TextView, so their labels count too.
	 */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
