/*
 * Runs one social-network action, chosen by an integer code that arrives as text in the launching
 * intent's "EXTRA_SESSION_ID" extra or through the static ConnecterFb overload called by game
 * code. Both overloads parse the code on the UI thread and store it in state_button. They then
 * either start the Facebook login or, when a session is already valid, go straight to the
 * page-like check or the feed dialog. After a successful login the authorize callback reads
 * state_button again to resume the same task, so the code must be stored before LoginToFb runs.
 * Most outcomes end in an alert whose OK or Back button finishes the activity.
 */
package com.mivevan.blowballoon.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.mivevan.blowballoon.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialData extends Activity implements View.OnClickListener
{

	String accessToken;
	private Activity context;
	/**
	 * Set in onCreate to the newest instance; the static methods openURL, the four-argument
	 * ConnecterFb and myexit all dereference it, so an instance must have been created before they
	 * are called.
	 */
	static SocialData m_pthis;

	final String msg_title = "Message";
	final String msg_liked = "You already liked the page.";
	final String msg_share_done = "Shared successfully on the facebook.";
	final String msg_score_share_done = "Score shared successfully on the facebook.";
	final String msg_update = "Score is successfully updated.";
	final String msg_scr_saved = "Score is successfully saved.";
	final String msg_previous_higher = "Previous score is higher than your current score.";
	Boolean isexit = false;

	ProgressDialog pd;
	/**
	 * Requested task code, written by ConnecterFb before any login starts and read again in the
	 * login callback to continue the same task once authorization completes.
	 */
	int state_button;
	final String AD_ID = "YOUR_AD_UNIT_ID";


	/**
	 * Holds the trimmed score text from the static ConnecterFb overload; for example " 120 " is
	 * stored as "120".
	 */
	String currentscore = "0";
	int maxlist = 25;

	String fb_pagename = "ExampleStudioPage";
	String fb_pageid = "YOUR_FB_PAGE_ID";
	String post_link = "https://play.google.com/store/apps/details?id=com.mivevan.blowballoon";
	String post_msg = "I want to play Blow Balloon with you. Download the free app and let's play.";
	String pictureUrl = "http://cdn.shephertz.com/repository/files/3f2cadb2e48e72c73853aa6f1832dd4125148b01f2c7fbee3b7e045c2e321735/4bcd92b816a806300f7a436c5004185cffa73826/BlowBalloon.png";

	/**
	 * Permission list handed to authorize in LoginToFb; publish_actions is the permission for
	 * posting to the user's feed.
	 */
	String[] appPermissions = {"publish_actions"};

	String FB_APP_ID = "YOUR_FB_APP_ID";

	/**
	 * Built at construction; mAsyncRunner wraps this same Facebook object, so Graph requests made
	 * through it use the session this object holds after login.
	 */
	Facebook fb = new Facebook(FB_APP_ID);
	private AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(fb);
	InterstitialAd interstitial;
	AdView mAdView;

	String _scoretxt = "Score";
	Integer _room = 0;
	Integer _level = 0;
	Float _score = 0.0F;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		m_pthis = this;
		// Non-cancelable, indeterminate progress dialog, shown while a Graph request runs and
		// dismissed by showMsg before any result alert appears.
		pd = new ProgressDialog(this);
		pd.setTitle("Processing...");
		pd.setMessage("Please wait.");
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		// The task code arrives as a string; for example "1" selects TASK_LIKEPAGE, while a
		// missing extra (null) fails to parse, so the logout branch runs and the activity
		// finishes.
		String data = getIntent().getStringExtra("EXTRA_SESSION_ID");
		ConnecterFb(data);
	}
	final String Failed_title = "Message";
	final String Failed_msg = "Unable to process the request, please check WIFI or GPRS settings and try again later.";


	/**
	 * Opens the URL through an ACTION_VIEW intent started from the last created instance.
	 */
	public static void openURL(String url) {

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		m_pthis.startActivity(i);

	}

	static int responcecounter = 0;

	public void ConnecterFb(String action)
	{
		final String action_ = action;
		responcecounter = 0;
		// The work is posted to the UI thread because login and the feed dialog both display UI.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// falls back to TASK_LOGOUT when the action can't be parsed
				int action_id=TASK_LOGOUT;
				try
				{
					action_id = Integer.parseInt(action_);
				}
				catch (Exception ex)
				{
					Log.v("ConnecterFb",ex.toString());
				}
				// Stored before the switch so that, if a login is needed, the authorize callback
				// can pick up the same task afterwards.
				state_button = action_id;


				switch (action_id)
				{
					case TASK_LOGIN:
						Log.v("TASK_LOGIN", "");
						if (fb.isSessionValid() == false)
							LoginToFb();
						break;
					case TASK_LIKEPAGE:
						Log.v("TASK_LIKEPAGE", "");
						if (fb.isSessionValid() == false)
							LoginToFb();
						else
							getLikedPages();
						break;

					// These five codes share one path and all open the same feed dialog built in
					// postToWall.
					case TASK_SHARELINK:
					case TASK_SHARESCORE:
					case TASK_SAVEUPDATE_SCORE:
					case TASK_GET_SCOREWITHFRINDS:
					case TASK_GET_SCOREGLOBAL:
						Log.v("TASK_SHARELINK", "");
						if (fb.isSessionValid() == false)
							LoginToFb();
						else
							postToWall();
						break;
					// The token is closed and cleared only when a session is valid, but the
					// activity finishes in either case.
					case TASK_LOGOUT:
						if (fb.isSessionValid())
							fb.getSession().closeAndClearTokenInformation();
						finish();
						break;

				}
			}
		});
	}


	/**
	 * Static entry point for game code that also records room, level and score on the current
	 * instance before choosing the task.
	 */
	public static void ConnecterFb(String action,
								   String room, String level, String score)
	{
		responcecounter = 0;

		final String action_ = action;

		final String room_ = room;
		final String level_ = level;
		final String score_ = score;

		m_pthis.currentscore = score;
		m_pthis.currentscore = m_pthis.currentscore.trim();
		m_pthis.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				int action_id=TASK_LOGOUT;
				try
				{
					// All four values parse in one try block, so the first failure skips the rest:
					// with action "2", room "1" and level "x", action_id becomes 2 and _room 1,
					// while _level and _score keep their earlier values.
					action_id = Integer.parseInt(action_);

					m_pthis._room = Integer.parseInt(room_);
					m_pthis._level = Integer.parseInt(level_);
					m_pthis._score = Float.parseFloat(score_);
				}
				catch (Exception ex)
				{
					Log.v("ConnecterFb",ex.toString());
				}
				m_pthis.state_button = action_id;


				// Only codes 0 to 3 have a case here; codes 4 to 7 match none, so after
				// state_button is stored nothing further runs.
				switch (action_id)
				{
					case TASK_LOGIN:
						if (m_pthis.fb.isSessionValid() == false)
							m_pthis.LoginToFb();
						break;
					case TASK_LIKEPAGE:
						if (m_pthis.fb.isSessionValid() == false)
							m_pthis.LoginToFb();
						else
							m_pthis.getLikedPages();
						break;

					case TASK_SHARELINK:
						if (m_pthis.fb.isSessionValid() == false)
							m_pthis.LoginToFb();
						else
							m_pthis.postToWall();
						break;
					case TASK_LOGOUT:
						if (m_pthis.fb.isSessionValid())
							m_pthis.fb.getSession().closeAndClearTokenInformation();
						m_pthis.finish();
						break;

				}
			}
		});
	}


	public static final int TASK_LOGIN = 0;
	public static final int TASK_LIKEPAGE = 1;
	public static final int TASK_SHARELINK = 2;
	public static final int TASK_LOGOUT = 3;
	public static final int TASK_SHARESCORE = 4;
	public static final int TASK_SAVEUPDATE_SCORE = 5;
	public static final int TASK_GET_SCOREWITHFRINDS = 6;
	public static final int TASK_GET_SCOREGLOBAL = 7;




	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login activity's result to the SDK so the DialogListener passed to authorize
		// receives its callback; request code 1 matches the one used in LoginToFb.
		fb.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	void onFbError(String errorMsg)
	{
		showMsg(Failed_title, Failed_msg);
		Log.v("onFbError", errorMsg.toString());
	}

	private void LoginToFb()
	{
		// Request code 1 links this login to the result that onActivityResult forwards to
		// authorizeCallback.
		fb.authorize(this, appPermissions, 1, new Facebook.DialogListener()
		{
			@Override
			public void onComplete(Bundle values)
			{
				if (fb.isSessionValid())
				{			
					accessToken = fb.getAccessToken();
					Log.v("MyLog", "access token received");  
					fb.setShouldAutoPublishInstall(true);
					// Resumes the task stored before login: TASK_LOGIN needs nothing more, while
					// TASK_LOGOUT or any unknown code falls to the failure message.
					switch (state_button)
					{
					case TASK_LOGIN:
						break;
					case TASK_LIKEPAGE:
						getLikedPages();
						break;

					case TASK_SHARESCORE:
					case TASK_SHARELINK:
					case TASK_SAVEUPDATE_SCORE:
					case TASK_GET_SCOREWITHFRINDS:
					case TASK_GET_SCOREGLOBAL:
						postToWall();
						break;						
					default:
						showMsg(Failed_title, Failed_msg);
						break;
					}

				}
				else
				{
					showMsg(Failed_title, Failed_msg);
				}
			}

			@Override
			public void onFacebookError(FacebookError e)
			{
				showMsg(Failed_title, Failed_msg);
				Log.v("onFacebookError", e.toString());
			}

			@Override
			public void onError(DialogError e)
			{
				showMsg(Failed_title, Failed_msg);
				Log.v("onError", e.toString());
			}

			@Override
			public void onCancel()
			{
				showMsg(Failed_title, Failed_msg);
				Log.v("onFacebookError", "onCancel()");
			}
		});
	}

	/**
	 * Asks the Graph API for the user's likes through the async runner; the listener callbacks run
	 * off the UI thread, which is why showMsg posts its dialog through runOnUiThread.
	 */
	public void getLikedPages()
	{
		pd.show();
		// GraphAPI
		mAsyncRunner.request("me/likes", new AsyncFacebookRunner.RequestListener()
		{
			@Override
			public void onComplete(String response, Object state)
			{
				Log.d("Profile", response);
				try
				{
					JSONObject profile = new JSONObject(response);
					// Whether the page is liked is decided by a substring search for the page id
					// in the whole JSON text, not by walking the returned list.
					String likedpages = profile.toString();


					if (likedpages.contains(fb_pageid))
						showMsg(Failed_title, msg_liked);
					else
					{
						// The page is not yet liked, so this activity finishes and the page opens
						// in a viewer; the touch URL is tried first, and if startActivity throws,
						// for example because no app handles it, the desktop URL is used instead.
						finish();
						pd.dismiss();
						try
						{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://touch.facebook.com/pages/" + fb_pagename + "/" + fb_pageid)));
						}
						catch (Exception exx)
						{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/" + fb_pagename + "/" + fb_pageid)));
						}
					}
				}
				catch (JSONException e)
				{
					showMsg(Failed_title, Failed_msg);
					e.printStackTrace();
				}
			}

			@Override
			public void onIOException(IOException e, Object state)
			{
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
												Object state)
			{
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
												Object state)
			{
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onFacebookError(FacebookError e, Object state)
			{
				showMsg(Failed_title, Failed_msg);
			}
		});
	}

	/**
	 * Dismisses the progress dialog, then builds the alert on the UI thread; both its OK button
	 * and the Back key finish the activity, so each call ends the current flow.
	 */
	private void showMsg(String title, String msg)
	{
		pd.dismiss();
		final String tit = title;
		final String msgg = msg;
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				dlgAlert = new AlertDialog.Builder(SocialData.this);
				dlgAlert.setTitle(tit);
				dlgAlert.setMessage(msgg);
				dlgAlert.setCancelable(true);

				dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						// Returning true consumes every key while the alert is open, so only Back,
						// through finish, or the OK button closes it.
						if (keyCode == KeyEvent.KEYCODE_BACK)
							finish();
						return true;
					}
				});
				dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});
				dlgAlert.create().show();
			}
		});
	}

	/**
	 * Builder kept as a field and replaced with a new one on every showMsg call.
	 */
	AlertDialog.Builder dlgAlert;

	/**
	 * Opens the apprequests dialog with a fixed title and message; each outcome is only printed to
	 * standard output.
	 */
	private void SendFriendRequest()
	{
		Bundle params = new Bundle();
		params.putString("title", "invite friends");
		params.putString("message", "abcdefgh");
		fb.dialog(this, "apprequests", params, new Facebook.DialogListener()
		{
			@Override
			public void onComplete(Bundle values)
			{
				System.out.println("HHHHHHHHHHHHHH" + values.toString());
			}

			@Override
			public void onFacebookError(FacebookError error)
			{
				System.out.println("ERROR" + error.toString());
			}

			@Override
			public void onError(DialogError e)
			{
				System.out.println("EEEE" + e.toString());
			}

			@Override
			public void onCancel()
			{
				System.out.println("onCancel()");
			}
		});
	}

	@Override
	public void onClick(View arg0)
	{
	}

	/**
	 * Only dismisses the progress dialog.
	 */
	private void switchActivity()
	{
		pd.dismiss();
	}

	public static void ShowFullScreenAd(String abcd)
	{
	}






	public static void myexit(String temp)
	{

		// Shows a confirmation dialog on the current instance. Choosing YES sets isexit and ends
		// the instance.
		m_pthis.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{			
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						m_pthis);

				// Setting Dialog Title
				alertDialog.setTitle("Confirm Exit...");

				// Setting Dialog Message
				alertDialog.setMessage("Are you sure you want to exit");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.icon);

				// On pressing YES button
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int which)
					{
						// The progress dialog is shown and dismissed within the same click
						// handler, just before the instance finishes.
						m_pthis.pd.show();

						ShowFullScreenAd("abcd");
						m_pthis.isexit = true;
						m_pthis.pd.dismiss();
						m_pthis.finish();

					}
				});

				// On pressing NO button
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int which)
					{

					}
				});

				// Showing Alert Message
				alertDialog.show();		
			}
		});


	}


	/**
	 * Opens the interactive feed dialog with the store link and invitation text; a completion
	 * bundle with a post_id shows the share message, while one without it, or a cancel, finishes
	 * the activity with no alert.
	 */
	private void postToWall()
	{       

		Bundle parameters = new Bundle();
		parameters.putString("name","Blowww.....Balloon");
		parameters.putString("link", post_link);
		parameters.putString("display", "page");
		parameters.putString("app_id", FB_APP_ID);
		parameters.putString("description", post_msg);

		fb.dialog(this, "feed", parameters, new Facebook.DialogListener()
		{
			@Override
			public void onFacebookError(FacebookError e)
			{
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onError(DialogError e)
			{
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onComplete(Bundle values)
			{
				Log.v("onComplete", values.toString());
				if (values.getString("post_id") == null)
				{
					finish();

				}
				else
					showMsg(Failed_title, msg_share_done);
			}

			@Override
			public void onCancel()
			{
				Log.v("onCancel", "While loading");
				finish();
			}
		});
	}

	/**
	 * Posted to the UI thread by postOnWall after a feed POST whose response shows no error.
	 */
	private Runnable successRunnable = new Runnable()
	{
		@Override
		public void run()
		{					
			Log.v("postOnWall", "success");
			pd.dismiss();
			showMsg(Failed_title, msg_share_done);
		}
	};

	/**
	 * Posts to the feed without a dialog, using the blocking fb.request on a new thread so the
	 * network call stays off the UI thread.
	 */
	public void postOnWall()
	{
		pd.show();

		new Thread()
		{
			@Override
			public void run()
			{

				try
				{		
					Bundle parameters = new Bundle();
					parameters.putString("message", "Blowww.....Balloon");
					parameters.putString("name", "Blowww...Balloon");

					parameters.putString("link", post_link);
					parameters.putString("display", "page");
					parameters.putString("description", post_msg);


					String response = fb.request("feed", parameters, "POST");
					if (!response.equals(""))
					{
						Log.v("postOnWall", "try if11111");
						// Any occurrence of "error" in the response text counts as failure; an
						// empty response produces no message at all.
						if (!response.contains("error"))
						{
							// Posted through context so that the dismissal and the alert run on
							// the UI thread.
							context.runOnUiThread(successRunnable);
						}
						else
						{
							Log.e("Facebook error:", response);

							showMsg(Failed_title, Failed_msg);
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					showMsg(Failed_title, Failed_msg);
					Log.v("postOnWall", "try if444444444" + e.toString());
				}
			}
		}.start();
	}
}
