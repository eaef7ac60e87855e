package it.ralbevel.omino;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import it.ralbevel.omino.utils.Utils;

/**
 * Adds dialog handling on top of BannerActivity for the fragment-hosting activities, leaving
 * InterFragmentInterface and refreshCurrentPage to subclasses. isActivityUp is set in onResume and
 * cleared in onPause, and showAlertDialog does nothing while it is false, so alerts requested
 * while paused are dropped. The Async variants post to mHandler so that they can be called from
 * any thread and still build the dialog on the thread that owns the handler. Every alert goes
 * through mConnectionAlertDialog, so only one is shown at a time.
 */
public abstract class BaseFragmentActivity extends BannerActivity implements
		InterFragmentInterface {

	/**
	 * Created during field initialisation, so it binds to the looper of the thread constructing
	 * the activity, which Android does on the main thread; posted runnables run there.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * Despite the name, this single field holds whichever alert showAlertDialog last built, not
	 * only the connection warning.
	 */
	protected AlertDialog mConnectionAlertDialog;

	public static final String KEY_SHOW_DISCLAIMER = "KEY_SHOW_DISCLAIMER";
	
	protected boolean isActivityUp;
	
	/**
	 * A null listener makes the OK button finish the activity, through the default set in
	 * showAlertDialog.
	 */
	public void showConnectionAlertDialog() {
		showConnectionAlertDialog(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityUp = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityUp = false;
	}

	public void showConnectionAlertDialogAsync(
			final DialogInterface.OnClickListener toPerformListener) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				showConnectionAlertDialog(toPerformListener);
			}
		});
	}

	public void showConnectionAlertDialogAsync() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				showConnectionAlertDialog();
			}
		});
	}

	/**
	 * This dialog is neither gated by isActivityUp nor stored in mConnectionAlertDialog. The saved
	 * flag is the inverse of the checkbox, so ticking the box stores false and unticking it stores
	 * true.
	 */
	protected void showDisclaimerDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.disclaimer_layout, null);
		final CheckBox check = (CheckBox) layout
				.findViewById(R.id.disclaimer_checkbox);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setView(layout)
				.setTitle(R.string.warning)
				.setNegativeButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (dialog != null) {
									boolean show = !check.isChecked();
									Utils.saveShowDisclaimer(
											BaseFragmentActivity.this, show);
									dialog.dismiss();
								}
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Only the positive OK button is set, and the second listener is null, so no negative button
	 * appears.
	 */
	public void showAlertDialogAsync(final DialogInterface.OnClickListener toPerformListener,
			final String title, final String message) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				showAlertDialog(toPerformListener, null,
						getResources().getString(R.string.ok), null, title,
						message);
			}
		});
	}

	public void showConnectionAlertDialog(final DialogInterface.OnClickListener toPerformListener) {
		showAlertDialog(toPerformListener, null, getResources().getString(
				R.string.ok), null, getResources().getString(R.string.warning),
				getResources().getString(R.string.connection_alert));
	}

	/**
	 * The positive button always gets toPerformListener, and the negative button is added only
	 * when secondListener is non-null. For example, showConnectionAlertDialog(null) yields one OK
	 * button titled with the warning string that finishes the activity when pressed.
	 */
	private void showAlertDialog(DialogInterface.OnClickListener toPerformListener,
			DialogInterface.OnClickListener secondListener, String buttonText,
			String buttonTextSecondListener, String title, String message) {
		// Nothing is built when the activity is paused, so the request is lost rather than queued.
		if (isActivityUp) {
			if (toPerformListener == null) {
				toPerformListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				};
			}
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(title).setMessage(message)
					.setPositiveButton(buttonText, toPerformListener);
			if (secondListener != null) {
				alertDialogBuilder.setNegativeButton(
						buttonTextSecondListener, secondListener);
			}
			// The dialog is not cancelable. While one is showing, later calls are dropped; otherwise
			// a new one is built with this call's title, message and listeners.
			if (mConnectionAlertDialog == null || !mConnectionAlertDialog.isShowing()) {
				mConnectionAlertDialog = alertDialogBuilder.create();
				mConnectionAlertDialog.setCancelable(false);
			}
			if (!mConnectionAlertDialog.isShowing())
				try {
					mConnectionAlertDialog.show();
				} catch (Exception e) {
				}
		}
	}

	protected abstract void refreshCurrentPage();

}
