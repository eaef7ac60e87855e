/*
 * Drives a sliding settings panel where the user turns push notifications on or off and picks the
 * teams to be notified about. Pressing OK sends the push flag first and, only once that succeeds,
 * the team list; every outcome then reloads settings from the host and redraws the panel. Network
 * and loader callbacks write mSettings, mOldSettings and mError, and post UI work through
 * mHandler. mOldSettings keeps the last loaded settings so the exit button can roll back unsaved
 * choices. Controls are disabled while the host reports a GCM registration error or has no
 * settings.
 */
package it.ralbevel.omino.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import it.ralbevel.omino.R;
import it.ralbevel.omino.model.Setting;
import it.ralbevel.omino.model.TeamsList;
import it.ralbevel.omino.net.NetworkService;
import it.ralbevel.omino.net.NetworkServiceListener;
import it.ralbevel.omino.utils.Utils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SettingsSlidingFragment extends UpgradableBaseFragment {

    private View mContentView;
    private AlertDialog mTeamsDialog;
    /**
     * Settings as last loaded; undoUnsavedOperations restores mSettings from it.
     */
    private Setting mOldSettings;
    private Setting mSettings;
	private CheckBox mCheckBox;
	public static final String TAG = "SettingsSlidingFragment";
	/**
	 * Team names picked in the dialog; the dialog listener edits this list in place, and sendCheck
	 * turns it into the request string.
	 */
	protected ArrayList <String> mSelectedTeams = new ArrayList<String> ();
	/**
	 * All team names, filled by getTeams; stays null until the first team load finishes.
	 */
	private String[] mTeams;
	private TextView mTeamsListText;
	/**
	 * Outcome of the latest network call, written in the callbacks and read later by the posted
	 * runnables that decide which toast to show.
	 */
	private boolean mError;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	/**
	 * Checks the box when the stored push flag is "false", so a checked box means push off; any
	 * other value leaves it unchecked, and with no settings it is also disabled.
	 */
	private void initCheckBox() {
        mCheckBox = (CheckBox) mContentView.findViewById(R.id.checkBox1);
		boolean error = false;
		boolean pushFlag = false;
		if (mSettings == null) {
			error = true;
		} else {
			if (mSettings.getFlagPush().getValue().equals("false")) {
				pushFlag = true;
			}
			if (mSettings.getFlagPush().getValue().equals("true")) {
				pushFlag = false;
			}
		}
		mCheckBox.setEnabled(!getInterFragmentInterface().isGCMRegistrationError()
				&& !error);
		mCheckBox.setChecked(pushFlag);
	}
	
	/**
	 * With no settings, the selection keeps whatever it held before.
	 */
	public void resetSelectedTeams () {
		if (mSettings != null) {
			mSelectedTeams = mSettings.getTeamsList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mContentView = inflater.inflate(R.layout.fragment_settings, null);
		mTeamsListText = (TextView) mContentView.findViewById(R.id.settings_team_list);
		mSettings = getInterFragmentInterface().getSettings();
		mOldSettings = mSettings;
		initSpinner();
        initCheckBox();
		initOkButton();
        Button exitButton = (Button) mContentView.findViewById(R.id.exit_button);
        exitButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {				
        		// Closing without OK drops checkbox and team changes by restoring the last loaded
        		// settings.
        		getInterFragmentInterface().getSlider().animateClose();
        		undoUnsavedOperations();
        	}
        });
		resetSelectedTeams();
		// Runs last because it reads mCheckBox and mSelectedTeams, both set by the calls above.
		updateTeamsListText();
		return mContentView;
	}
	
	private void initOkButton () {
		Button okButton = (Button) mContentView.findViewById(R.id.bottone_socetta);
        okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	 performOk();
		    }
        });		
		boolean error = false;
		if (getInterFragmentInterface().getSettings() == null) {
			error = true;
		}
        // Disabled under the same conditions as the checkbox and the choose-teams button.
        okButton.setEnabled(!getInterFragmentInterface().isGCMRegistrationError()
        		&& !error);
	}
	
	private void performOk() {
		// The checkbox is checked when push notifications are disabled
		boolean pushEnabled = !mCheckBox.isChecked();
		sendCheck (pushEnabled);
    }
	
	/**
	 * First save step: shows progress and sends the push flag with this device's ANDROID_ID and
	 * stored registration token. On success it posts sendTeams; progress is hidden only in
	 * reloadSettings, once settings have reloaded.
	 */
	private void sendCheck (boolean pushEnabled) {
		Utils.log("i", "sendCheck pushEnabled = " + pushEnabled);
			getInterFragmentInterface().showProgress();
			Context c = getActivity();
			String deviceId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
			String registrationId = Utils.readRegisteredToken (c);
			NetworkService.getInstance().setPushEnabled(pushEnabled, registrationId, deviceId, new NetworkServiceListener() {
				
				@Override
				public void setPushEnabledPerformed(boolean enabled) {
					Utils.log("i", "setPushEnabledPerformed, value = " + enabled);
					mError = false;
			        mHandler.post(new Runnable() {
			            public void run() {
			            	// Each name gets a leading space, e.g. a selection of X, Y gives " X
			            	// Y", which sendTeams trims to "X Y". An empty selection sends every
			            	// known team; if mTeams is unset too, the string stays empty.
			            	String teamsString = "";
							// Build the teams string
							if (mSelectedTeams != null && mSelectedTeams.size() > 0) {
								for (String st : mSelectedTeams) {
									teamsString = teamsString.concat(" " + st);
								}
							} else {
								// If no teams selected send all teams
								if (mTeams != null && mTeams.length > 0) {
									for (String st : mTeams) {
										teamsString = teamsString.concat(" " + st);
									}
								}
							}
							
							sendTeams(teamsString);
			            }
			        });
	                // Runs at once, while the team upload is only queued on mHandler.
	                getInterFragmentInterface().setSettingPushFlag(enabled);
				}
				
				@Override
				public void setPushEnabledFailed(Exception exc) {
					mError = true;
			        mHandler.post(new Runnable() {
			            public void run() {
							// Reloads first, which also hides progress and closes the slider, then
							// shows the error toast.
							reloadSettings();
							showToast(mError);
			            }
			        });		
					Utils.log("e", "setPushEnabledFailed: " + exc.getMessage());
				}

				@Override
				public void setPushEnabledFailed(int status) {
					mError = true;
			        mHandler.post(new Runnable() {
			            public void run() {
							reloadSettings();
							showToast(mError);
			            }
			        });
					Utils.log("e", "setPushEnabledFailed: " + status);
				}
			});
	}
	
	/**
	 * Second save step, reached only after the push flag was accepted. Success shows the saved
	 * toast and reloads; failure only reloads, with no toast.
	 */
	private void sendTeams (final String teamsString) {
		Utils.log("i", "sendTeams: teamsString = " + teamsString);
		Context c = getActivity();
		String deviceId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		String registrationId = Utils.readRegisteredToken (c);
		NetworkService.getInstance().setPushTeams(teamsString.trim(), deviceId, registrationId, new NetworkServiceListener() {

			@Override
			public void setPushTeamsPerformed(String teamsString) {
				Utils.log("d", "setPushTeamsPerformed: " + teamsString);
				mError = false;
		        mHandler.post(new Runnable() {
		            public void run() {
						showToast(mError);	
						reloadSettings();
		            }
		        });
			}
			
			@Override
			public void setPushTeamsFailed(Exception exc) {
				Utils.log("e", "setPushTeamsFailed: " + exc.getMessage());
				mError = true;
		        mHandler.post(new Runnable() {
		            public void run() {
		            	reloadSettings();
		            }
		        });					
			}
			
			@Override
			public void setPushTeamsFailed(int status) {
				Utils.log("e", "setPushTeamsFailed: status = " + status);
				mError = true;
		        mHandler.post(new Runnable() {
		            public void run() {
		            	reloadSettings();
		            }
		        });	
			}
		});	
	}
	
	/**
	 * Asks the host to load settings; when they arrive, they become both the current and the
	 * rollback state. The panel is then redrawn on mHandler, progress hidden and the slider
	 * closed, and every save outcome ends here.
	 */
	private void reloadSettings () {
		getInterFragmentInterface().loadSettings(false, new Observer() {

			@Override
			public void update(Observable observable, Object settings) {
				mSettings = (Setting) settings;
				mOldSettings = mSettings;
		        mHandler.post(new Runnable() {
		            public void run() {
		                refresh();
		                updateTeamsListText();
						getInterFragmentInterface().hideProgress();
						getInterFragmentInterface().getSlider().animateClose();
		            }
		        });					
			}
		});
	}
	
	private void showToast(boolean error) {
		if (error) {
			Toast.makeText(getActivity(), "Errore durante il salvataggio delle impostazioni, riprovare più tardi!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "Impostazioni salvate correttamente!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wires the button that opens the team picker; like the other controls, it is disabled without
	 * settings or after a GCM registration error.
	 */
	private void initSpinner () {
		Button chooseButton = (Button) mContentView.findViewById(R.id.fragment_settings_choose_button);
		chooseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TeamsList teams = getInterFragmentInterface().getTeams(); 
				// Teams are fetched when the host has none, or this fragment has not filled
				// mTeams yet, which showSelectTeamsDialog needs.
				if (mTeams == null || teams == null || teams.getTeams() == null || teams.getTeams().size() <= 0) {
					getTeams();
				} else {
					showSelectTeamsDialog();
				}
			}
		});
		boolean error = false;
		if (getInterFragmentInterface().getSettings() == null) {
			error = true;
		}
        chooseButton.setEnabled(!getInterFragmentInterface().isGCMRegistrationError()
        		&& !error);
	}
	
	@Override
	public void refresh() {
		mSettings = getInterFragmentInterface().getSettings();
		// The redrawn settings are also what the exit button rolls back to.
		mOldSettings = mSettings;
		resetSelectedTeams();
        initCheckBox();
		initOkButton();
		initSpinner();
		updateTeamsListText();
	}
	
	/**
	 * Needs mTeams loaded. Boxes start ticked for teams already in mSelectedTeams, and each tick
	 * or untick edits that list at once and redraws the summary, so changes exist before OK is
	 * pressed; the single button only dismisses.
	 */
	private void showSelectTeamsDialog () {
		boolean checkedTeams[] = new boolean [mTeams.length];
		for (int i = 0; i < mTeams.length; i++) {
			checkedTeams[i] = mSelectedTeams.contains(mTeams[i]);		
		}
		DialogInterface.OnMultiChoiceClickListener teamsDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					mSelectedTeams.add(mTeams[which]);
				} else {
					mSelectedTeams.remove(mTeams[which]);
				}
				updateTeamsListText();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getResources().getString(R.string.settings_button_choose_teams));
		builder.setMultiChoiceItems(mTeams, checkedTeams, teamsDialogListener)
		.setNegativeButton(getActivity().getResources().getString(R.string.ok), null);		
		mTeamsDialog = builder.create();
		mTeamsDialog.show();
	}
	
	/**
	 * With the box checked, shows the push-off text in red; otherwise shows the selected teams
	 * joined with commas in green, e.g. X, Y gives "X, Y". An empty selection, or one of exactly
	 * 20, shows the all-teams text instead. Without settings, or after a GCM registration error,
	 * the text is grey and reads unavailable.
	 */
	private void updateTeamsListText () {
		if (!getInterFragmentInterface().isGCMRegistrationError() && getInterFragmentInterface().getSettings() != null) {
			if (mCheckBox.isChecked ()) {
				mTeamsListText.setTextColor(getActivity().getResources().getColor(R.color.red_italy));
				updateTeamsListText(getActivity().getResources().getString(R.string.push_disabled));
			} else {
				mTeamsListText.setTextColor(getActivity().getResources().getColor(R.color.green_italy));
				if (mSelectedTeams != null && mSelectedTeams.size() > 0 && mSelectedTeams.size() != 20) {
					String teams = mSelectedTeams.get(0);
					for (int i = 1; i < mSelectedTeams.size(); i++) {
						teams = teams.concat(", " + mSelectedTeams.get(i));
					}
					mTeamsListText.setText(teams);
				} else {
					updateTeamsListText(getActivity().getResources().getString(R.string.all_teams));
				}
			}
		} else {
			mTeamsListText.setTextColor(getActivity().getResources().getColor(R.color.grey_text_disabled));
			mTeamsListText.setText(getActivity().getResources().getString(R.string.unavailable));
		}
	}
	
	/**
	 * Skips the update when the text view has not been found yet.
	 */
	private void updateTeamsListText (String text) {
		if (mTeamsListText != null) {
			mTeamsListText.setText(text);
		}
	}
	
	/**
	 * Shows progress, asks the host for teams, copies each team's value into mTeams and then opens
	 * the picker on mHandler; a null result shows the connection alert instead.
	 */
	public void getTeams () {
		getInterFragmentInterface().showProgress();
		getInterFragmentInterface().loadTeams(false, new Observer() { 
			public void update(Observable o, Object arg) {
				if (arg != null) {
					TeamsList teamsList = (TeamsList) arg;
					mTeams = new String [teamsList.getTeams().size()];
					for (int i = 0; i < teamsList.getTeams().size(); i++) {
						mTeams[i] = teamsList.getTeams().get(i).getValue();
					}
					mHandler.post(new Runnable() {
						public void run() {
							showSelectTeamsDialog();
						}
					}); 
				} else {
					mHandler.post(new Runnable() {
						public void run() {
							getInterFragmentInterface().showDialog(getActivity().getResources().getString(R.string.connection_alert));
						}
					}); 
				}
			}
		});
	}
	
	/**
	 * Puts back the settings from the last load and redraws the checkbox, OK button, selection and
	 * summary from them.
	 */
	public void undoUnsavedOperations () {
		mSettings = mOldSettings;
        initCheckBox();
		initOkButton();
		resetSelectedTeams();		
		updateTeamsListText();
	}
}
