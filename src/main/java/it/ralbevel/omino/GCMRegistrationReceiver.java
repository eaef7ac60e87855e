/*
 * Handles GCM registration results and keeps the server's copy of this device's token current. An
 * error extra, a token equal to the stored one, or a server update that succeeds or fails each
 * ends with one broadcast of KEY_ACTION_MANAGE_REGISTERED carrying either the registration id or
 * "error". A changed or never-stored token is sent to the server with the device's ANDROID_ID, and
 * it is written locally only when the server call succeeds.
 */
package it.ralbevel.omino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import it.ralbevel.omino.net.NetworkService;
import it.ralbevel.omino.net.NetworkServiceListener;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

public class GCMRegistrationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (BuildConfig.DEBUG)
			Utils.log("@@@@@@@@@@@@@@@@@@@@@  ON RECEIVE" + intent);
		String action = intent.getAction();

		// Only registration broadcasts are handled; other actions produce just the debug log line
		// above.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			final String error = intent
					.getStringExtra("error");
			// This sends the same broadcast that notifyRegistrationPerformed would send with
			// "error".
			if (error != null) {
				Intent wakeUpActivityIntent = new Intent();
				wakeUpActivityIntent.setAction(ResBundle.KEY_ACTION_MANAGE_REGISTERED);
				wakeUpActivityIntent.putExtra(ResBundle.KEY_INTENT_TOKEN, "error");
				context.sendBroadcast(wakeUpActivityIntent);
			} else {
				if (BuildConfig.DEBUG)
					Utils.log("i", "C2DMRegistrationReceiver token received");
				// send registrationId to the service!
				final String registrationId = intent.getStringExtra("registration_id");
				String registeredToken = Utils.readRegisteredToken(context);
				// The condition holds when nothing is stored yet or the stored token differs. For
				// example, a stored null triggers the server update.
				if ((registeredToken != null && !registeredToken.equals(registrationId))
						|| registeredToken == null) {
					if (BuildConfig.DEBUG)
						Utils.log("w", "@@@@@@@@@@@@@@@@@@@@@@ token CHANGED!");
					// The secure ANDROID_ID is sent with the new token so that the server can
					// identify the device.
					String android_id = Settings.Secure.getString(context
							.getContentResolver(), Settings.Secure.ANDROID_ID);
					// The token is saved and broadcast only after the server confirms it. On
					// failure nothing is stored, so the next registration intent tries the update
					// again, and "error" is broadcast.
					NetworkService.getInstance().updateToken(android_id, registrationId,
							new NetworkServiceListener() {
								
								@Override
								public void tokenUpdatePerformed(String status) {
									if (BuildConfig.DEBUG)
										Utils.log("d", "Updating token performed");
									// The token is stored before the broadcast is sent, so
									// receivers that read the saved token get the new value.
									Utils.saveToken(context, registrationId);
									notifyRegistrationPerformed(context, registrationId);
								}
								
								@Override
								public void tokenUpdateFailed(int respStatus) {
									if (BuildConfig.DEBUG)
										Utils.log("e", "Updating token failed");
									notifyRegistrationPerformed(context, "error");
								}
								
								@Override
								public void tokenUpdateFailed(Exception e) {
									if (BuildConfig.DEBUG)
										Utils.log("e", "Updating token failed");
									e.printStackTrace();								
									notifyRegistrationPerformed(context, "error");
								}
							});
				} else {
					if (BuildConfig.DEBUG)
						Utils.log("w", "@@@@@@@@@@@@@@@@@@@@@@ token UNCHANGED!");
					// When the token is unchanged, there is no server call and the stored id is
					// broadcast at once.
					notifyRegistrationPerformed(context, registrationId);
				}
			}
		}
	}
	
	/**
	 * Sends the broadcast that receivers registered for KEY_ACTION_MANAGE_REGISTERED listen to,
	 * with either the id or the "error" marker as the token extra.
	 */
	private void notifyRegistrationPerformed(Context context, String registrationId){
		Intent wakeUpActivityIntent = new Intent();
		wakeUpActivityIntent.setAction(ResBundle.KEY_ACTION_MANAGE_REGISTERED);
		wakeUpActivityIntent.putExtra(ResBundle.KEY_INTENT_TOKEN, registrationId);
		context.sendBroadcast(wakeUpActivityIntent);
	}

}
