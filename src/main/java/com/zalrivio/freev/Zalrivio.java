/*
 * Signs in to an IMAP mailbox, lets the user pick a folder, and scans a bounded batch of its
 * messages for email addresses, saving the unique ones as a CSV file under Download/Imap Email
 * Extractor on external storage. The "logst" extra of the launching intent picks one of four login
 * layouts. Sign-in fills the shared store plus two parallel lists, folderlist (display names) and
 * subfolders (full names), and showFolderList turns them into a pick list. A pick sets foldername,
 * showSearch opens that folder into inbox1 and keeps its message count in totalmes, and
 * showAttachmentSearch picks one of six scan methods from the range fields and the two checkboxes.
 * Each scan runs in an AsyncTask that reads inbox1, reports through processedCount, the from and
 * subject fields and a notification, writes its file, and then onPostExecute shows a summary and
 * resets processedCount.
 */
package com.zalrivio.freev;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPStore;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.Session;

/**
 * Acts as several screens in one. The login, search and info pages are swapped in with
 * setContentView, so view fields such as user, error or fromField point at whichever layout was
 * last inflated and are null until a layout holding them has been shown.
 */
public class Zalrivio extends Activity {


	//User Name and Password
	EditText imapother,user, pass, userother,passother,fromField,toField;
	//Progress Dialog Box
	ProgressDialog pDialog;
	//Return Error
	TextView error,totalMessagesText,startDateText,endDateText,folderNameText,accountNameText;
	//Date Validations
	String edate,reducedatestart,fromno,tono,foldername,sdate,totalmes,strfilename,subject,from;
	//Account Name
	String username, valuelogin;
	static String acname, token;
	//return errrors
	String check;

	int pid;
	
	//Get Device ID
	String deviceId;
	
	//List Variables For Storing Folder and Emails
	List<String> folderlist, fromnames, gmailids;
	List<File> fileList;
	List<String> adEntries;
	Set<String> set;
	Spinner filetype;
	String filetypename, ops;
	//Connectivity Check
	ConnectivityManager cm;
	//Get the Values of save Size,unread,total Count
	static int savesize,  unreadcount;
	//File Name
	String fileName;
	//AlertDialog for close app
	AlertDialog alertclose;
	//Total Emails count
	int end;
	//AutoComplete
	AutoCompleteTextView emailSuggestions;
	// Attachment,All Extraction,Email Body Extraction
	String valuesize, valuesimplevalues, valuesimple;
	/**
	 * ssl picks the imaps store type when checked and plain imap when cleared. fromemails and
	 * bodymails are the two scan options on the search page; together with the range fields they
	 * pick the scan method in showAttachmentSearch.
	 */
	CheckBox ssl,unread, fromemails,bodymails;
	String unreadvalue;
	//Dialog for folder List
	Dialog dialog, dialogfolder;
	//Enter Folder name				
	EditText spareEdit;

	//From Email Adress
	EditText From;
	//Date Spinner
	Spinner spinnerOne, spinnerTwo;
	//listview for tab layout
	ListView lv;
	//ImapStore Connection
	IMAPStore store, imapStore;
	//imapfolder object
	IMAPFolder inbox1;
	//account Manager
	AccountManager mAccountManager;
	//Item values
	String[] itemvalues;
	//Set the Date
	private int mYear;
	/**
	 * mYear, mMonth and mDay are shared by both date pickers. Whichever picker was set last
	 * overwrites them, and onPrepareDialog opens either picker on that date. mMonth is zero-based,
	 * as in Calendar.
	 */
	private int mMonth;
	private int mDay;
	/**
	 * Dialog ids for onCreateDialog and onPrepareDialog: 1 opens the start-date picker and 2 the
	 * end-date picker, while 0 is taken by DIALOG_DOWNLOAD_PROGRESS.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_IDEND = 2;
	//Messages for checking and extract
	Message[] messages, allmessagerange, messagesemailbody, messagesemailfromid,
			messageserangemailid, messageseranhebody,messagesemailbodyallmess;
	/**
	 * Full folder names, appended in the same loop step as folderlist. A position tapped in the
	 * folder dialog therefore indexes the same folder here, and showSearch opens the folder by
	 * this name.
	 */
	List<String> subfolders;
	//Progress Dialog For checking Email body and from 
	ProgressDialog progressDialog;

	//To Display How much files have been extracted and current sub
	private NotificationHelper mNotificationHelper;
	/**
	 * Count of messages handled by the running scan. The background thread increments it and
	 * publishes it as progress, and onPostExecute tests it for zero and resets it so the next scan
	 * counts from 0. All scans share it, so only one should run at a time.
	 */
	int processedCount = 0;
	
	//header
	private boolean textIsPlain = false;
	//google analytics
	EasyTracker easyTracker;
	Button trackanalytic,trackanalyticevent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// permitAll lifts StrictMode's thread checks. That lets storemap2, storeotherimap2 and
		// showSearch, which talk to the mail server on the UI thread, run without
		// NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		//initializing the arraylist
		folderlist = new ArrayList<String>();
		fileList = new ArrayList<File>();
		adEntries = new ArrayList<String>();
		set = new HashSet<String>();
		subfolders = new ArrayList<String>();
		gmailids = new ArrayList<String>();
		fromnames = new ArrayList<String>();
	

		// Default date in picker
		final Calendar c = Calendar.getInstance();

		// Seeds the shared picker date with today, so a picker opened before any choice starts
		// there.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Creates the output directory up front. mkdirs returns false without error when it
		// already exists, and each scan branch repeats this before its scan writes.
		String path = Environment.getExternalStorageDirectory().toString()
				+ "/" + "Download" + "/Imap Email Extractor";
		File fileToSave = new File(path);
		fileToSave.mkdirs();
		//Device ID
		deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
		// A login layout is shown only with an active, available and connected network. Otherwise
		// a toast appears and no layout is set at all, so the screen stays blank.
		cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {

			// logst names the provider. Yahoo, Outlook and Gmail share login_main with a different
			// title and hint, and "other email" uses login_main_other with server and SSL fields.
			// Any other value leaves no layout set.
			valuelogin = getIntent().getStringExtra("logst").toString();
		
		if (valuelogin.equals("Yahoo")) {
			 showyahoo();
		} 
else if (valuelogin.equals("other email")){
	showothersmail();
}
else if (valuelogin.equals("Gmail")){
	showgmail();
} 
else if (valuelogin.equals("Outlook")){
	showoutlook();
} 
		}else {
			Toast toast = Toast.makeText(this, "Check Your Network Connection", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}


		
	}
	
	
	// Outlook login
	public void showoutlook(){
		// Shared login layout for the three fixed providers. storemap later picks the server host
		// from valuelogin, so only the title and hint differ between these methods.
		setContentView(R.layout.login_main);
		//User Name Field
		user = (EditText) findViewById(R.id.editText1);
		//Password Field
		pass = (EditText) findViewById(R.id.editText2);
		
		TextView text = (TextView) findViewById(R.id.textView1);
	
		// error stays hidden until a sign-in failure writes guidance into it, in
		// DownloadFolder.onPostExecute or storemap2.
		error = (TextView) findViewById(R.id.textView4);
		//Error
		error.setVisibility(View.GONE);
		text.setText("OUTLOOK.COM LOGIN");
		user.setHint("Enter Your Outlook.com Email Address");
			
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// The ad request registers the emulator and this device's ANDROID_ID as test devices, so
		// those two get test ads.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(deviceId)
		.build();
adView.loadAd(adRequest);
	}

	//Gmail login
	public void showgmail(){
		// Gmail variant; storemap connects to imap.gmail.com for any valuelogin other than Yahoo
		// and Outlook.
		setContentView(R.layout.login_main);
		//User Name Field
		user = (EditText) findViewById(R.id.editText1);
		//Password Field
		pass = (EditText) findViewById(R.id.editText2);
	
		TextView text = (TextView) findViewById(R.id.textView1);
	
		error = (TextView) findViewById(R.id.textView4);
		//Error
		error.setVisibility(View.GONE);
		text.setText("GMAIL LOGIN");
		user.setHint("Enter Your Gmail Email Address");	
		
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
.addTestDevice(deviceId)
.build();
adView.loadAd(adRequest);
	}
	//Yahoo Login
	public void showyahoo(){
		// Yahoo variant of the shared login layout; the host imap.mail.yahoo.com is chosen later
		// from valuelogin.
		setContentView(R.layout.login_main);
		//User Name Field
		user = (EditText) findViewById(R.id.editText1);
		//Password Field
		pass = (EditText) findViewById(R.id.editText2);
	
		TextView text = (TextView) findViewById(R.id.textView1);
	
		error = (TextView) findViewById(R.id.textView4);
		//Error
		error.setVisibility(View.GONE);
		text.setText("YAHOO LOGIN");
		user.setHint("Enter Your Yahoo Email Address");	
		
		
		
AdView adView = (AdView) this.findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder()
.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
.addTestDevice(deviceId)
.build();
adView.loadAd(adRequest);
		
	}
	//Other Email Login
	public void showothersmail(){
		// Server, user and password come from three fields here, and the SSL box decides between
		// the imaps and imap store types in both other-server sign-in paths.
		setContentView(R.layout.login_main_other);
		//User Name Field
		userother = (EditText) findViewById(R.id.editText1);
		//Password Field
		passother = (EditText) findViewById(R.id.editText2);
		//Imap Server IP
		imapother = (EditText) findViewById(R.id.editText3);
		ssl = (CheckBox) findViewById(R.id.checkBox1);	
		// SSL is on by default, so a plain-IMAP server needs the box cleared before signing in.
		ssl.setChecked(true);


		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(deviceId)
		.build();
adView.loadAd(adRequest);


	
	}

