/*
 * Turns incoming GCM receive broadcasts for match events into system notifications. onReceive
 * copies the six match extras into createNotification. That method builds an intent carrying the
 * same extras to EventReceivedActivity and posts a notification whose id is the hash of the two
 * team names concatenated. A later event for the same match therefore replaces the earlier
 * notification instead of adding one. The small icon is picked by createNotificationWithIcon from
 * the team name.
 */
package it.ralbevel.omino;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ralbevel.omino.utils.Maps;

import java.util.Set;

public class GCMMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// Broadcasts with any other action are ignored.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			String hometeam = intent.getStringExtra("hometeam");
			String awayteam = intent.getStringExtra("awayteam");
			String homegoal = intent.getStringExtra("homegoal");
			String awaygoal = intent.getStringExtra("awaygoal");
			String team = intent.getStringExtra("teamGoal");
			String details = intent.getStringExtra("goalDetails");
			createNotification(context, hometeam, awayteam, homegoal, awaygoal,
					details, team);
		}
	}

	public void createNotification(Context context, String hometeam,
			String awayteam, String homegoal, String awaygoal, String details,
			String team) {
		String presentableDetails = "";
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = createNotificationWithIcon(team);
		// The notification is removed from the bar once the user taps it.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, EventReceivedActivity.class);
		intent.putExtra("hometeam", hometeam);
		intent.putExtra("awayteam", awayteam);
		intent.putExtra("homegoal", homegoal);
		intent.putExtra("awaygoal", awaygoal);
		intent.putExtra("goalDetails", details);
		intent.putExtra("teamGoal", team);
		// The request code is the match's notification id, so each match keeps its own
		// PendingIntent. FLAG_UPDATE_CURRENT gives it the latest event's extras.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context, (hometeam + awayteam).hashCode(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// For example, "A", "B", "1", "0" gives "A - B   1 - 0".
		presentableDetails = hometeam + " - " + awayteam + "   " + homegoal
				+ " - " + awaygoal;
		n.defaults |= Notification.DEFAULT_SOUND;
		n.defaults |= Notification.DEFAULT_VIBRATE;
		String title = "";
		// Nothing is posted when team is null or blank. With a 0-0 score, the title comes from the
		// match-beginning template with {team1} and {team2} replaced by the home and away names.
		// Any other score uses the goal title with the team appended.
		if(team == null || team.trim().equals("")) return;
		//CASO INIZIO PARTITA
		if(homegoal.equals("0") && awaygoal.equals("0")){
			title = context.getResources().getString(R.string.match_beginning_notification_title).replace("{team1}", hometeam);
			title = title.replace("{team2}", awayteam);			
		} else title = "Goal, " + team;
		// one notification per match
		int id = (hometeam + awayteam).hashCode();
		n.setLatestEventInfo(context, title, presentableDetails, pendingNotificationIntent);
		notificationManager.notify(id, n);
	}

	public Notification createUpdateNotification(){
		Notification updateNotification = new Notification(R.drawable.palla_calcio,
				"Aggiornamento necessario!", System.currentTimeMillis());
		return updateNotification;
	}
	
	/**
	 * Scans every key of the small-logo map and, for each key contained in team, replaces the
	 * notification with that logo and ticker. If two keys both occur in team, the one reached
	 * later in the map's iteration wins. If none match, the default ball icon and generic ticker
	 * remain.
	 */
	public Notification createNotificationWithIcon(String team) {
		Notification newEventNotification = new Notification(
				R.drawable.palla_calcio, "Evento partita",
				System.currentTimeMillis());
		Set<String> teamKeys = Maps.TEAM_LOGO_SMALL_MAP.keySet();
		for (String key : teamKeys) {
			try {
				if (team != null && team.contains(key)) {
					newEventNotification = new Notification(
							Maps.TEAM_LOGO_SMALL_MAP.get(key), "Ha segnato: "
									+ key, System.currentTimeMillis());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newEventNotification;
	}
}
