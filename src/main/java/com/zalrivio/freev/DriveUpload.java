/*
 * Lists the files in the Download/Imap Email Extractor folder of external storage as a
 * multiple-choice list, then lets the user share the checked files through an app chooser or open
 * a checked file in a viewer app. onCreate reads the folder once into list1 and shows the file
 * names through an ArrayAdapter. The select-all checkbox, open and share controls start hidden;
 * the checkbox shows once files exist, and the buttons show when a row is tapped. selectfile,
 * showopen and showopen1 each rebuild filesuri1 from the list's checked positions, joining path1
 * with each row's name. show sends whatever filesuri1 holds from the last of those calls.
 */
package com.zalrivio.freev;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DriveUpload extends Activity {

	/**
	 * Snapshot of the folder taken in onCreate; names are added to the adapter in the same order,
	 * so its length is the row count the select-all checkbox walks.
	 */
	File[] list1;
	List<String> filename;
	File[] files;
	File filet;
	ListView list;
	CheckBox ch;
	ImageView share;
	ImageView open;
	SparseBooleanArray checked;
	/**
	 * Folder that the selection handlers join with a row's name to rebuild a File; it must name
	 * the same folder that onCreate lists.
	 */
	String path1;
	String[] items;
	/**
	 * filesuri is only created empty here and placed on the query intents, while filesuri1
	 * collects the URIs of the checked files.
	 */
	ArrayList<Uri> filesuri;
	ArrayList<Uri> filesuri1;
	Uri uris;
	String s;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driveupload);
		filesuri = new ArrayList<Uri>();
		filesuri1 = new ArrayList<Uri>();
		filename = new ArrayList<String>();
		list = (ListView) findViewById(R.id.list);
		ch = (CheckBox) findViewById(R.id.check);
		share = (ImageView) findViewById(R.id.select);
		open = (ImageView) findViewById(R.id.all);
		open.setVisibility(View.GONE);
		share.setVisibility(View.GONE);

		ch.setVisibility(View.GONE);

		// Checking the box ticks every row and reveals open and share; unchecking clears every row
		// but leaves the buttons visible.
		ch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ch.isChecked()) {
					ch.setVisibility(View.VISIBLE);
					open.setVisibility(View.VISIBLE);
					share.setVisibility(View.VISIBLE);
					for (int i = 0; i < list1.length; i++) {
						list.setItemChecked(i, true);
					}

				} else {
					for (int i = 0; i < list1.length; i++) {
						list.setItemChecked(i, false);
					}
				}

			}
		});

		path1 = Environment.getExternalStorageDirectory().toString()
				+ "/Download/Imap Email Extractor";

		String root_sd = Environment.getExternalStorageDirectory().toString();
		File f = new File(root_sd + "/Download/Imap Email Extractor");
		// listFiles returns null when the folder is missing or unreadable, and the check below
		// treats that the same as an empty folder.
		list1 = f.listFiles();

		if ((list1 == null) || (list1.length == 0)) {
			ch.setVisibility(View.GONE);
			Toast toast = Toast.makeText(this, "No File", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		// CheckList Part========================Starting====================
		else {
			ch.setVisibility(View.VISIBLE);
			for (int i = 0; i < list1.length; i++) {
				filename.add(list1[i].getName());
			}

			// Rows hold only file names, so the handlers recover each File from path1 plus the
			// name; the multiple-choice layout draws a checkbox on each row.
			list.setAdapter(new ArrayAdapter(this,
					android.R.layout.simple_list_item_multiple_choice, filename));

			list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			list.setOnItemClickListener(new OnItemClickListener() {

				// Tapping any row, whether it checks or unchecks it, reveals the buttons; they are
				// not hidden again when the selection becomes empty.
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					open.setVisibility(View.VISIBLE);
					share.setVisibility(View.VISIBLE);

				}
			});

		}

		// ===========================End==============================
	}

	// Selecting File(s)
	public void selectfile(View view) {

		// Checker Part Starting ==================================
		filesuri1 = new ArrayList<Uri>();

		// The array can keep positions mapped to false after a row is unchecked, so valueAt
		// filters them: with rows 0 and 2 checked and then 0 unchecked, the keys are still 0 and 2
		// but only 2 is true.
		SparseBooleanArray checked = list.getCheckedItemPositions();
		if ((list.getCheckedItemCount()) != 0) {
			filesuri1.clear();
			for (int i = 0; i < checked.size(); i++) {
				if (checked.valueAt(i)) {
					String fileName = (list.getAdapter().getItem(
							checked.keyAt(i)).toString());

					filet = new File(this.path1 + "/" + fileName);
					uris = Uri.fromFile(filet);

					filesuri1.add(this.uris);
				}
			}
		}

		else {
			Toast toast = Toast.makeText(this, "Please Select one or more File(s)",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// ==================================================End=========
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		// Finds every activity that accepts a multi-file send of any type, then builds one
		// explicit intent for each, carrying the selected URIs.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("*/*");
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				this.filesuri);
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {

				String packageName = resInfo.activityInfo.packageName;
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						resInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("*/*");
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
						this.filesuri1);
				intent.setPackage(packageName);
				targetShareIntents.add(intent);

			}
			if (!targetShareIntents.isEmpty()) {
				// The first targeted intent becomes the chooser's main entry and the rest go in as
				// initial intents, so three matching apps give one main entry plus two extras. If
				// no app matches, nothing starts and no message appears.
				Intent chooserIntent = Intent.createChooser(
						targetShareIntents.remove(0), "Choose app to upload");

				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetShareIntents.toArray(new Parcelable[] {}));

				startActivity(chooserIntent);

			}
		}

	}

	public void homepage(View view) {
		finish();
	}

	// Open File(s)======================================
	public void showopen(View view) {
		filesuri1 = new ArrayList<Uri>();
		checked = list.getCheckedItemPositions();
		if ((list.getCheckedItemCount()) == 0) {
			Toast toast = Toast.makeText(this, "Please Select one or more File(s)",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		filesuri1.clear();
		// Every checked file's URI goes into filesuri1, but the view intent below gets uris, which
		// holds the last one set, the highest checked position, since the array's keys are
		// ascending.
		for (int i = 0; i < checked.size(); i++) {
			if (checked.valueAt(i)) {
				String fileName = (list.getAdapter().getItem(checked.keyAt(i))
						.toString());

				filet = new File(this.path1 + "/" + fileName);
				uris = Uri.fromFile(filet);

				filesuri1.add(this.uris);
			}
		}
		// Clears the checks after collecting them, so the next action starts with an empty
		// selection.
		for (int i = 0; i < checked.size(); i++) {
			list.setItemChecked(checked.keyAt(i), false);
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(uris, "*/*");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// open Single file Task===========================

	public void showopen1(View view) {
		filesuri1 = new ArrayList<Uri>();

		SparseBooleanArray checked = list.getCheckedItemPositions();
		if ((list.getCheckedItemCount()) == 0) {

			Toast toast = Toast.makeText(this,
					"Please Select one or more File(s)", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {

			// Opens a file only when exactly one row is checked; none or several each show a toast
			// instead.
			if ((list.getCheckedItemCount()) == 1) {

				filesuri1.clear();
				for (int i = 0; i < checked.size(); i++) {
					if (checked.valueAt(i)) {
						String fileName = (list.getAdapter()
								.getItem(checked.keyAt(i)).toString());

						filet = new File(this.path1 + "/" + fileName);
						uris = Uri.fromFile(filet);

						filesuri1.add(this.uris);
					}
				}

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uris, "*/*");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else {
				Toast toast = Toast.makeText(this,
						"Please Select only one file", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	// ==================================================show
	public void show(View view) {

		// Builds the same chooser as selectfile without reading the list, so it sends the URIs
		// left in filesuri1 by the last selection handler, or an empty list if none has run.
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		shareIntent.setType("*/*");
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				this.filesuri);
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {

				String packageName = resInfo.activityInfo.packageName;
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						resInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("*/*");
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
						this.filesuri1);
				intent.setPackage(packageName);
				targetShareIntents.add(intent);

			}
			if (!targetShareIntents.isEmpty()) {
				Intent chooserIntent = Intent.createChooser(
						targetShareIntents.remove(0), "Choose app to upload");

				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetShareIntents.toArray(new Parcelable[] {}));

				startActivity(chooserIntent);
			}
		}

	}

}
