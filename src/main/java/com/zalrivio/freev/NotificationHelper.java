/*
 * Shows an ongoing status-bar notification while email addresses are extracted, updates its count
 * text, and removes it at the end. createNotification must run first, because it fetches the
 * NotificationManager and builds the Notification that progressUpdate and completed reuse; before
 * then those fields are null. Every call uses the same id, so each update replaces the single
 * notification in place.
 */
package com.zalrivio.freev;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationHelper {

	private NotificationManager mNotificationManager;
	private Context mContext;
	/**
	 * The same id is used by notify and cancel; they must match for completed to remove what was
	 * posted.
	 */
	private int NOTIFICATION_ID = 1;
	private Notification mNotification;
	private CharSequence mContentTitle;
	private PendingIntent mContentIntent;

	public NotificationHelper(Context context) {
		mContext = context;
	}

	public void createNotification() {
		// Get the notification service
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(ns);

		CharSequence tickerText = "Extracting Email Addresses";
		long when = System.currentTimeMillis();

		mNotification = new Notification(R.drawable.animemail, tickerText, when);

		mContentTitle = "Extracting Emaill Adresses";
		CharSequence contentText = "0 Email Address";
		Intent notificationIntent = new Intent(mContext,
				Zalrivio.class);
		// SINGLE_TOP delivers the tap to a Zalrivio already on top instead of stacking a new one,
		// and FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 0, refreshing its
		// extras.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mNotification.setLatestEventInfo(mContext, mContentTitle, contentText,
				mContentIntent);
		// Assigning replaces any other flags; ongoing keeps the user from clearing the
		// notification, so only completed removes it.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// Pass the Notification to the NotificationManager:
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	public void progressUpdate(int processedCount) {
		// For example, progressUpdate(12) shows "12 Email Addresses"; the title and the tap target
		// stay as createNotification set them.
		CharSequence contentText = processedCount + " Email Addresses";
		mNotification.setLatestEventInfo(mContext, mContentTitle, contentText,
				mContentIntent);

		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	// Removes the notification when extraction is finished
	public void completed() {
		// Removes the notification posted under the shared id.
		mNotificationManager.cancel(NOTIFICATION_ID);
	}

}
