/*
 * Hosts the app's fragments and holds the data they share: the last loaded ranking, matches, live
 * matches, teams and settings, and a per-URL RSS cache, each exposed through getters. Each load
 * method raises a shared request counter, starts a NetworkService call and reports the outcome to
 * a new NetworkObservable; ranking and results can fall back to copies saved on the device. When
 * the counter returns to zero after a load made with manageStartup set, the activity shows the
 * interstitial, builds the settings drawer and banners and swaps the splash for the pager. Push
 * registration ends in a broadcast to the inner receiver, either with a token or with an error
 * sent by a 7-second timer. Goal notifications are built here too, one per match.
 */
package it.ralbevel.omino;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import it.ralbevel.omino.db.DbAdapter;
import it.ralbevel.omino.fragment.FeedsDetailFragment;
import it.ralbevel.omino.fragment.FeedsFragment;
import it.ralbevel.omino.fragment.OminoPagerFragment;
import it.ralbevel.omino.fragment.SettingsSlidingFragment;
import it.ralbevel.omino.fragment.SplashFragment;
import it.ralbevel.omino.fragment.UpgradableBaseFragment;
import it.ralbevel.omino.image.ImageDownloadService;
import it.ralbevel.omino.model.Item;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.RSS;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.Results;
import it.ralbevel.omino.model.Setting;
import it.ralbevel.omino.model.TeamsList;
import it.ralbevel.omino.net.NetworkService;
import it.ralbevel.omino.net.NetworkServiceListener;
import it.ralbevel.omino.utils.Config;
import it.ralbevel.omino.utils.Maps;
import it.ralbevel.omino.utils.MultiDirectionSlidingDrawer;
import it.ralbevel.omino.utils.MyFragments;
import it.ralbevel.omino.utils.NetworkObservable;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.ResizeAnimation;
import it.ralbevel.omino.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

import org.simpleframework.xml.core.Persister;

public class MainActivity extends BaseFragmentActivity {

	private static final boolean SHOW_FULLSCREEN_BANNER = true;

	public static final String GCM_PREFERENCES = "GCM_PREFERENCES";
	public static final String KEY_GCM_TOKEN = "KEY_GCM_TOKEN";
	public static final String KEY_RANKING_LAST_DATE = "KEY_RANKING_LAST_DATE";

	private ProgressDialog mProgressDialog;

	private Ranking mRanking;
	private Results mResults;
	private Results mTmpResults;
	private Matches mMatches;
	private Matches mTmpMatches;
	private TeamsList mTeams;
	private Setting mSettings;

	/**
	 * Team RSS feeds keyed by feed URL; filled by updateTeamFeeds and read by getTeamFeeds, with
	 * null returned for a URL never stored.
	 */
	private HashMap<String, RSS> mTeamFeedCache;

	private LinearLayout mActionBarContainer;
	private ActivityReceiver mActivityReceiver;

	/**
	 * Starts true, so opening the settings drawer reloads settings and retries registration until
	 * the receiver gets a real token.
	 */
	private boolean mGCMRegistrationError = true;

	private String mSettingTeamsString;
	/**
	 * Holds the inverse of the server's push flag (see getSettingsPerformed); reset to false at
	 * the start of every loadSettings.
	 */
	private boolean mSettingPushFlag;

	/**
	 * Number of requests still pending: raised by each load method and by initFullScreenBanner,
	 * lowered once per request in manageRequestCounter. Zero hides the progress dialog and, for
	 * startup loads, moves on to the pager.
	 */
	private int mRequestCounter = 0;

	private NetworkObservable mRankingObservable;
	private NetworkObservable mResultsObservable;
	private NetworkObservable mTmpResultsObservable;
	private NetworkObservable mTestTmpResultsObservable;
	private NetworkObservable mMatchesObservable;
	private NetworkObservable mTmpMatchesObservable;
	private NetworkObservable mTeamsObservable;
	private NetworkObservable mSettingsObservable;

	private MultiDirectionSlidingDrawer mSlider;

	/**
	 * Target of the refresh button; every switch method replaces it, and setCurrentFragment lets
	 * fragments set it back after back-stack navigation.
	 */
	private UpgradableBaseFragment mCurrentFragment;
	private UpgradableBaseFragment mSettingsFragment;

	private CountDownTimer mTimer;

	private ImageButton mRefreshButton;
	/**
	 * Set once the interstitial request has ended, whether it loaded or failed;
	 * notifyLoadFeedPerformed shows the ad only if this is already true.
	 */
	private boolean mFullScreenRequestCompleted = false;

	private InterstitialAd mFullScreenAd;

