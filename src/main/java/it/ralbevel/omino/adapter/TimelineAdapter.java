/*
 * Lists match events in the order the caller supplies them, each as a TypedPair carrying side,
 * event type, minute and author. The side chooses a left or right row layout and the event type
 * chooses the icon. The list is kept by reference from the constructor, so the count follows
 * whatever that list holds. Every row is disabled.
 */
package it.ralbevel.omino.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.utils.TypedPair;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private List<TypedPair<String, String>> mEvents = new ArrayList<TypedPair<String, String>>();

	private Handler mHandler = new Handler();

	public TimelineAdapter(Context context, List<TypedPair<String, String>> events) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// Replaces the empty initial list with the caller's list itself, not a copy.
		mEvents = events;
	}

	@Override
	public int getCount() {
		return mEvents.size();
	}

	@Override
	public TypedPair<String, String> getItem(int pos) {
		return mEvents.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {

		View layout = null;

		TypedPair<String, String> item = getItem(pos);

		// Home events go on the left, away events on the right
		switch (item.getMatchType()) {
		case HOME:
			layout = mInflater.inflate(R.layout.timeline_adapter_left_item, null);
			break;
		case AWAY:
			layout = mInflater.inflate(R.layout.timeline_adapter_right_item, null);
			break;
		// Every item's side must be HOME or AWAY; otherwise layout stays null and the next
		// findViewById call throws.
		default:
			break;
		}

		final ImageView event = (ImageView) layout.findViewById(R.id.timeline_adapter_item_event_image);

		switch (item.getEventType()) {
		case YELLOW:
			event.setImageResource(R.drawable.yellow_card);
			break;
		case RED:
			event.setImageResource(R.drawable.red_card);
			break;
		case GOAL:
			event.setImageResource(R.drawable.palla_calcio);
			break;
		// Other event types keep whatever image the row layout declares.
		default:
			break;
		}

		final TextView minute = (TextView) layout.findViewById(R.id.timeline_adapter_item_minute);
		minute.setText(item.getMinute());

		final TextView author = (TextView) layout.findViewById(R.id.timeline_adapter_item_author);
		// Every occurrence of the word "penalty" in the author text is swapped for the localized
		// string, so "X (penalty)" is shown with the translated word in its place.
		author.setText(item.getAuthor().replace("penalty", mContext.getResources().getString(R.string.penalty)));


		return layout;
	}

	@Override
	public boolean isEnabled(int position) {
		// Timeline rows only display events, so none can be selected.
		return false;
	}
}