	// Others In addition to Yahoo,Outlook,Gmail
	public void storeotherimap(View view) {
		// Fresh lists for each attempt, so folders from an earlier sign-in never mix with this
		// one; the background task fills them.
		adEntries = new ArrayList<String>();
		folderlist = new ArrayList<String>();
		subfolders = new ArrayList<String>();

		cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// isConnectedOrConnecting lets sign-in start while the link is still coming up, which is a
		// looser test than the isConnected check used in onCreate and before a search.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
			//Enter Values
			
					if (imapother.getText().toString().equals("")
							&& userother.getText().toString().equals("")
							&& passother.getText().toString().equals("")) {
						// The checks run in order and each one shows a single toast naming the
						// missing fields. When none of them matches, the final else starts the
						// background sign-in.
						Toast toast = Toast.makeText(getBaseContext(), "Please Enter Imap Server and Username and Password",
								Toast.LENGTH_LONG);
						  toast.setGravity(Gravity.CENTER, 0, 0);
						  toast.show();
					} else if (!imapother.getText().toString().equals("")
							&& userother.getText().toString().equals("")
							&& passother.getText().toString().equals("")) {
						Toast toast = Toast.makeText(getBaseContext(), "Please Enter  Username and Password",
								Toast.LENGTH_LONG);
						  toast.setGravity(Gravity.CENTER, 0, 0);
						  toast.show();
					} else if (!imapother.getText().toString().equals("")
							&& !userother.getText().toString().equals("")
							&& passother.getText().toString().equals("")) {
						Toast toast = Toast.makeText(getBaseContext(), "Please Enter Password",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (!imapother.getText().toString().equals("")
							&& userother.getText().toString().equals("")
							&& !passother.getText().toString().equals("")) {
						Toast toast = Toast.makeText(getBaseContext(), "Please Enter  Username",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (imapother.getText().toString().equals("")
							&& !userother.getText().toString().equals("")
							&& !passother.getText().toString().equals("")) {
						Toast toast = Toast.makeText(getBaseContext(), "Please Enter Imap Server",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else {
				// Sign-in runs in a background task so the network wait does not block the UI. Its
				// results land in store, folderlist and subfolders, and any failure lands in
				// check.
				DownloadFolderOther task = new DownloadFolderOther();
				task.execute();
			}
		} else {
			Toast toast = Toast.makeText(this, "Check Your Network Connection", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// Synchronous sign-in for other IMAP servers
	public void storeotherimap2(View view) {
		// Uses the same field checks as storeotherimap, but connects and lists folders right here
		// on the calling UI thread, which the StrictMode policy from onCreate allows. The screen
		// does not respond until the server answers or fails.
		adEntries = new ArrayList<String>();
		folderlist = new ArrayList<String>();
		subfolders = new ArrayList<String>();

		cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
			//Enter Values
			if (imapother.getText().toString().equals("")
					&& userother.getText().toString().equals("")
					&& passother.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(), "Please Enter Imap Server and Username and Password",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!imapother.getText().toString().equals("")
					&& userother.getText().toString().equals("")
					&& passother.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(), "Please Enter  Username and Password",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!imapother.getText().toString().equals("")
					&& !userother.getText().toString().equals("")
					&& passother.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(), "Please Enter Password",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!imapother.getText().toString().equals("")
					&& userother.getText().toString().equals("")
					&& !passother.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(), "Please Enter  Username",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (imapother.getText().toString().equals("")
					&& !userother.getText().toString().equals("")
					&& !passother.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(), "Please Enter Imap Server",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// user name and Password
				username = userother.getText().toString();
				String password = passother.getText().toString();
				String imapothers = imapother.getText().toString();

				// These props are the JVM-wide system properties, so whatever is set here stays
				// set for every later session in the process. checkserveridentity makes the TLS
				// handshake compare the server's host name with its certificate.
				Properties props = System.getProperties();
				props.setProperty("mail.store.protocol", "imaps");
				props.put("mail.imap.ssl.checkserveridentity", "true");
				props.put("mail.imaps.ssl.checkserveridentity", "true");
				try {
					Session session = Session.getDefaultInstance(props, null);
					// Closes any earlier connection first, so at most one store is live at a time.
					if (store != null) store.close();
					// A checked box means TLS from the start through the imaps provider; a cleared
					// box uses the plain imap provider.
					if (ssl.isChecked()) {
						store = (IMAPStore) session.getStore("imaps");
					}
					else {
						store = (IMAPStore) session.getStore("imap");
					}
					// Only a host is passed, so the connection goes to the protocol's default
					// port.
					store.connect(imapothers, username, password);
					// list("*") returns folders at every depth, not only the top level, so nested
					// folders come back in the same array.
					Folder[] folders = store.getDefaultFolder().list("*");
					folderlist.clear();
					// Skips folders by their last name segment against eight fixed names such as
					// Spam or [Gmail]. A nested folder ending in one of them, such as Work/Trash,
					// is dropped as well.
					for (Folder fol : folders) {

						if (!fol.getName().equals("Spam")
								&& !fol.getName().equals("Drafts")
								&& !fol.getName().equals("Trash")
								&& !fol.getName().equals("Sent Mail")
								&& !fol.getName().equals("All Mail")
								&& !fol.getName().equals("Important")
								&& !fol.getName().equals("Starred")
								&& !fol.getName().equals("[Gmail]")) {
							subfolders.add(fol.getFullName());
							String word = "/";
							String text = fol.getFullName();
							Boolean found = text.contains(word);
							// A full name that contains "/" is shown with nine leading spaces as
							// an indent. For example, Work/Projects appears in the list as "
							// Projects" while subfolders keeps "Work/Projects". Servers that
							// separate levels with another character show every folder flat.
							if (found) {
								folderlist.add("         " + fol.getName());
							} else {
								folderlist.add(fol.getName());
							}
						}
					}
					// The dialog opens only after a complete listing; any exception jumps to the
					// catches below and no dialog appears.
					showFolderList();
				} catch (AuthenticationFailedException e) {
					Toast toast = Toast.makeText(this,
							"Check Your Username and Password",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} catch (NoSuchProviderException e) {
					e.printStackTrace();
				} catch (MessagingException e) {
					Toast toast = Toast.makeText(this,
							"Unable to connect to IMAP Server : Check IMAP server address or Try with/without SSL",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		} else {
			Toast toast = Toast.makeText(this, "Check Your Network Connection", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Background form of storeotherimap2. doInBackground signs in and fills the lists, storing any
	 * error text in the activity's check field. onPostExecute then turns check into either the
	 * folder dialog, when it is null, or a toast.
	 */
	class DownloadFolderOther extends AsyncTask<String, String, String> {

		/**
		 * This pDialog shadows the activity field of the same name, so dismissing it here leaves
		 * that one alone.
		 */
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Zalrivio.this);
			pDialog.setMessage("Signing in / Loading Mail Folders......");
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... f_url) {


			// user name and Password
			username = userother.getText().toString();
			// username is kept in a field for the account label on the search page, while the
			// password stays local to this call.
			String password = passother.getText().toString();
			String imapothers = imapother.getText().toString();

			
			Properties props = System.getProperties();
			props.setProperty("mail.store.protocol", "imaps");
			props.put("mail.imap.ssl.checkserveridentity", "true");
			props.put("mail.imaps.ssl.checkserveridentity", "true");
			try {

				
				Session session = Session.getDefaultInstance(props, null);
				if (store != null) store.close();
				if (ssl.isChecked()) {
					store = (IMAPStore) session.getStore("imaps");	
                } 
				else {
					store = (IMAPStore) session.getStore("imap");
				}
				store.connect(imapothers, username, password);
				Folder[] folders = store.getDefaultFolder().list("*");
				folderlist.clear();
				for (Folder fol : folders) {

					if (!fol.getName().equals("Spam")//Leave Spam mail Folder
							&& !fol.getName().equals("Drafts") //Leave Drafts mail Folder
							&& !fol.getName().equals("Trash") // Leave Trash mail Folder
							&& !fol.getName().equals("Sent Mail") //leave "Sent Mail" mail Folder
							&& !fol.getName().equals("All Mail") //leave "All Mail" mail Folder
							&& !fol.getName().equals("Important") //leave "Important" mail Folder
							&& !fol.getName().equals("Starred") //Leave "Starred" mail Folder
							&& !fol.getName().equals("[Gmail]")) { // Leave "[Gmail]" Folder
						subfolders.add(fol.getFullName()); //Get the full Folder Names
						String word = "/"; //subfolder separator
						String text = fol.getFullName(); // get the Full Name
						Boolean found = text.contains(word); //is it a subfolder
						if (found) {
							//indent subfolders
							folderlist.add("         " + fol.getName()); 
						} else {
							folderlist.add(fol.getName());
						}
					}
				}
			}catch (AuthenticationFailedException es) {
				// The exception message can carry the server's own reply text, which onPostExecute
				// matches by substring.
				check = es.getMessage().toString(); //show the error
			
			} catch (NoSuchProviderException en) {
				check = en.getMessage().toString(); //show the error
			} catch (MessagingException e) {
				check = e.getMessage().toString(); //show the error
			}

			// The return value goes unused; success or failure travels through check and the
			// filled lists instead.
			return null;
		}

		//on Post
		@Override	
		protected void onPostExecute(String file_url) {
			// The dialog is dismissed first so the toast or folder list is not hidden behind it.
			pDialog.dismiss();
			// check is still null only when sign-in threw nothing.
			if (check == null) { //show the folder List
				showFolderList();
			}
			else if (check.contains("[ALERT] Please log in via your web browser")) {
				check=null;
				Toast toast = Toast.makeText(Zalrivio.this,
						"Basic Authentication is turned off in your Google account.Go to Google accounts-->Security and in \"Allow access for less secureapps\" change to Enable.",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else if (check.contains("Invalid credentials")) {
				check=null;
				Toast toast = Toast.makeText(Zalrivio.this,
						"Check Your Username and Password", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else if (check.contains("[ALERT] Application-specific password required")) {
				check=null;
				Toast toast = Toast.makeText(Zalrivio.this,
						"Generate a App Password in your Google account settings and enter that password here and sign-in.",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else if (check.contains("Incorrect username or password")) {
				Toast toast = Toast.makeText(Zalrivio.this,
						"Check Your Username and Password", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				check=null;
			}
			else {
				// Any error not recognised above shows the raw exception message.
				Toast toast = Toast.makeText(Zalrivio.this,
						check, Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				  check=null; //initialize to null one again
			}

		}

	}

		//Main Store connection (Gmail, Yahoo, Outlook)
		public void storemap(View view) {
			// Sign-in entry point for the three fixed providers. It tests both fields for
			// emptiness in all four combinations before DownloadFolder runs.
			adEntries = new ArrayList<String>();
			folderlist = new ArrayList<String>();
			subfolders = new ArrayList<String>();
			cm = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {

				if (user.getText().toString().equals("")
						&& pass.getText().toString().equals("")) {

					Toast toast = Toast.makeText(this, "Please Enter Username and Password",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (!user.getText().toString().equals("")
						&& pass.getText().toString().equals("")) {
					Toast toast = Toast.makeText(getBaseContext(), "Please Enter  Password",
							Toast.LENGTH_LONG);
					
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (user.getText().toString().equals("")
						&& !pass.getText().toString().equals("")) {
					Toast toast = Toast.makeText(getBaseContext(), "Please Enter  Username",
							Toast.LENGTH_LONG);
					
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					DownloadFolder task = new DownloadFolder();
					task.execute();
				}

			} else {
				// Hides any earlier sign-in error so that only the network toast shows.
				error.setVisibility(View.GONE);
				Toast toast = Toast.makeText(this, "Check Your Network Connection",
						Toast.LENGTH_LONG);
				
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		/**
		 * Background sign-in for Yahoo, Outlook or Gmail. The host comes from valuelogin, and
		 * results and errors travel through store, the two folder lists and check, as in
		 * DownloadFolderOther.
		 */
		class DownloadFolder extends AsyncTask<String, String, String> {

			// Before starting background thread
			
			ProgressDialog pDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// views may only be touched on the UI thread
				error.setVisibility(View.GONE);
				pDialog = new ProgressDialog(Zalrivio.this);
				pDialog.setMessage("Signing in / Loading Mail Folders......");
				
				pDialog.show();
			}

			
			@Override
			protected String doInBackground(String... f_url) {

				// user name and Password
				username = user.getText().toString();
				String password = pass.getText().toString();
				
				// Only mail.store.protocol is set here, but because these are the JVM-wide
				// properties, identity-check settings made earlier by the other-server path still
				// apply.
				Properties props = System.getProperties();
				props.setProperty("mail.store.protocol", "imaps");
				try {
					Session session = Session.getDefaultInstance(props, null);
					if (store != null) store.close();
					store = (IMAPStore) session.getStore("imaps");
					// Picks the host from valuelogin: Yahoo goes to imap.mail.yahoo.com, Outlook
					// to imap-mail.outlook.com, and anything else, meaning Gmail, to
					// imap.gmail.com.
					if (valuelogin.equals("Yahoo")) {
					store.connect("imap.mail.yahoo.com", username, password);
							} else if (valuelogin.equals("Outlook")) {
								store.connect("imap-mail.outlook.com", username, password);
							} 
							else {
								store.connect("imap.gmail.com", username, password);	
							}
					//Get Folder Lists
					Folder[] folders = store.getDefaultFolder().list("*");
					folderlist.clear();

					for (Folder fol : folders) { //For Loop

						if (!fol.getName().equals("Spam")
								&& !fol.getName().equals("Drafts")
								&& !fol.getName().equals("Trash")
								&& !fol.getName().equals("Sent Mail")
								&& !fol.getName().equals("All Mail")
								&& !fol.getName().equals("Important")
								&& !fol.getName().equals("Starred")
								&& !fol.getName().equals("[Gmail]")) {
							subfolders.add(fol.getFullName());
							String word = "/";
							String text = fol.getFullName();
							Boolean found = text.contains(word);
							if (found) {
								folderlist.add("         " + fol.getName());
							} else {
								folderlist.add(fol.getName());
							}
						}
					}// for loop end
				} catch (AuthenticationFailedException es) {
				
					check = es.getMessage().toString();
				
					
				} catch (NoSuchProviderException en) {
					error.setVisibility(View.GONE);
				
					 check = en.getMessage().toString();
					
				} catch (MessagingException e) {
					error.setVisibility(View.GONE);
					check = e.getMessage().toString();
	                
				}
				return null;
			}

			@Override	
			protected void onPostExecute(String file_url) {
				// Result handling runs inside runOnUiThread, so every view update below happens on
				// the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						pDialog.dismiss(); //Dismiss the Dialog
						if( check==null){
							 showFolderList();	
						}
				       else if (check.contains("[ALERT] Please log in via your web browser")) {
				       	check=null;
							error.setVisibility(View.VISIBLE);
							error.setText("Basic Authentication is turned off in your Google account.Go to Google accounts-->Security and in \"Allow access for less secureapps\" change to Enable.");
						error.setTextColor(Color.RED);
						} 
						else if (check.contains("Invalid credentials")) {
							error.setVisibility(View.GONE);
							check=null;
							Toast toast = Toast.makeText(Zalrivio.this,
									"Check Your Username and Password",
									Toast.LENGTH_LONG);
							
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else  if (check.contains("[ALERT] Application-specific password required")) {
							check=null;
							error.setVisibility(View.VISIBLE);

							error.setText("Generate a App Password in your Google account settings and enter that password here and sign-in.");
						error.setTextColor(Color.RED);
						} 
						else if (check.contains("Incorrect username or password")) {
							error.setVisibility(View.GONE);
							Toast toast = Toast.makeText(Zalrivio.this,
									"Check Your Username and Password",
									Toast.LENGTH_LONG);
							
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							check=null;
						}
						else  {
							Toast toast = Toast.makeText(Zalrivio.this,
									check, Toast.LENGTH_LONG);
							
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							check=null;
						}
						
					}
				});

			}

		}

	
//Synchronous sign-in (Gmail, Yahoo, Outlook)
	public void storemap2(View view) {
		// Uses the same field checks as storemap but signs in on the calling thread. Errors are
		// handled in place by the catches below rather than through the check field.
		adEntries = new ArrayList<String>();
		folderlist = new ArrayList<String>();
		subfolders = new ArrayList<String>();


		cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
			//Values Enter
			if (user.getText().toString().equals("")
					&& pass.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(),
						"Please Enter Username and Password",
						Toast.LENGTH_LONG);
				
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (!user.getText().toString().equals("")
					&& pass.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(),
						"Please Enter  Password",
						Toast.LENGTH_LONG);
				
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (user.getText().toString().equals("")
					&& !pass.getText().toString().equals("")) {
				Toast toast = Toast.makeText(getBaseContext(),
						"Please Enter  Username",
						Toast.LENGTH_LONG);
				
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {

				
				error.setVisibility(View.GONE);
				// user name and Password
				username = user.getText().toString();
				String password = pass.getText().toString();
	
				
				Properties props = System.getProperties();
				props.setProperty("mail.store.protocol", "imaps");
				try {
					Session session = Session.getDefaultInstance(props, null);
					if (store != null) store.close();
					store = (IMAPStore) session.getStore("imaps");
				if (valuelogin.equals("Yahoo")) {
				store.connect("imap.mail.yahoo.com", username, password);
						} else if (valuelogin.equals("Outlook")) {
							store.connect("imap-mail.outlook.com", username, password);
						} 
						else {
							store.connect("imap.gmail.com", username, password);	
						}
					Folder[] folders = store.getDefaultFolder().list("*");
					folderlist.clear();
					for (Folder fol : folders) {

						if (!fol.getName().equals("Spam")
								&& !fol.getName().equals("Drafts")
								&& !fol.getName().equals("Trash")
								&& !fol.getName().equals("Sent Mail")
								&& !fol.getName().equals("All Mail")
								&& !fol.getName().equals("Important")
								&& !fol.getName().equals("Starred")
								&& !fol.getName().equals("[Gmail]")) {
							subfolders.add(fol.getFullName());
							String word = "/";
							String text = fol.getFullName();
							Boolean found = text.contains(word);
							if (found) {
								folderlist.add("         " + fol.getName());
							} else {
								folderlist.add(fol.getName());
							}
						}
					}
					showFolderList();
				}catch (AuthenticationFailedException es) {
					es.printStackTrace();
					// This local check shadows the field, so the field used by the background
					// tasks stays as it was.
					String check = es.getMessage().toString();
					if (check.contains("[ALERT] Please log in via your web browser")) {
						 error.setVisibility(View.VISIBLE);
						   error.setText("Basic Authentication is turned off in your Google account.Go to Google accounts-->Security and in \"Allow access for less secureapps\" change to Enable.");
						   error.setTextColor(Color.RED); 
					} 
					else if (check.contains("Invalid credentials")) {
						error.setVisibility(View.GONE);
						Toast toast = Toast.makeText(this,
								"Check Your Username and Password",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} 

					else  if (check.contains("[ALERT] Application-specific password required")) {
							error.setVisibility(View.VISIBLE);
							
							 error.setText("Generate a App Password in your Google account settings and enter that password here and sign-in.");
							error.setTextColor(Color.RED); 
						} 
					else if (check.contains("Incorrect username or password")) {
						error.setVisibility(View.GONE);
						Toast toast = Toast.makeText(this,
								"Check Your Username and Password",
								Toast.LENGTH_LONG);
						
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else {
						// Authentication errors not matched above show the exception text
						// directly.
						Toast toast = Toast.makeText(this,
								es.getMessage(), Toast.LENGTH_LONG);
						
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} catch (NoSuchProviderException en) {
					en.printStackTrace();
					error.setVisibility(View.GONE);
					Toast toast = Toast.makeText(this, en.getMessage(), Toast.LENGTH_LONG);
					
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} catch (MessagingException e) {
					error.setVisibility(View.GONE);
					Toast toast = Toast.makeText(this, e.getMessage(),
							Toast.LENGTH_LONG);
					
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					e.printStackTrace();
				}

			}
		} else {
			error.setVisibility(View.GONE);
			Toast toast = Toast.makeText(this, "Check Your Network Connection",
					Toast.LENGTH_LONG);
			
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	
	}

	public void showuserandpass() {

		Toast toast = Toast.makeText(this, "Please Enter Username and Password",
				Toast.LENGTH_LONG);
		
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Opens the help screen on top; this activity stays beneath it.
	 */
	public void helppage() {
		Intent i = new Intent(this, Help.class);
		startActivity(i);
	}
	//Search page for the selected folder
	public void showSearch() {
		// Called after a folder pick, so dialogfolder must already exist. It is dismissed before
		// the search layout replaces the current screen.
		dialogfolder.dismiss();
		setContentView(R.layout.searchpage);
		//Total Mails Count Text
		totalMessagesText = (TextView) findViewById(R.id.totalmessage);
		//Selected Folder Name
		folderNameText = (TextView)findViewById(R.id.foldername);
		//Account Name
		accountNameText = (TextView)findViewById(R.id.accountname);
		//Help Page
		 TextView help = (TextView)findViewById(R.id.help);
		 //From Emails only
		 fromemails=(CheckBox)findViewById(R.id.fromemail);
		//Email Body Emails Only
		 bodymails=(CheckBox)findViewById(R.id.bodymail);
		//From Field
		 fromField=(EditText)findViewById(R.id.from);
		//To Field
		 toField=(EditText)findViewById(R.id.to);
		 //default checked From
		 fromemails.setChecked(true);     
		    
		 help.setOnClickListener(new OnClickListener() {	
		    public void onClick(View v) {
		    	helppage();
		    }
		});
		         
		// The two banner slots share one ad request.
		AdView adView1 = (AdView) this.findViewById(R.id.ad);

		//Banner Ads
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(deviceId)
				.build();
        //Adview
		adView.loadAd(adRequest);
		adView1.loadAd(adRequest);


		Button search = (Button) findViewById(R.id.search);
		Button back = (Button) findViewById(R.id.back);
		Button exit = (Button) findViewById(R.id.exit);
		Button viewextracted = (Button) findViewById(R.id.viewextracted);
		viewextracted.setOnClickListener(new OnClickListener() {	
		    public void onClick(View v) {
		    	// Opens the DriveUpload screen on top of the search page.
		    	Intent i = new Intent(Zalrivio.this,DriveUpload.class);
				startActivity(i);
		    }
		});
		// Starts at "0" so that a failed open still leaves a number for the count label and for
		// the range checks in showAttachmentSearch.
		totalmes = "0";
		try {
			// Closes the folder from an earlier pick with false, meaning no expunge, so messages
			// marked deleted stay on the server.
			if (inbox1 != null && inbox1.isOpen()) inbox1.close(false);
			// Strips leading whitespace, such as the nine-space display indent, before the name is
			// sent to the server.
			String folderme = foldername.replaceAll("^\\s+", "");
			// Needs the store connected at sign-in. getFolder only builds a handle; open is what
			// contacts the server.
			inbox1 = (IMAPFolder) store.getFolder(folderme);
			// Opened read-only, so the scans never ask the server to change the folder.
			inbox1.open(Folder.READ_ONLY);
			messages = inbox1.getMessages(); //Get all Messages
			// The count is kept as text in totalmes. Scans parse it back to choose between reading
			// the whole folder and a capped part of it.
			Integer totalCount = inbox1.getMessageCount(); //get the message count
			totalmes = totalCount.toString();

		}catch (FolderClosedException e) {
			Toast.makeText(getBaseContext(), "Check Your Network Connection and Please Sign In Again", Toast.LENGTH_LONG).show();
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
		totalMessagesText.setText(totalmes);
	
		
		
			folderNameText.setText(foldername);
		
			// Shows username, which the most recent sign-in attempt set, whichever path ran.
			accountNameText.setText(username);
			
		
	    exit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// Exit shows the info page; the activity itself keeps running.
				showinfo();
			}
		});
		
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// Back reopens the folder list from sign-in, since folderlist and subfolders still
				// hold that listing.
				showFolderList();
			}
		});
		
		// Search asks for confirmation, then checks the network again with isConnected, which is
		// stricter than the sign-in check, and only then hands off to showAttachmentSearch.
		search.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Zalrivio.this);
				builder.setMessage("Do you want to continue this Extraction ?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										

										if (cm.getActiveNetworkInfo() != null
												&& cm.getActiveNetworkInfo()
														.isAvailable()
												&& cm.getActiveNetworkInfo()
														.isConnected()) {

										showAttachmentSearch();
										} 
										else {

											Toast toast = Toast.makeText(
													Zalrivio.this,
													"Check Your Network Connection",
													Toast.LENGTH_LONG);
											  toast.setGravity(Gravity.CENTER, 0, 0);
											  toast.show();
										}

									}

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				alertclose = builder.create();
				alertclose.setTitle("Imap Email Extractor");
				alertclose.show();

			}

		});		
	}

	// based on the date the date change in textview
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time a date dialog is shown again and moves it to the shared date, so both
		// pickers open on whichever date was picked last.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_DIALOG_IDEND:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);

		default:
			break;
		}
	}

	//date text view
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the pick in the shared date fields and then formats it into the start field.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplayStart();
		}
	};

	//End Date Text View
	private DatePickerDialog.OnDateSetListener mDateSetListenerend = new DatePickerDialog.OnDateSetListener() {

		// Same as the start listener but writes the end field; this also changes the date the
		// start picker opens on next time.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplayEnd();
		}
	};

	//Date
	ImageButton cleardateend, cleardatestart,clearfrom,clearsize; //Close button(ImageView)
	TextView todaydate, yesterdaydate; //Today Date (Display Current Date), Yesterday date


	/**
	 * Writes the shared date as day-month-year with a trailing space. mMonth is zero-based, so day
	 * 5 with month index 2 shows as "5-3-" followed by the year.
	 */
	private void updateDisplayStart() {

		startDateText.setText(new StringBuilder().append(mDay).append("-")
				.append(mMonth + 1).append("-").append(mYear).append(" "));
		if (!startDateText.getText().toString().equals("")) {

			// Once a start date exists, the end field's hint turns red and asks for the matching
			// end date, and both clear buttons appear.
			endDateText.setHint("To Date Required");
			endDateText.setHintTextColor(Color.RED);
			cleardateend.setVisibility(View.VISIBLE);
			cleardatestart.setVisibility(View.VISIBLE);
		}
	}

	private void updateDisplayEnd() {

		endDateText.setText(new StringBuilder().append(mDay).append("-")
				.append(mMonth + 1).append("-").append(mYear).append(" "));

		if (!endDateText.getText().toString().equals("")) {

			// The start hint changes to ask for a start date only when the start field is empty,
			// but its colour turns red either way.
			if (startDateText.getText().toString().equals("")) {
				startDateText.setHint("From Date Required");
			}

			startDateText.setHintTextColor(Color.RED);
			cleardatestart.setVisibility(View.VISIBLE);
			cleardateend.setVisibility(View.VISIBLE);
		}
	}

//Leave from Page after extraction
public void showinfo(){
	// Replaces the search page with an info layout whose button opens Home; this activity stays
	// beneath it.
	setContentView(R.layout.info);
	  Button exit = (Button)findViewById(R.id.button1);
	  exit.setOnClickListener(new OnClickListener() {
		
		public void onClick(View arg0) {
			Intent i = new Intent(Zalrivio.this,Home.class);
			startActivity(i);
		}
	});
}


	/**
	 * Works as a decision table. With both range fields empty, the checkboxes choose a from-only,
	 * body-only or combined scan over the folder's first messages. With both filled, the range is
	 * first checked against totalmes and the checkboxes then choose the range variant. The checks
	 * run in order: To above the total, From above the total, then From above To. For example,
	 * with 500 messages, From 300 and To 200 passes the first two checks and stops at the third.
	 */
	public void showAttachmentSearch() {
		fromno = fromField.getText().toString();
		tono = toField.getText().toString();

		if(fromno.equals("")&&tono.equals("")&&fromemails.isChecked()&&!bodymails.isChecked()){
		
			

			// Each branch recreates the output directory before its scan starts, in case it was
			// removed after onCreate.
			String path = Environment.getExternalStorageDirectory()
					.toString() + "/" + "Download" + "/Imap Email Extractor";
			File fileToSave = new File(path);
			fileToSave.mkdirs();
			filteremailfrom();
		}else
			
		if(fromno.equals("")&&tono.equals("")&&bodymails.isChecked()&&!fromemails.isChecked()){
			String path = Environment.getExternalStorageDirectory()
					.toString() + "/" + "Download" + "/Imap Email Extractor";
			File fileToSave = new File(path);
			fileToSave.mkdirs();
			filteremailbody();
		}else
			
		if(fromno.equals("")&&tono.equals("")&&bodymails.isChecked()&&fromemails.isChecked()){
			String path = Environment.getExternalStorageDirectory()
					.toString() + "/" + "Download" + "/Imap Email Extractor";
			File fileToSave = new File(path);
			fileToSave.mkdirs();
			filteremailbodyall();
		}else if(!fromno.equals("")&&!tono.equals("")&&bodymails.isChecked()&&fromemails.isChecked()){
			
			// Parses the field text; the comparisons below unbox these Integers to int values.
			Integer fromIndex = Integer.parseInt(fromno);
			Integer to = Integer.parseInt(tono);
			Integer total = Integer.parseInt(totalmes);
		
			if(to>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else if(fromIndex>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range From entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}
			else if(fromIndex>to){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To should not be less than From", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else{
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/" + "Download" + "/Imap Email Extractor";
				File fileToSave = new File(path);
				fileToSave.mkdirs();
			filteremailbodyallmessagerange();
			}
		}
		else if(!fromno.equals("")&&!tono.equals("")&&bodymails.isChecked()&&!fromemails.isChecked()){
			
			Integer fromIndex = Integer.parseInt(fromno);
			Integer to = Integer.parseInt(tono);
			Integer total = Integer.parseInt(totalmes);
			
			if(to>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else if(fromIndex>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range From entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}
			else if(fromIndex>to){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To should not be less than From", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else{
			String path = Environment.getExternalStorageDirectory()
					.toString() + "/" + "Download" + "/Imap Email Extractor";
			File fileToSave = new File(path);
			fileToSave.mkdirs();
			
			
			filterbodymessagerange();
			}
		}
		else if(!fromno.equals("")&&!tono.equals("")&&!bodymails.isChecked()&&fromemails.isChecked()){
			
			Integer fromIndex = Integer.parseInt(fromno);
			Integer to = Integer.parseInt(tono);
			Integer total = Integer.parseInt(totalmes);
			
			if(to>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else if(fromIndex>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range From entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}
			else if(fromIndex>to){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To should not be less than From", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else{
				String path = Environment.getExternalStorageDirectory()
						.toString() + "/" + "Download" + "/Imap Email Extractor";
				File fileToSave = new File(path);
				fileToSave.mkdirs();
			
			filtermailmessagerange();
			}
		}
		else if(!fromno.equals("")&&!tono.equals("")&&!bodymails.isChecked()&&!fromemails.isChecked()){
			
			// With a range but no option checked, the range checks still run, and a valid range
			// only produces a prompt to choose an option.
			Integer fromIndex = Integer.parseInt(fromno);
			Integer to = Integer.parseInt(tono);
			Integer total = Integer.parseInt(totalmes);
		
			if(to>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else if(fromIndex>total){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range From entered is more than total messages", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}
			else if(fromIndex>to){
				Toast toast = Toast.makeText(getBaseContext(), "Message Range To should not be less than From", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}else{
			
				Toast toast = Toast.makeText(getBaseContext(), "Please select From or Message Body or All Extraction Options", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
			}
		}
	
	}
	
	//Show folder List
	public void showFolderList() {
			// Builds a fresh dialog each time over folderlist. The multichoice row layout draws a
			// checkbox on each row, but a tap acts at once on that one row.
			dialogfolder = new Dialog(this);
			dialogfolder.setContentView(R.layout.dialog);
			lv = (ListView) dialogfolder.findViewById(R.id.lv);
			lv.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.select_dialog_multichoice, folderlist));
		
			lv.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(
						AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					// The position indexes subfolders, the full-name twin of the list on screen,
					// so the display indent never reaches the server.
					foldername = subfolders.get(pos);
	
					if (cm.getActiveNetworkInfo() != null
							&& cm.getActiveNetworkInfo().isAvailable()
							&& cm.getActiveNetworkInfo().isConnected()) {
					
		                showSearch();
					} else {
						Toast toast = Toast.makeText(Zalrivio.this,
								"Check Your Network Connection", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						  toast.show();
					}
				}
	
			});
			
		
			// The back key can close the dialog, but a touch outside it cannot.
			dialogfolder.setCancelable(true);
			dialogfolder.setTitle("Select Folder Name");
			dialogfolder.setCanceledOnTouchOutside(false);
			dialogfolder.show();


	}
	
	
	
	
	public void getSelectedItems(int folderlength) {

	}

	/**
	 * Reopens the search page for the current foldername and reads its count from the server
	 * again. showSearch dismisses dialogfolder, so a folder must have been picked before.
	 */
	public void homepage(View v) {
		showSearch();
	}


	
	
	/**
	 * Same value as progress_bar_type; both select the horizontal progress dialog in
	 * onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	
	// Show progress dialog or date pickers
	@Override
	protected Dialog onCreateDialog(int id) {

		// Case 0 builds and shows a horizontal progress dialog that cannot be cancelled. Cases 1
		// and 2 return date pickers bound to their own listeners and seeded from the shared date.
		switch (id) {

		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("waiting 5 minutes..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		case DATE_DIALOG_ID:

			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case DATE_DIALOG_IDEND:

			return new DatePickerDialog(this, mDateSetListenerend, mYear,
					mMonth, mDay);
		}
		return null;
	}

	
	/**
	 * Created only by onCreateDialog for id 0.
	 */
	ProgressDialog mProgressDialog;
	public static final int progress_bar_type = 0;

	/**
	 * Scans a range of message numbers for senders only and writes unique "name,address" lines to
	 * fromid_messagerange.csv. showAttachmentSearch has already checked the range against
	 * totalmes.
	 */
	public void filtermailmessagerange() {
		
		// Starts an empty list for each run so senders from an earlier scan are not counted again.
		fromnames  = new ArrayList<String>(); 
		// A new NotificationHelper for each run; createNotification, progressUpdate and completed
		// bracket the scan in that order.
		mNotificationHelper = new NotificationHelper(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		// Cancel clears the notification and kills this app's own process. That stops the
		// background scan at once, and nothing collected so far is written.
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mNotificationHelper.completed();
						int pid = android.os.Process.myPid();
						android.os.Process.killProcess(pid);
					}

				});
		progressDialog.setTitle("Imap Email Extractor");
		progressDialog.show();
		
		mNotificationHelper.createNotification();
		final Zalrivio activity = this;
		new AsyncTask<String, Integer, String>() {
			// Do the long-running work in here
			int myProgress = 0;
			protected String doInBackground(String... params) {

	            // Success text. onPostExecute appends the file name to it, and any caught failure
	            // replaces it with the error's description.
	            String result = "Unique Email id Extracted\n Saved in Download/Imap Email Extractor/";
				try {
					try {

						// fromno, tono and totalmes are read here on the worker thread; the UI
						// thread set them before the task started.
						int fromIndex = Integer.parseInt(fromno);
						int to = Integer.parseInt(tono);
						// Caps a batch at 100 messages counted from the start. For example, From
						// 150 and To 400 gives min(400, 249) = 249, so messages 150 to 249 are
						// read.
						int total = Math.min(to, fromIndex + 99);
						int totalcount = Integer.parseInt(totalmes);



						



							// Three cases. A To of 100 or less reads From to To as entered. A To
							// equal to the folder's total reads From to the total in full; for
							// example, From 150 with a total and To of 500 reads 351 messages. Any
							// other To uses the capped end computed above.
							if (to <= 100) {
								messageserangemailid = inbox1
										.getMessages(fromIndex, to);
							} else if (to == totalcount) {
								messageserangemailid = inbox1
										.getMessages(fromIndex, totalcount);
							} else {
								messageserangemailid = inbox1.getMessages(
										fromIndex, total);
							}
							// Message numbers in getMessages are 1-based and inclusive at both
							// ends.
							for (Message lastMsg: messageserangemailid ) {


							subject = lastMsg.getSubject();
							// Only the first From address is used. from and subject are fields so
							// that onProgressUpdate can show the message being read.
							from = lastMsg.getFrom()[0].toString();
						
							// The name part drops the first <...> address, then quotes, commas,
							// trailing whitespace and any stray angle brackets. For the header
							// text "NAME" <ADDR> this leaves NAME; for a bare ADDR with no
							// brackets it leaves ADDR.
							String noan = from.replaceFirst("<[^<]*>", "");
							String nogm = noan.replace("\"", "");
							String nona = nogm.replace(",","");
							String nona1 = nona.replaceAll("\\s+$", "");
							String nona2 = nona1.replace("<", "");
							String fromones = nona2.replace(">", "");
							
							// The address part removes everything before the first "<", then the
							// brackets and quotes, which gives ADDR for "NAME" <ADDR>. With no
							// "<", the pattern consumes the whole string and fn is empty, so the
							// branch below repeats the name part in both columns, for example
							// ADDR,ADDR.
							String noon = from.replaceFirst("[^<]*", "");
							String noen = noon.replace("<", "");
							String nogmgm = noen.replace(">", "");
							String fn = nogmgm.replace("\"", "");

							// Commas were removed from the name part, so the name adds no extra
							// column to the line.
							if (fn.equals("")) {
								fromnames.add(fromones + "," + fromones);
							} else {
								fromnames.add(fromones + "," + fn);
							}

							// Counts every message, even when the sender repeats, so the progress
							// figure is messages checked, not addresses found.
							processedCount++;
							publishProgress(processedCount);

}
						    // The HashSet removes exact duplicate lines, so one sender seen in 40
						    // messages is written once. Letter case matters, and lines are written
						    // in the set's order, not the mailbox's.
						    Set<String> uniqueValues = new HashSet<String>(fromnames);
							List<String> listnames = new ArrayList<String>(uniqueValues);
					
							// savesize is static and read by onPostExecute for the summary.
							savesize = listnames.size();

							// No file is written when nothing was collected.
							if (savesize > 0) {
								String pathemail = Environment
										.getExternalStorageDirectory().toString()
										+ "/"
										+ "Download"
										+ "/Imap Email Extractor/fromid_messagerange.csv";
								File outfile = new File(pathemail);
								try {
								    // An existing file is never overwritten. The new file gets a
								    // timestamp in the pattern dd-MMM-yy HH mm ss before ".csv",
								    // giving fromid_messagerange(<stamp>).csv. strfilename keeps
								    // the chosen name for the summary toast.
								    if (outfile.exists()) {
								     
								            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH mm ss");
								            String df = dateFormat.format(Calendar.getInstance().getTime()).toString();
								            strfilename = "fromid_messagerange.csv";
								            // lastIndexOf finds the extension dot, and replace
								            // with equal start and end inserts the stamp rather
								            // than overwriting anything.
								            int ind = strfilename.lastIndexOf(".");
								            strfilename = new StringBuilder(strfilename)
										            .replace(ind, ind, "("+df+")").toString();
								            String pathemailexit = Environment
								                    .getExternalStorageDirectory().toString()
								                    + "/"
								                    + "Download"
								                    + "/Imap Email Extractor/" + strfilename;
								            FileOutputStream fout = new FileOutputStream(pathemailexit);
								            for (int x = 0; x< listnames.size(); x++) {
											 ops = listnames.get(x) + "\n";
								     
								            // getBytes uses the platform default charset, which is
								            // UTF-8 on Android.
								            byte[] bytes = ops.getBytes();
								            fout.write(bytes);
								            }
								            fout.close();
								    }else{
								    	strfilename = "fromid_messagerange.csv";
								    	FileOutputStream fout = new FileOutputStream(pathemail);
								          for (int x = 0; x< listnames.size(); x++) {
												 ops = listnames.get(x) + "\n";
									     
									            byte[] bytes = ops.getBytes();
								            fout.write(bytes);
								          }
								            fout.close();
								    }
								}  catch (Exception e) {
									// After a file failure, savesize and processedCount keep their
									// counted values, so the summary shows the error text in place
									// of the success sentence.
									result = e.toString();
								}
							}
				}catch (IllegalArgumentException e) {
					result = e.toString();
				}catch (ClassCastException e) {
					result = e.toString();

					}
				} catch (IllegalStateException e) {
					// Reported as a network problem; getMessages throws IllegalStateException when
					// the folder is not open.
					result = "Check Your Network Connection";
				} catch (OutOfMemoryError e) {
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
					// become a result string.
					result = e.toString();
                   }
				catch (Exception e) {
					e.printStackTrace();
					result = e.toString() ;
				}

				return result;
			}

			protected void onProgressUpdate(Integer... progress) {
				// Runs on the UI thread after each publishProgress. from and subject are read from
				// fields the worker writes, so they may already belong to a later message.
				progressDialog.setProgress(progress[0]);
				progressDialog
						.setMessage("Free version will check only 100 messages at a time at a time\n\nFrom : "
								+ from 
								+ "\n\nSubject : "
								+ subject
								+ "\n\n Messages checked so far:  "
								+ progress[0]);
				mNotificationHelper.progressUpdate(progress[0]);
			}

			protected void onPostExecute(String result) {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				// Free space is available blocks times block size, converted to binary gigabytes
				// and formatted with up to two decimals. For example, 1610612736 bytes /
				// 1073741824 = 1.5, shown as "1.5".
				double sdAvailSize = (double)stat.getAvailableBlocks()
				                   * (double)stat.getBlockSize();
				//One binary gigabyte equals 1,073,741,824 bytes.
				double gigaAvailable = sdAvailSize / 1073741824;
				 String gbsize = new DecimalFormat("##.##").format(gigaAvailable);
				
				// A processedCount of 0 means no message was read, so the summary leaves out the
				// file name.
				if(processedCount==0){
					Toast toast = Toast.makeText(activity, "Result:  No Emails Downloaded\n\n Available  Space "+gbsize+"GB",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					  toast.show();
				}else{
				Toast toast = Toast.makeText(activity, "Result: "+savesize+" "+result+strfilename+"\n\n Available  Space "+gbsize+"GB",
						Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				}
				progressDialog.dismiss();
				mNotificationHelper.completed();
				// Reset here, on the UI thread after the worker has finished, so the next scan
				// counts from 0.
				processedCount =0;
			}
		}.execute();
	}
	
	/**
	 * Range scan that ignores senders and collects every address found in the first text part of
	 * each message. It writes the unique addresses one per line to messagerange_body.csv.
	 */
	public void filterbodymessagerange() {
		gmailids = new ArrayList<String>();

		mNotificationHelper = new NotificationHelper(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	mNotificationHelper.completed();
		                int pid = android.os.Process.myPid();
		                android.os.Process.killProcess(pid);
		            }
		           
		        });
		progressDialog.setTitle("Imap Email Extractor");
		progressDialog.show();
		// notification Start
		mNotificationHelper.createNotification();
		
		
	
		final Zalrivio activity = this;
		new AsyncTask<String, Integer, String>() {
			// Do the long-running work in here
			int myProgress = 0;
			protected String doInBackground(String... params) {

	            String result = "Unique Email id Extracted\n Saved in Download/Imap Email Extractor/";
				try {
					try {

						int fromIndex = Integer.parseInt(fromno);
						int to = Integer.parseInt(tono);
						// Same 100-message cap as filtermailmessagerange. For example, From 1 and
						// To 250 in a folder of 500 reads messages 1 to 100.
						int total = Math.min(to, fromIndex + 99);
						int totalcount = Integer.parseInt(totalmes);

							if (to <= 100) {
								messageseranhebody = inbox1
										.getMessages(fromIndex, to);
							} else if (to == totalcount) {
								messageseranhebody = inbox1
										.getMessages(fromIndex, totalcount);
							} else {
								messageseranhebody = inbox1.getMessages(
										fromIndex, total);
							}

							for (Message lastMsg : messageseranhebody) {

							
								// A Message is itself a Part, so getText can walk it from the top.
								Part p = lastMsg;
							
							subject = lastMsg.getSubject();
							from = lastMsg.getFrom()[0].toString();

							String text = null;
							
							    text = getText(p);
								
							    if( text != null ) { 
							    	
									 //Get the EmailIds
									Pattern p1 = Pattern
											.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
									// The pattern matches a local part of letters, digits and _ .
									// + -, then an @, one label of letters, digits or hyphens, a
									// dot, and then any run of letters, digits, hyphens and dots.
									// A sentence-ending dot right after an address therefore
									// becomes part of the match, and addresses inside HTML markup
									// are picked up too.
									final Matcher m1 = p1.matcher(text);
									while (m1.find()) {
										// Keeps every match, duplicates included; the set below
										// removes them.
										gmailids.add(m1.group());
									}
									
								}
							    // Counted whether or not any address was found in this message.
							    processedCount++;
								publishProgress(processedCount);
						    }

							Set<String> sete = new HashSet<String>(gmailids);
							List<String> list = new ArrayList<String>(sete);
							savesize = list.size();
							if (savesize > 0) {
								
								String pathemail = Environment
										.getExternalStorageDirectory().toString()
										+ "/"
										+ "Download"
										+ "/Imap Email Extractor/messagerange_body.csv";
								File outfile = new File(pathemail);
								try {
								    // Uses the same no-overwrite naming as filtermailmessagerange,
								    // with messagerange_body.csv as the base name.
								    if (outfile.exists()) {
								     
								            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH mm ss");
								            String df = dateFormat.format(Calendar.getInstance().getTime()).toString();
								            strfilename = "messagerange_body.csv";
								            int ind = strfilename.lastIndexOf(".");
								            strfilename = new StringBuilder(strfilename)
										            .replace(ind, ind, "("+df+")").toString();
								            
								            String pathemailexit = Environment
								                    .getExternalStorageDirectory().toString()
								                    + "/"
								                    + "Download"
								                    + "/Imap Email Extractor/" + strfilename;
								            FileOutputStream fout = new FileOutputStream(pathemailexit);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                
								                fout.write(bytes);

								            }
								            fout.close();
								    }else{
								    	strfilename = "messagerange_body.csv";
								    	FileOutputStream fout = new FileOutputStream(pathemail);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                fout.write(bytes);

								            }
								            fout.close();
								    }
								}  catch (Exception e) {
									result = e.toString();
								}
						        
							}
						
					} catch (IllegalArgumentException e) {
						result = e.toString();
					} 

				} catch (IllegalStateException e) {
					
					result = "Check Your Network Connection";
				} catch (Exception e) {
					e.printStackTrace();
					result = e.toString() ;
				}

				return result;
			}

			protected void onProgressUpdate(Integer... progress) {
				progressDialog.setProgress(progress[0]);
				progressDialog
						.setMessage("Free version will check only 100 messages at a time\n\nFrom : "
								+ from 
								+ "\n\nSubject : "
								+ subject
								+ "\n\n Messages checked so far:  "
								+ progress[0]);
				mNotificationHelper.progressUpdate(progress[0]);
			}

			protected void onPostExecute(String result) {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				double sdAvailSize = (double)stat.getAvailableBlocks()
				                   * (double)stat.getBlockSize();
				//One binary gigabyte equals 1,073,741,824 bytes.
				double gigaAvailable = sdAvailSize / 1073741824;
				 String gbsize = new DecimalFormat("##.##").format(gigaAvailable);
				
				if(processedCount==0){
					Toast toast = Toast.makeText(activity, "Result:  No Emails Downloaded\n\n Available  Space "+gbsize+"GB",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					  toast.show();
				}else{
				Toast toast = Toast.makeText(activity, "Result: "+savesize+" "+result+strfilename+"\n\n Available  Space "+gbsize+"GB",
						Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				}
				progressDialog.dismiss();
				mNotificationHelper.completed();
				processedCount =0;
			}
		}.execute();
	}
	
	/**
	 * Range scan that collects both each sender's address and every address in the message's first
	 * text part into one list. The unique entries are written one per line to
	 * messagerange_from_body.csv.
	 */
	public void filteremailbodyallmessagerange() {
		gmailids = new ArrayList<String>();

		mNotificationHelper = new NotificationHelper(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	mNotificationHelper.completed();
		                int pid = android.os.Process.myPid();
		                android.os.Process.killProcess(pid);
		            }
		           
		        });
		progressDialog.setTitle("Imap Email Extractor");
		progressDialog.show();
		// notification Start
		mNotificationHelper.createNotification();
		final Zalrivio activity = this;
		new AsyncTask<String, Integer, String>() {
			// Do the long-running work in here
			int myProgress = 0;
			protected String doInBackground(String... params) {

	            String result = "Unique Email id Extracted\n Saved in Download/Imap Email Extractor/";
				try {
					try {

						int fromIndex = Integer.parseInt(fromno);
						int to = Integer.parseInt(tono);
						int total = Math.min(to, fromIndex + 99);
						int totalcount = Integer.parseInt(totalmes);

							if (to <= 100) {
								allmessagerange = inbox1
										.getMessages(fromIndex, to);
							} else if (to == totalcount) {
								allmessagerange = inbox1
										.getMessages(fromIndex, totalcount);
							} else {
								allmessagerange = inbox1.getMessages(
										fromIndex, total);
							}

							for (Message lastMsg : allmessagerange) {

							
								Part p = lastMsg;
								subject = lastMsg.getSubject();
								from = lastMsg.getFrom()[0].toString();	
						
							// Takes the sender address from the text inside < >. With no brackets,
							// fn is empty and the whole From text is used instead, so a bare
							// address is still recorded.
							String noon = from.replaceFirst("[^<]*", "");
							String noen = noon.replace("<", "");
							String nogmgm = noen.replace(">", "");
							String fn = nogmgm.replace("\"", "");

							gmailids.add(fn.equals("") ? from : fn);
							
							String text = null;
							
							    text = getText(p);
								
							    if( text != null ) { 
							    	
									 //Get the EmailIds
									Pattern p1 = Pattern
											.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
									final Matcher m1 = p1.matcher(text);
									while (m1.find()) {
										gmailids.add(m1.group());
									}
									
								}
							    processedCount++;
								publishProgress(processedCount);
						    }

							// Sender and body addresses share one set, so a sender who also
							// appears in a message body is written once.
							Set<String> sete = new HashSet<String>(gmailids);
							List<String> list = new ArrayList<String>(sete);

							savesize = list.size();

							if (savesize > 0) {
								String pathemail = Environment
										.getExternalStorageDirectory().toString()
										+ "/"
										+ "Download"
										+ "/Imap Email Extractor/messagerange_from_body.csv";
								File outfile = new File(pathemail);
								try {
								    if (outfile.exists()) {
								     
								            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH mm ss");
								            String df = dateFormat.format(Calendar.getInstance().getTime()).toString();
								            strfilename = "messagerange_from_body.csv";
								            int ind = strfilename.lastIndexOf(".");
								            strfilename = new StringBuilder(strfilename)
										            .replace(ind, ind, "("+df+")").toString();
								            
								            String pathemailexit = Environment
								                    .getExternalStorageDirectory().toString()
								                    + "/"
								                    + "Download"
								                    + "/Imap Email Extractor/" + strfilename;
								            FileOutputStream fout = new FileOutputStream(pathemailexit);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                
								                fout.write(bytes);

								            }
								            fout.close();
								    }else{
								    	strfilename = "messagerange_from_body.csv";
								    	FileOutputStream fout = new FileOutputStream(pathemail);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                fout.write(bytes);

								            }
								            fout.close();
								    }
								}  catch (Exception e) {
									result = e.toString();
								}
						        
							}
						
					} catch (IllegalArgumentException e) {
						result = e.toString();
					} 

				} catch (IllegalStateException e) {
			
					result = "Check Your Network Connection";
				} catch (Exception e) {
					e.printStackTrace();
					result = e.toString() ;
				}

				return result;
			}

			protected void onProgressUpdate(Integer... progress) {
				progressDialog.setProgress(progress[0]);
				progressDialog
						.setMessage("Free version will check only 100 messages at a time\n\nFrom : "
								+ from 
								+ "\n\nSubject : "
								+ subject
								+ "\n\n Messages checked so far:  "
								+ progress[0]);
				mNotificationHelper.progressUpdate(progress[0]);
			}

			protected void onPostExecute(String result) {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				double sdAvailSize = (double)stat.getAvailableBlocks()
				                   * (double)stat.getBlockSize();
				//One binary gigabyte equals 1,073,741,824 bytes.
				double gigaAvailable = sdAvailSize / 1073741824;
				 String gbsize = new DecimalFormat("##.##").format(gigaAvailable);
				
				if(processedCount==0){
					Toast toast = Toast.makeText(activity, "Result:  No Emails Downloaded\n\n Available  Space "+gbsize+"GB",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					  toast.show();
				}else{
				Toast toast = Toast.makeText(activity, "Result: "+savesize+" "+result+strfilename+"\n\n Available  Space "+gbsize+"GB",
						Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				}
				progressDialog.dismiss();
				mNotificationHelper.completed();
				processedCount =0;
			}
		}.execute();
	}

	
	/**
	 * Whole-folder variant of the sender scan. It reads at most the first 100 messages by number
	 * and writes unique "name,address" lines to email_fromid.csv.
	 */
	public void filteremailfrom() {
		
		fromnames  = new ArrayList<String>(); 
		mNotificationHelper = new NotificationHelper(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	mNotificationHelper.completed();
		                int pid = android.os.Process.myPid();
		                android.os.Process.killProcess(pid);
		            }
		           
		        });
		progressDialog.setTitle("Imap Email Extractor");
		progressDialog.show();
		
		// notification Start
		mNotificationHelper.createNotification();
		final Zalrivio activity = this;
		new AsyncTask<String, Integer, String>() {
			// Do the long-running work in here
			int myProgress = 0;
			protected String doInBackground(String... params) {

				 String result = "Unique Email id Extracted\n Saved in Download/Imap Email Extractor/";

				try {
					try {
						// totalmes comes from showSearch. A failed folder open leaves it "0",
						// which takes the whole-folder branch below.
						Integer total = Integer.parseInt(totalmes);

						// Folders of 100 messages or fewer are read entirely. Larger ones are read
						// only for messages 1 to 100, so a folder of 250 gives 1 to 100, the
						// lowest numbers.
						if (total <= 100) {
							messagesemailfromid = inbox1.getMessages();
						} else {
							messagesemailfromid = inbox1.getMessages(1, 100);
						}

						for (Message lastMsg : messagesemailfromid) {
                      
							subject = lastMsg.getSubject();

							from = lastMsg.getFrom()[0].toString();


							
							// Same name and address split as in filtermailmessagerange, producing
							// NAME,ADDR or ADDR,ADDR.
							String noan = from.replaceFirst("<[^<]*>", "");
							String nogm = noan.replace("\"", "");
							String nona = nogm.replace(",","");
							String nona1 = nona.replaceAll("\\s+$", "");
							String nona2 = nona1.replace("<", "");
							String fromones = nona2.replace(">", "");
							
							String noon = from.replaceFirst("[^<]*", "");
							String noen = noon.replace("<", "");
							String nogmgm = noen.replace(">", "");
							String fn = nogmgm.replace("\"", "");


							if (fn.equals("")) {
								fromnames.add(fromones + "," + fromones);
							} else {
								fromnames.add(fromones + "," + fn);
							}

							processedCount++;
					
								publishProgress(processedCount);

							

						}

						Set<String> uniqueValues = new HashSet<String>(fromnames);
						List<String> listnames = new ArrayList<String>(uniqueValues);

							savesize = listnames.size();

							if (savesize > 0) {
								String pathemail = Environment
										.getExternalStorageDirectory().toString()
										+ "/"
										+ "Download"
										+ "/Imap Email Extractor/email_fromid.csv";
								File outfile = new File(pathemail);
								try {
								    // email_fromid.csv keeps its first version; later runs add
								    // timestamped files beside it.
								    if (outfile.exists()) {
								     
								            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH mm ss");
								            String df = dateFormat.format(Calendar.getInstance().getTime()).toString();
								            strfilename = "email_fromid.csv";
								            int ind = strfilename.lastIndexOf(".");
								            strfilename = new StringBuilder(strfilename)
										            .replace(ind, ind, "("+df+")").toString();
								 
								            String pathemailexit = Environment
								                    .getExternalStorageDirectory().toString()
								                    + "/"
								                    + "Download"
								                    + "/Imap Email Extractor/" + strfilename;
								            FileOutputStream fout = new FileOutputStream(pathemailexit);
								            for (int x = 0; x< listnames.size(); x++) {
											 ops = listnames.get(x) + "\n";
								     
								            byte[] bytes = ops.getBytes();
								            fout.write(bytes);
								            }
								            fout.close();
								    }else{
								    	strfilename = "email_fromid.csv";
								    	FileOutputStream fout = new FileOutputStream(pathemail);
								          for (int x = 0; x< listnames.size(); x++) {
												 ops = listnames.get(x) + "\n";
									     
									            byte[] bytes = ops.getBytes();
								            fout.write(bytes);
								          }
								            fout.close();
								    }
								}  catch (Exception e) {
									result = e.toString();
								}
								
							}
						
					} catch (IllegalArgumentException e) {
						result = e.toString();
					} catch (ClassCastException e) {
						result = e.toString();
					}
				} catch (IllegalStateException e) {
					
					result = "Check Your Network Connection";
				}
				 catch (OutOfMemoryError e) {
					result = e.toString();
                  }
				catch (Exception e) {
					e.printStackTrace();
					result = e.toString() ;
				}
				return result;
			}

			protected void onProgressUpdate(Integer... progress) {
				progressDialog.setProgress(progress[0]);
				progressDialog
						.setMessage("Free version will check only 100 messages at a time\n\nFrom : "
								+ from 
								+ "\n\nSubject : "
								+ subject
								+ "\n\n Messages checked so far:  "
								+ progress[0]);
				
				mNotificationHelper.progressUpdate(progress[0]);
			}

			protected void onPostExecute(String result) {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				double sdAvailSize = (double)stat.getAvailableBlocks()
				                   * (double)stat.getBlockSize();
				//One binary gigabyte equals 1,073,741,824 bytes.
				double gigaAvailable = sdAvailSize / 1073741824;
				 String gbsize = new DecimalFormat("##.##").format(gigaAvailable);
				
				if(processedCount==0){
					Toast toast = Toast.makeText(activity, "Result:  No Emails Downloaded\n\n Available  Space "+gbsize+"GB",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					  toast.show();
				}else{
				Toast toast = Toast.makeText(activity, "Result: "+savesize+" "+result+strfilename+"\n\n Available  Space "+gbsize+"GB",
						Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				}
				progressDialog.dismiss();
				mNotificationHelper.completed();
				processedCount =0;
			
			}
		}.execute();
	}

	/**
	 * Whole-folder variant that combines sender and body addresses from at most the first 100
	 * messages and writes them to fromid_messagebody.csv.
	 */
	public void filteremailbodyall() {
		gmailids = new ArrayList<String>();
		mNotificationHelper = new NotificationHelper(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	mNotificationHelper.completed();
		                int pid = android.os.Process.myPid();
		                android.os.Process.killProcess(pid);
		            }
		           
		        });
		progressDialog.setTitle("Imap Email Extractor");
		progressDialog.show();
		// notification Start
		mNotificationHelper.createNotification();
	
		final Zalrivio activity = this;
		new AsyncTask<String, Integer, String>() {
			// Do the long-running work in here
			int myProgress = 0;
			protected String doInBackground(String... params) {

				 String result = "Unique Email id Extracted\n Saved in Download/Imap Email Extractor/";

				try {
					try {

						Integer total = Integer.parseInt(totalmes);

							// Same 100-message rule as filteremailfrom.
							if (total <= 100) {
								
								messagesemailbodyallmess = inbox1.getMessages();
							} else {
								messagesemailbodyallmess = inbox1.getMessages(1, 100);
							}

							for (Message lastMsg : messagesemailbodyallmess) {
								Part p = lastMsg;
								subject = lastMsg.getSubject();
								from = lastMsg.getFrom()[0].toString();	
								String noon = from.replaceFirst("[^<]*", "");
								String noen = noon.replace("<", "");
								String nogmgm = noen.replace(">", "");
								String fn = nogmgm.replace("\"", "");

								// Bare-address senders fall back to the full From text, as in the
								// range variant.
								gmailids.add(fn.equals("") ? from : fn);
								
								String text = null;
								
								    text = getText(p);
								    
								    if( text != null ) { 
										 //Get the EmailIds
										Pattern p1 = Pattern
												.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
										final Matcher m1 = p1.matcher(text);
										while (m1.find()) {
											gmailids.add(m1.group());
										}

									}
								    processedCount++;	
								
								    publishProgress(processedCount);	
							}

							Set<String> sete = new HashSet<String>(gmailids);
							List<String> list = new ArrayList<String>(sete);

							savesize = list.size();

							if (savesize > 0) {
								String pathemail = Environment
										.getExternalStorageDirectory().toString()
										+ "/"
										+ "Download"
										+ "/Imap Email Extractor/fromid_messagebody.csv";
								File outfile = new File(pathemail);
								try {
								    if (outfile.exists()) {
								     
								            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH mm ss");
								            String df = dateFormat.format(Calendar.getInstance().getTime()).toString();
								            strfilename = "fromid_messagebody.csv";
								            int ind = strfilename.lastIndexOf(".");
								            strfilename = new StringBuilder(strfilename)
										            .replace(ind, ind, "("+df+")").toString();
								            
								            String pathemailexit = Environment
								                    .getExternalStorageDirectory().toString()
								                    + "/"
								                    + "Download"
								                    + "/Imap Email Extractor/" + strfilename;
								            FileOutputStream fout = new FileOutputStream(pathemailexit);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                fout.write(bytes);

								            }
								            fout.close();
								    }else{
								    	strfilename = "fromid_messagebody.csv";
								    	FileOutputStream fout = new FileOutputStream(pathemail);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                fout.write(bytes);

								            }
								            fout.close();
								    }
								}  catch (Exception e) {
									result = e.toString();
								}
								
							}
						
					} catch (IllegalArgumentException e) {
						result = e.toString();
					}

				} catch (IllegalStateException e) {
					result = "Check Your Network Connection";
				} catch (OutOfMemoryError e) {
					result = e.toString();
                }
				catch (Exception e) {
					e.printStackTrace();
					result = e.toString() ;
				}

				return result;
			}

			protected void onProgressUpdate(Integer... progress) {
				progressDialog.setProgress(progress[0]);
				progressDialog
						.setMessage("Free version will check only 100 messages at a time\n\nFrom : "
								+ from 
								+ "\n\nSubject : "
								+ subject
								+ "\n\n Messages checked so far:  "
								+ progress[0]);
				mNotificationHelper.progressUpdate(progress[0]);
			}

			protected void onPostExecute(String result) {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				double sdAvailSize = (double)stat.getAvailableBlocks()
				                   * (double)stat.getBlockSize();
				//One binary gigabyte equals 1,073,741,824 bytes.
				double gigaAvailable = sdAvailSize / 1073741824;
				 String gbsize = new DecimalFormat("##.##").format(gigaAvailable);
				
				if(processedCount==0){
					Toast toast = Toast.makeText(activity, "Result:  No Emails Downloaded\n\n Available  Space "+gbsize+"GB",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					  toast.show();
				}else{
				Toast toast = Toast.makeText(activity, "Result: "+savesize+" "+result+strfilename+"\n\n Available  Space "+gbsize+"GB",
						Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				}
				progressDialog.dismiss();
				mNotificationHelper.completed();
				processedCount =0;
				
			}

		}.execute();
	}

	
	
	/**
	 * Whole-folder body-only scan. Addresses found in the first text part of at most the first 100
	 * messages go to messagebody.csv.
	 */
	public void filteremailbody() {
		gmailids = new ArrayList<String>();
		mNotificationHelper = new NotificationHelper(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);

		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	mNotificationHelper.completed();
		                int pid = android.os.Process.myPid();
		                android.os.Process.killProcess(pid);
		            }
		           
		        });
		progressDialog.setTitle("Imap Email Extractor");
		progressDialog.show();
		// notification Start
		mNotificationHelper.createNotification();
		final Zalrivio activity = this;
		new AsyncTask<String, Integer, String>() {
			// Do the long-running work in here
			int myProgress = 0;
			protected String doInBackground(String... params) {

				 String result = "Unique Email id Extracted\n Saved in Download/Imap Email Extractor/";

				try {
					try {

						Integer total = Integer.parseInt(totalmes);

							if (total <= 100) {
								messagesemailbody = inbox1.getMessages();

							} else {
								messagesemailbody = inbox1.getMessages(1, 100);
							}

							for (Message lastMsg : messagesemailbody) {
								Part p = lastMsg;
								subject = lastMsg.getSubject();
								from = lastMsg.getFrom()[0].toString();
				

								String text = null;
								
								
								    text = getText(p);
								    if( text != null ) { 
										 //Get the EmailIds
										Pattern p1 = Pattern
												.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
										final Matcher m1 = p1.matcher(text);
										while (m1.find()) {
											gmailids.add(m1.group());
										}

									}
								    processedCount++;
							
								    publishProgress(processedCount);		
							}

							
							Set<String> sete = new HashSet<String>(gmailids);
							List<String> list = new ArrayList<String>(sete);

							savesize = list.size();

							// Tests list.size() directly, which is the same value just stored in
							// savesize.
							if (list.size() > 0) {
								String pathemail = Environment
										.getExternalStorageDirectory().toString()
										+ "/"
										+ "Download"
										+ "/Imap Email Extractor/messagebody.csv";
								File outfile = new File(pathemail);
								try {
								    if (outfile.exists()) {
								     
								            DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy HH mm ss");
								            String df = dateFormat.format(Calendar.getInstance().getTime()).toString();
								            strfilename = "messagebody.csv";
								            int ind = strfilename.lastIndexOf(".");
								            strfilename = new StringBuilder(strfilename)
										            .replace(ind, ind, "("+df+")").toString();
								            
								            String pathemailexit = Environment
								                    .getExternalStorageDirectory().toString()
								                    + "/"
								                    + "Download"
								                    + "/Imap Email Extractor/" + strfilename;
								            FileOutputStream fout = new FileOutputStream(pathemailexit);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                
								                fout.write(bytes);

								            }
								            fout.close();
								    }else{
								    	strfilename = "messagebody.csv";
								    	FileOutputStream fout = new FileOutputStream(pathemail);
								          for (int x = 0; x < list.size(); x++) {
								                byte[] bytes = (list.get(x) + "\n").getBytes();
								                fout.write(bytes);

								            }
								            fout.close();
								    }
								}  catch (Exception e) {
									result = e.toString();
								}
						        
							}
						
					} catch (IllegalArgumentException e) {
						result = e.toString();
					}

				} catch (IllegalStateException e) {
					result = "Check Your Network Connection";
				} catch (OutOfMemoryError e) {
					result = e.toString();
                }
				catch (Exception e) {
					e.printStackTrace();
					result = e.toString() ;
				}

				return result;
			}

			protected void onProgressUpdate(Integer... progress) {
				progressDialog.setProgress(progress[0]);
				progressDialog
						.setMessage("Free version will check only 100 messages at a time\n\nFrom : "
								+ from 
								+ "\n\nSubject : "
								+ subject
								+ "\n\n Messages checked so far:  "
								+ progress[0]);
				mNotificationHelper.progressUpdate(progress[0]);
			}

			protected void onPostExecute(String result) {
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				double sdAvailSize = (double)stat.getAvailableBlocks()
				                   * (double)stat.getBlockSize();
				//One binary gigabyte equals 1,073,741,824 bytes.
				double gigaAvailable = sdAvailSize / 1073741824;
				 String gbsize = new DecimalFormat("##.##").format(gigaAvailable);
				
				if(processedCount==0){
					Toast toast = Toast.makeText(activity, "Result:  No Emails Downloaded\n\n Available  Space "+gbsize+"GB",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					  toast.show();
				}else{
				Toast toast = Toast.makeText(activity, "Result: "+savesize+" "+result+strfilename+"\n\n Available  Space "+gbsize+"GB",
						Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, 0);
				  toast.show();
				}
				progressDialog.dismiss();
				mNotificationHelper.completed();
				processedCount =0;
			}
		}.execute();
	}



	
	private String getText(Part p) {
	
		try {
		    String text;
		    if (p.isMimeType("text/*")) {
		        text = p.getContent().toString();
		        textIsPlain = p.isMimeType("text/plain");
		        return text;
		    }

		    if (p.isMimeType("multipart/*")) {
		        Multipart mp = (Multipart)p.getContent();
					// Children are tried in order, so for an alternative set the first listed
					// alternative wins.
					for (int i = 0; i < mp.getCount(); i++) {
						Part bp = mp.getBodyPart(i);

						text = getText(bp);
						if (text != null)
							return text;
					
		        }
					  
		       
		    } else if (p.isMimeType("multipart/alternative")) {
		        // only plain text parts are taken
		        Multipart mp = (Multipart)p.getContent();
		        for (int i = 0; i < mp.getCount(); i++) {
		            Part bp = mp.getBodyPart(i);
		            if (bp.isMimeType("text/plain")) {
		            	
		                text = getText(bp);
		                if (text != null)
		                    return text;
		            }
		        }
		      } else if (p.isMimeType("text/html")) {
		          text = getText(p);
		          if (text != null)
			                return text;
			            
		    }
		    return null;
		}catch (ClassCastException e) {


		    }
		catch (IllegalArgumentException e) {
       
        }
        catch (IllegalStateException e) {
        }
        catch (MessagingException e) {
            
        }
        catch (OutOfMemoryError e) {
        	// System.gc asks the VM to reclaim memory after a part too large to load; the method
        	// still returns null.
        	System.gc();
		}
        catch (NullPointerException e) {
        
        }catch (Exception e) {
	
        }
		return null;
	}
	
	public void buypaidversion(View view){
	}
	public void openMainPage(View view){
		showSearch();
	}
	

	/**
	 * Reports this activity's visible period to Google Analytics through EasyTracker. onStop ends
	 * that period, so the two calls must stay paired.
	 */
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Clears the fixed-provider login fields and any error text. These views exist only while
	 * login_main is shown.
	 */
	public void clearlogin(View view){
		user.setText("");
		pass.setText("");
		error.setText("");
	}
	/**
	 * Clears the other-server login fields, which exist only while login_main_other is shown.
	 */
	public void clearimaplogin(View view){
		imapother.setText("");
		userother.setText("");
		passother.setText("");
	}
	
	/**
	 * Opens Home without finishing this activity, so this activity and its open mail store stay
	 * behind Home on the back stack.
	 */
	public void backhome(View view){
		Intent i = new Intent(this, Home.class);
		startActivity(i);
	}
	@Override
	public void onBackPressed()
	{
		// Back ends the activity outright instead of stepping between the pages swapped in with
		// setContentView, so pressing back on the search page leaves the whole flow.
		finish();
		
	}

}