	/**
	 * Set from the extras of a new intent in onNewIntent; onResume then refreshes every page of
	 * the pager.
	 */
	private boolean mRefreshPager = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup shows the connection alert, and closing it finishes the
		// activity.
		try {
			setContentView(R.layout.activity_main);

			// Logs a repeated banner telling whether requests go to the production or the test
			// base URL.
			if (ResBundle.URL_BASE.equals(ResBundle.URL_BASE_PROD)) {
				Utils.log("i",
						"******************** USING PROD BASE URL ********************");
				Utils.log("i",
						"******************** USING PROD BASE URL ********************");
				Utils.log("i",
						"******************** USING PROD BASE URL ********************");
				Utils.log("i",
						"******************** USING PROD BASE URL ********************");
			} else {
				Utils.log("w",
						"******************** USING TEST BASE URL ********************");
				Utils.log("w",
						"******************** USING TEST BASE URL ********************");
				Utils.log("w",
						"******************** USING TEST BASE URL ********************");
				Utils.log("w",
						"******************** USING TEST BASE URL ********************");
			}

			Utils.log("w",
					"*************************************************************************");
			Utils.log("w",
					"*************************************************************************");
			Utils.log("w",
					"*************************************************************************");
			Utils.log("w",
					"*************************************************************************");

			if (Utils.isLogEnabled()) {
				Utils.log("w",
						"******************** LOG IS ENABLED ********************");
				Utils.log("w",
						"******************** LOG IS ENABLED ********************");
				Utils.log("w",
						"******************** LOG IS ENABLED ********************");
				Utils.log("w",
						"******************** LOG IS ENABLED ********************");
			}

			mTeamFeedCache = new HashMap<String, RSS>();
			mHandler = new Handler();

			mSlider = (MultiDirectionSlidingDrawer) findViewById(R.id.slider);
			mActionBarContainer = (LinearLayout) findViewById(R.id.actionbar_container);

			ImageButton settings = (ImageButton) findViewById(R.id.settings_button);
			// Toggles the settings drawer; the drawer listeners below handle the refresh button
			// and loading the settings.
			settings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mSlider.isOpened())
						mSlider.animateClose();
					else
						mSlider.animateOpen();

				}
			});

			// Fires a sample goal notification; the button is hidden right after, so it only shows
			// if the visibility line is changed.
			Button testButton = (Button) findViewById(R.id.test_button);
			testButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					createNotification(MainActivity.this, "Roma",
							"Inter", "2", "1", "", "Roma");
				}
			});

			testButton.setVisibility(View.GONE);

			mRefreshButton = (ImageButton) findViewById(R.id.refresh_button);
			mRefreshButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					refreshCurrentPage();
				}
			});

			mSlider.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {

				@Override
				public void onDrawerOpened() {

					// Refresh is disabled while the drawer covers the content and enabled again in
					// the close listener.
					mRefreshButton.setEnabled(false);

					// Loads settings only if none are held yet or registration has not yet
					// produced a token. A non-null result retries registration and refreshes the
					// drawer. The load is made with manageStartup false, so reaching zero pending
					// requests here only hides the progress dialog.
					if (mSettings == null || isGCMRegistrationError()) {
						showProgress();
						loadSettings(false, new Observer() {

							@Override
							public void update(Observable observable, Object data) {
								if (data != null) {

									register();

									if (mSettingsFragment != null)
										mSettingsFragment.refresh();

								}
							}
						});
					}

				}
			});

			mSlider.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {

				@Override
				public void onDrawerClosed() {

					mRefreshButton.setEnabled(true);

				}
			});

			// Always true as declared, so the ad request runs at every start and counts as one
			// pending startup request.
			if (SHOW_FULLSCREEN_BANNER)
				initFullScreenBanner();

			// Listens for the registration outcome: a token, or the error sent by the timer in
			// register().
			mActivityReceiver = new ActivityReceiver();
			IntentFilter intentFilter = new IntentFilter(
					ResBundle.KEY_ACTION_MANAGE_REGISTERED);
			registerReceiver(mActivityReceiver, intentFilter);

			// The splash stays up until the pending startup requests finish and
			// notifyLoadFeedPerformed replaces it.
			switchToSplashFragment();

		} catch (Exception e) {
			showConnectionAlertDialog(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			e.printStackTrace();
		}
	}

	private void initFullScreenBanner() {
		// Counts the ad as a pending request; only onReceiveAd and onFailedToReceiveAd lower it
		// again. For example, with the ad and one teams load pending the counter is 2, the teams
		// reply makes it 1, and the ad's arrival makes it 0, which starts the pager.
		mRequestCounter++;

		mFullScreenAd = new InterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
		AdRequest adRequest = new AdRequest();

		HashSet<String> keyWords = new HashSet<String>();
		keyWords.add("Calcio");
		keyWords.add("Serie A");
		keyWords.add("Sport");
		keyWords.add("Classifica");
		adRequest.setKeywords(keyWords);
		adRequest.setGender(AdRequest.Gender.MALE);

		mFullScreenAd.loadAd(adRequest);
		mFullScreenAd.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(Ad ad) {
				Utils.log("i", "FullScreenAd Received succesfully!");
				// Keeps the loaded ad object so notifyLoadFeedPerformed shows this one.
				mFullScreenAd = (InterstitialAd) ad;
				mFullScreenRequestCompleted = true;
				manageRequestCounter(true);
			}

			@Override
			public void onPresentScreen(Ad ad) {
				mFullScreenRequestCompleted = true;
			}

			@Override
			public void onLeaveApplication(Ad ad) {
				mFullScreenRequestCompleted = true;
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				// A failed request still lowers the counter and marks the request done, so startup
				// is never held waiting for an ad.
				manageRequestCounter(true);
				mFullScreenRequestCompleted = true;
				if (errorCode.equals(AdRequest.ErrorCode.INTERNAL_ERROR))
					Utils.log("e", "FullScreenAd Error: INTERNAL_ERROR");
				else if (errorCode.equals(AdRequest.ErrorCode.INVALID_REQUEST))
					Utils.log("e", "FullScreenAd Error: INVALID_REQUEST");
				else if (errorCode.equals(AdRequest.ErrorCode.NETWORK_ERROR))
					Utils.log("e", "FullScreenAd Error: NETWORK_ERROR");
				else if (errorCode.equals(AdRequest.ErrorCode.NO_FILL))
					Utils.log("e", "FullScreenAd Error: NO_FILL");
				else
					Utils.log("e", "FullScreenAd Error: UNKNOWN");
			}

			@Override
			public void onDismissScreen(Ad ad) {
				// The disclaimer is offered only after the user closes the interstitial.
				mFullScreenRequestCompleted = true;
				showDisclaimer();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// With the drawer open, back closes it and drops the unsaved settings edits. The cast
		// holds because initSettingsLayout is the only place mSettingsFragment is set, always to a
		// SettingsSlidingFragment.
		if (mSlider != null && mSlider.isOpened()) {
			mSlider.animateClose();
			if (mSettingsFragment != null)
				((SettingsSlidingFragment) mSettingsFragment)
						.undoUnsavedOperations();
		} else
			super.onBackPressed();
	}

	@Override
	public void register() {

		Utils.log("i",
				"@@@@@@@@@@@@@@@@@@@@ starting registration process...");
		// Sends the C2DM-style REGISTER intent, with a broadcast PendingIntent that identifies
		// this app and the sender id to register under.
		Intent registrationIntent = new Intent(
				"com.google.android.c2dm.intent.REGISTER");
		registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0,
				new Intent(), 0));
		registrationIntent.putExtra("sender", "YOUR_GCM_SENDER_ID");
		// The registration service is Google Services Framework's; a service intent must name it.
		registrationIntent.setPackage("com.google.android.gsf");
		startService(registrationIntent);

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Utils.log("i", "@@@@@@@@@@@@@@@@@@@@@    DEVICE ID = " + android_id);

		// start timer; one started by an earlier call could report an error after this result
		if (mTimer != null)
			mTimer.cancel();
		// One-shot 7-second timeout with an empty tick. If no registration broadcast cancels it
		// first, it broadcasts the "error" token, so the receiver marks registration as failed.
		mTimer = new CountDownTimer(7000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {

				Intent wakeUpActivityIntent = new Intent();
				wakeUpActivityIntent.setAction(ResBundle.KEY_ACTION_MANAGE_REGISTERED);
				wakeUpActivityIntent.putExtra(ResBundle.KEY_INTENT_TOKEN,
						"error");
				sendBroadcast(wakeUpActivityIntent);
			}
		};

		mTimer.start();
	}

	@Override
	public void loadTeams(final boolean manageStartup, Observer observer) {
		Utils.log("i", "loadTeams...");

		// Each call makes a new observable for the given observer. The failure paths lower the
		// counter before notifying, and the success path does it after.
		mRequestCounter++;
		mTeamsObservable = new NetworkObservable();
		if (observer != null)
			mTeamsObservable.addObserver(observer);

		NetworkService.getInstance().getTeams(new NetworkServiceListener() {

			@Override
			public void getTeamsPerformed(TeamsList teamsList) {
				Utils.log("d", "getTeamsPerformed");
				// Stored before observers are notified, so an observer that calls getTeams() gets
				// the new list.
				mTeams = teamsList;
				mTeamsObservable.notifyOperationPerformed(teamsList);
				manageRequestCounter(manageStartup);
			}

			@Override
			public void getTeamsFailed(int status) {
				Utils.log("e", "getTeamsFailed " + status);
				manageRequestCounter(manageStartup);
				mTeamsObservable.notifyOperationFailed();
			}

			@Override
			public void getTeamsFailed(Exception e) {
				Utils.log("e", "getTeamsFailed " + e.getMessage());
				manageRequestCounter(manageStartup);
				mTeamsObservable.notifyOperationFailed();
			}
		});
	}

	private void initSettingsLayout() {
		// Builds the settings panel inside the sliding drawer. It is called once startup loading
		// is done, so mSettingsFragment stays null until then.
		UpgradableBaseFragment fragmentSettings = new SettingsSlidingFragment();
		mSettingsFragment = fragmentSettings;
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.slider_content, fragmentSettings, SettingsSlidingFragment.TAG);
		t.commit();
	}

	private void switchToSplashFragment() {
		UpgradableBaseFragment fragmentSplash = new SplashFragment();
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.content_view, fragmentSplash, SplashFragment.TAG);
		t.commit();
		mCurrentFragment = fragmentSplash;
	}

	private void switchToOminoFragment() {
		UpgradableBaseFragment fragmentOmino = new OminoPagerFragment();
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.content_view, fragmentOmino, OminoPagerFragment.TAG);
		t.commit();
		// Runs the replace at once, so the pager is attached before it becomes mCurrentFragment
		// and before anything refreshes it.
		getSupportFragmentManager().executePendingTransactions();
		mCurrentFragment = fragmentOmino;
	}

	@Override
	protected void onDestroy() {
		// Null when setup failed before the receiver was registered.
		if (mActivityReceiver != null)
			unregisterReceiver(mActivityReceiver);

		// delete RSA key files
		deleteRSAFiles();
		// Removes the known fragments with commitAllowingStateLoss, since by now the state may
		// already be saved.
		clearExecution();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Shuts down the network and image singletons each time the activity stops.
		NetworkService.getInstance().shutdown();
		ImageDownloadService.getInstance().shutdown();
		super.onStop();
	}

	private class ActivityReceiver extends BroadcastReceiver {

		/**
		 * Handles the result of register(). A missing token or "error" sets the error flag. A real
		 * token clears it and reloads settings for that token. Either way the timeout is cancelled
		 * and the drawer is refreshed.
		 */
		@Override
		public void onReceive(Context ctx, Intent i) {
			String token = i.getStringExtra(ResBundle.KEY_INTENT_TOKEN);
			if (token == null || token.equals("error")) {
				Utils.log("GCM registration error");
				mGCMRegistrationError = true;
			} else {
				Utils.log("ActivityReceiver token received: " + token);
				mGCMRegistrationError = false;
				// Counted in the start sequence only while it runs (the settings drawer is built
				// at its end). A token that arrives later reloads the settings and refreshes the
				// drawer without starting over.
				loadSettings(mSettingsFragment == null, new Observer() {

					@Override
					public void update(Observable observable, Object data) {
						if (mSettingsFragment != null)
							mSettingsFragment.refresh();
					}
				});
			}

			if (mTimer != null)
				mTimer.cancel();

			if (mSettingsFragment != null)
				mSettingsFragment.refresh();
		}
	}

	@Override
	public void expandActionBar() {

		try {

			// The action bar container grows toward the action_bar_height dimension over 600 ms;
			// hideActionBar shrinks it to 1 pixel.
			int height = getResources().getDimensionPixelSize(
					R.dimen.action_bar_height);

			mActionBarContainer = (LinearLayout) findViewById(R.id.actionbar_container);
			ResizeAnimation resizeAnim = new ResizeAnimation(
					mActionBarContainer, mActionBarContainer.getWidth(), 0,
					mActionBarContainer.getWidth(), height);
			resizeAnim.setDuration(600);

			resizeAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			mActionBarContainer.startAnimation(resizeAnim);

		} catch (Exception e) {
			// If the view or resources cannot be used, the activity finishes and starts a fresh
			// copy of itself.
			restartApp();
			e.printStackTrace();
		}

	}

	private void restartApp() {
		Intent restartIntent = new Intent(MainActivity.this, MainActivity.class);
	    finish();        
	    startActivity(restartIntent);
	}


	@Override
	public void hideActionBar() {

		ResizeAnimation resizeAnim = new ResizeAnimation(mActionBarContainer,
				mActionBarContainer.getWidth(), 0,
				mActionBarContainer.getWidth(), 1);

		resizeAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		mActionBarContainer.startAnimation(resizeAnim);
	}

	@Override
	public void showProgress() {

		// Posted to the handler made in onCreate, so the dialog is created on that thread. The
		// null check keeps repeated calls from stacking dialogs.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (mProgressDialog == null) {
					// Indeterminate and not cancelable, so only hideProgress removes it.
					mProgressDialog = ProgressDialog.show(MainActivity.this,
							"Attendere", "Caricamento in corso...", true, false);
				}
			}
		});

	}

	@Override
	public void hideProgress() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					// Cleared so the next showProgress builds a new dialog.
					mProgressDialog = null;
				}
			}
		});
	}

	@Override
	public TeamsList getTeams() {
		return mTeams;
	}

	@Override
	public void setTeams(TeamsList teams) {
		mTeams = teams;
	}

	@Override
	public void switchToFeedsFragment(String feedUrl) {

		// Added to the back stack, so back returns to the previous content. mCurrentFragment is
		// not restored here when that happens.
		UpgradableBaseFragment targetfragment = new FeedsFragment(
				feedUrl);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_view, targetfragment, FeedsFragment.TAG);
		ft.addToBackStack(FeedsFragment.TAG);
		ft.commit();

		mCurrentFragment = targetfragment;
	}

	@Override
	public void loadSettings(final boolean manageStartup, Observer observer) {
		Utils.log("i",
				"####################### loadSettings #######################");

		mRequestCounter++;
		mSettingsObservable = new NetworkObservable();
		if (observer != null)
			mSettingsObservable.addObserver(observer);

		// Reset before the request, so getSettingTeamsString returns null and getSettingPushFlag
		// returns false while the load is in flight.
		mSettingTeamsString = null;
		mSettingPushFlag = false;

		// The stored registration token identifies the device whose settings are requested.
		String token = Utils.readRegisteredToken(this);
		NetworkService.getInstance().getSettings(token,
				new NetworkServiceListener() {

					@Override
					public void getSettingsPerformed(final Setting setting) {

						Utils.log("d", "getSettingsPerformed");
						Utils.log("d",
								"setting.getFlagPush(): "
										+ setting.getFlagPush().getValue());
						Utils.log("d",
								"setting.getTeamsListString(): "
										+ setting.getTeamsListString());
						Utils.log("d",
								"##########################################################################");

						mSettings = setting;
						mSettingTeamsString = setting.getTeamsListString();

						// The stored flag is the inverse of the server value: "false" gives true
						// and "true" gives false. Any other value leaves the false set by the
						// reset above.
						if (setting.getFlagPush().getValue().equals("false"))
							mSettingPushFlag = true;
						
						if (setting.getFlagPush().getValue().equals("true"))
							mSettingPushFlag = false;

						// The success notification is posted before manageRequestCounter posts its
						// own work on the same handler, so observers see the new settings before
						// the startup switch runs. On the failure paths the counter runs first.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								mSettingsObservable
										.notifyOperationPerformed(setting);
							}
						});

						manageRequestCounter(manageStartup);
					}

					@Override
					public void getSettingsFailed(int status) {
						Utils.log("e", "getSettingsFailed " + status);
						manageRequestCounter(manageStartup);

						mHandler.post(new Runnable() {

							@Override
							public void run() {
								mSettingsObservable.notifyOperationFailed();
							}
						});

					}

					@Override
					public void getSettingsFailed(Exception e) {
						Utils.log("e", "getSettingsFailed " + e.getMessage());
						manageRequestCounter(manageStartup);

						mHandler.post(new Runnable() {

							@Override
							public void run() {
								mSettingsObservable.notifyOperationFailed();
							}
						});
					}
				});
	}

	@Override
	public boolean getSettingPushFlag() {
		return mSettingPushFlag;
	}

	@Override
	public void setSettingPushFlag(boolean flag) {
		mSettingPushFlag = flag;
	}

	@Override
	public void loadTmpMatches(final boolean manageStartup, Observer observer) {
		Utils.log("i", "loadTmpResults...");

		// Fills mTmpMatches, which getTmpResults returns; observers are notified before the
		// counter drops.
		mRequestCounter++;
		mTmpMatchesObservable = new NetworkObservable();
		if (observer != null)
			mTmpMatchesObservable.addObserver(observer);

		NetworkService.getInstance().getTmpResults(
				new NetworkServiceListener() {

					@Override
					public void getTmpResultsPerformed(Matches tmpMatches) {
						Utils.log("d",
								"############################### Tmp Matches object = "
										+ tmpMatches);
						mTmpMatches = tmpMatches;
						mTmpMatchesObservable
								.notifyOperationPerformed(tmpMatches);
						manageRequestCounter(manageStartup);
					}

					@Override
					public void getTmpResultsFailed(int status) {
						Utils.log("e", "Tmp Matches error = " + status);
						mTmpMatchesObservable.notifyOperationFailed();
						manageRequestCounter(manageStartup);
					}

					@Override
					public void getTmpResultsFailed(Exception e) {
						Utils.log("e", "Tmp Matches error = " + e.getMessage());
						mTmpMatchesObservable.notifyOperationFailed();
						manageRequestCounter(manageStartup);
					}
				});
	}

	/**
	 * Queues a write of the results to the local database on the handler's thread.
	 */
	private void updateDbResults(final Results results) {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DbAdapter db = DbAdapter.getInstance(MainActivity.this);
				db.updateResults(results);
			}
		});

	}

	private Results getResultsFromDb() {
		DbAdapter db = DbAdapter.getInstance(MainActivity.this);
		return db.selectAllResults();
	}

	private Matches getMatchesFromDb() {
		DbAdapter db = DbAdapter.getInstance(MainActivity.this);
		return db.selectAllMatches();
	}

	@Override
	public void loadResults(final boolean manageStartup, Observer observer) {
		Utils.log("i", "loadResults...");

		mRequestCounter++;
		mMatchesObservable = new NetworkObservable();
		if (observer != null)
			mMatchesObservable.addObserver(observer);

		NetworkService.getInstance().getResults(new NetworkServiceListener() {

			@Override
			public void getResultsPerformed(Matches matches) {
				Utils.log("d", "Matches object = " + matches);
				mMatches = matches;
				// Each successful download overwrites the database copy that getMatchesFromDb
				// reads after a failed request.
				DbAdapter.getInstance(MainActivity.this).updateMatches(matches);

				for (Match match : mMatches.getMatchList()) {
					Utils.log("HomeTeam = " + match.getHometeam());
					Utils.log("AwayTeam = " + match.getAwayteam());
				}

				mMatchesObservable.notifyOperationPerformed(matches);
				manageRequestCounter(manageStartup);
			}

			@Override
			public void getResultsFailed(int status) {
				Utils.log("e", "Matches error = " + status);
				// A failure with an HTTP status falls back to the matches stored in the database.
				// It counts as success only if that list is non-empty.
				mMatches = getMatchesFromDb();
				if (mMatches != null && mMatches.getMatchList() != null
						&& mMatches.getMatchList().size() > 0) {
					mMatchesObservable.notifyOperationPerformed(mMatches);
				} else {
					mMatchesObservable.notifyOperationFailed();
				}
				manageRequestCounter(manageStartup);
			}

			@Override
			public void getResultsFailed(Exception e) {
				Utils.log("e", "Matches error = " + e.getMessage());
				// A failure by exception does not read the database. It reuses the matches already
				// in memory, if any.
				if (mMatches != null && mMatches.getMatchList().size() > 0) {
					mMatchesObservable.notifyOperationPerformed(mMatches);
				} else {
					mMatchesObservable.notifyOperationFailed();
				}
				manageRequestCounter(manageStartup);
			}
		});
	}

	private Ranking getSavedRanking() {
		Ranking r = null;
		// Parses the saved ranking file from the app's private storage with Simple XML in
		// non-strict mode, which skips elements the Ranking class does not map. Any failure is
		// logged and gives null.
		Persister serializer = new Persister();
		try {

			FileInputStream in = openFileInput(ResBundle.RES_RANKING_FILE_NAME);
			try {
				r = serializer.read(Ranking.class, in, false);
			} finally {
				in.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	private boolean saveRanking(String html) {
		boolean ret = false;
		try {
			// Writes the raw response text in the platform default charset, replacing the previous
			// copy. The result is false if the file cannot be written.
			FileOutputStream fos = openFileOutput(ResBundle.RES_RANKING_FILE_NAME, Context.MODE_PRIVATE);
			fos.write(html.getBytes());
			fos.close();
			ret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public void loadRanking(final boolean manageStartup, Observer observer) {
		mRequestCounter++;
		mRankingObservable = new NetworkObservable();

		if (observer != null)
			mRankingObservable.addObserver(observer);

		NetworkService.getInstance().getRanking(new NetworkServiceListener() {

			@Override
			public void getRankingPerformed(Ranking ranking, String html) {
				Utils.log("d", "Ranking object = " + ranking);
				mRanking = ranking;

				// Records when the ranking was last downloaded successfully, then keeps the raw
				// text for offline use by getSavedRanking.
				Utils.saveRankingLastDate(MainActivity.this, System.currentTimeMillis());

				saveRanking(html);

				mRankingObservable.notifyOperationPerformed(ranking);

				manageRequestCounter(manageStartup);
			}

			@Override
			public void getRankingFailed(int status) {
				Utils.log("e", "Ranking error = " + status);
				// Falls back to the saved ranking; it counts as success only when it parses and
				// has at least one row.
				mRanking = getSavedRanking();
				if (mRanking != null && mRanking.rows.size() > 0) {
					mRankingObservable.notifyOperationPerformed(mRanking);
				} else {
					mRankingObservable.notifyOperationFailed();
				}
				manageRequestCounter(manageStartup);
			}

			@Override
			public void getRankingFailed(Exception e) {
				Utils.log("e", "Ranking error = " + e.getMessage());
				mRanking = getSavedRanking();
				if (mRanking != null && mRanking.rows.size() > 0) {
					mRankingObservable.notifyOperationPerformed(mRanking);
				} else {
					mRankingObservable.notifyOperationFailed();
				}
				manageRequestCounter(manageStartup);
				e.printStackTrace();
			}
		});
	}

	@Override
	public Ranking getRanking() {
		return mRanking;
	}

	@Override
	public Results getResults() {
		return mResults;
	}

	@Override
	public Matches getTmpResults() {
		return mTmpMatches;
	}

	private void manageRequestCounter(final boolean manageStartup) {
		// Called once per finished request. For example, with 3 pending requests the third reply
		// brings the counter to 0. That hides the progress dialog and, for startup loads, posts
		// notifyLoadFeedPerformed, which runs only if the activity is still up when the post runs.
		mRequestCounter--;
		Utils.log("i", "feeds remaining = " + mRequestCounter);
		if (mRequestCounter == 0) {
			hideProgress();

			if (manageStartup)
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (isActivityUp)
							notifyLoadFeedPerformed();
					}
				});
		}
	}

	/**
	 * Last step of startup: shows the interstitial if its request has ended, puts the settings
	 * drawer and banners in place, then replaces the splash with the pager.
	 */
	public void notifyLoadFeedPerformed() {

		if (mFullScreenRequestCompleted) {
			mFullScreenAd.show();
		}

		initSettingsLayout();
		initBanners();

		switchToOminoFragment();
	}

	private void showDisclaimer() {
		// Shown only when the config flag is on and the stored preference still asks for it.
		if (Config.SHOW_DISCLAIMER && Utils.readShowDisclaimer(this))
			showDisclaimerDialog();
	}

	@Override
	public void switchToFeedDetailFragment(Item feed) {

		UpgradableBaseFragment targetfragment = new FeedsDetailFragment(
				feed);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_view, targetfragment, FeedsDetailFragment.TAG);
		ft.addToBackStack(FeedsDetailFragment.TAG);
		ft.commit();

		mCurrentFragment = targetfragment;
	}

	@Override
	public void updateTeamFeeds(String teamFeedUrl, RSS teamFeeds) {
		mTeamFeedCache.put(teamFeedUrl, teamFeeds);
	}

	@Override
	public RSS getTeamFeeds(String teamFeedUrl) {
		return mTeamFeedCache.get(teamFeedUrl);
	}

	@Override
	protected void refreshCurrentPage() {
		// Refreshes whichever fragment was last recorded; it is set once onCreate reaches
		// switchToSplashFragment.
		mCurrentFragment.refresh();
	}

	@Override
	public void showDialog(String message) {
		// The listener is empty, so OK only closes the dialog.
		showAlertDialogAsync(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, getResources().getString(R.string.warning), message);
	}

	@Override
	public void showDialog(String message, DialogInterface.OnClickListener onOKClickListener) {
		showAlertDialogAsync(onOKClickListener, getResources().getString(
				R.string.warning), message);
	}

	@Override
	public MultiDirectionSlidingDrawer getSlider() {
		return mSlider;
	}

	@Override
	public void performBack() {
		// Goes straight to the default back handling, skipping the drawer check in onBackPressed.
		super.onBackPressed();
	}

	@Override
	public boolean isGCMRegistrationError() {
		return mGCMRegistrationError;
	}

	@Override
	public ImageButton getRefreshImageButton() {
		return mRefreshButton;
	}

	@Override
	public void setCurrentFragment(UpgradableBaseFragment fragment) {
		mCurrentFragment = fragment;
	}

	/**
	 * clear all the fragments eventually present in the application
	 */
	private void clearExecution() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

		for (String tag : MyFragments.TAGS) {
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment != null)
				ft.remove(fragment);
		}

		ft.commitAllowingStateLoss();
	}

	public void deleteRSAFiles()
	{
		// Empties the RSA folder on external storage. listFiles gives null when the folder is
		// missing, so nothing happens then. Only direct children are deleted; File.delete fails on
		// a non-empty subfolder.
		String sdcard = Environment.getExternalStorageDirectory() + "/RSA/";
		File fileList = new File(sdcard);
		if (fileList != null)
		{
			File [] filenames = fileList.listFiles();
			if (filenames != null)
			{
				for (File tmpf : filenames)
				{
					if (tmpf != null)
					{
						tmpf.delete();					
					}
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Opening from a push message sets the flag that onResume uses to refresh the pager. An
		// intent without that extra sets it to false.
		if (intent != null && intent.getExtras() != null)
			mRefreshPager = intent.getExtras().getBoolean(ResBundle.KEY_BUNDLE_FROM_MESSAGE_RECEIVED);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// refresh current fragment if from push notification
		if (mCurrentFragment != null && mCurrentFragment instanceof OminoPagerFragment && mRefreshPager)
			((OminoPagerFragment)mCurrentFragment).refreshAll();
		
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Utils.log("i",
				"##########################################################################");
		Utils.log("i", "device id = " + android_id);
		Utils.log("i", "token = " + Utils.readRegisteredToken(MainActivity.this));
		Utils.log("i",
				"##########################################################################");
	}
	
	@Override
	public Setting getSettings() {
		return mSettings;
	}

	@Override
	public String getSettingTeamsString() {
		return mSettingTeamsString;
	}
	
	@Override
	public Matches getMatches() {
		return mMatches;
	}

	public void setMatches(Matches mMatches) {
		this.mMatches = mMatches;
	}

	public void createNotification(Context context,
			String hometeam, String awayteam,
			String homegoal, String awaygoal,
			String details, String team) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Auto-cancel removes the notification when the user taps it.
		Notification notification = createNotificationWithIcon(team);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// The match details go to EventReceivedActivity as extras. The request code is the same
		// hash used as the notification id below, and FLAG_UPDATE_CURRENT replaces the extras of
		// an earlier intent for the same match.
		Intent notificationIntent = new Intent(context,
				EventReceivedActivity.class);
		notificationIntent.putExtra("hometeam", hometeam);
		notificationIntent.putExtra("awayteam", awayteam);
		notificationIntent.putExtra("homegoal", homegoal);
		notificationIntent.putExtra("awaygoal", awaygoal);
		notificationIntent.putExtra("goalDetails", details);
		notificationIntent.putExtra("teamGoal", team);
		// new PendingIntent, one per match like the notification id below
		PendingIntent intent = PendingIntent.getActivity(context,
				(hometeam + awayteam).hashCode(), notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// For example, Roma, Inter, 2, 1 gives "Roma - Inter   2 - 1".
		String body = hometeam + " - " + awayteam + "   " +homegoal + " - " + awaygoal;

		notification.defaults |= Notification.DEFAULT_SOUND; // Sound
		notification.defaults |= Notification.DEFAULT_VIBRATE; // Vibration

		// Nothing is posted when team is null or blank. The id is the hash of home plus away, for
		// example "RomaInter".hashCode(), so a later goal in the same match replaces the earlier
		// notification.
		if (team != null && !team.trim().equals("")) {
			String title = "Goal, " + team;
			int MY_NOTIFICATION_ID = (hometeam + awayteam).hashCode();

			notification.setLatestEventInfo(context, title, body, intent);
		
			notificationManager.notify(MY_NOTIFICATION_ID, notification);
		}
	}

	/**
	 * Starts with the generic ball icon. For each logo map key that the team name contains, it
	 * builds a new notification with that team's small logo and ticker; if several keys match, the
	 * last one visited wins. A null name keeps the generic icon.
	 */
	public Notification createNotificationWithIcon(String teamName) {
		Notification notification = new Notification(R.drawable.palla_calcio, "Evento partita", System.currentTimeMillis());
		
		for (String teamNameBig : Maps.TEAM_LOGO_SMALL_MAP.keySet()){
			
			if(teamName != null){
			try {
				
				if ((teamName.contains(teamNameBig))){
					 notification = new Notification(Maps.TEAM_LOGO_SMALL_MAP.get(teamNameBig).intValue(), "Ha segnato: " + teamNameBig, System.currentTimeMillis());
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			}
		
		}
		
		return notification;
	}
}
