/*
 * Draws a match timeline as three columns: home events on the left, a vertical minute scale in the
 * middle and away events on the right. A minute becomes a vertical offset by multiplying it by
 * mTimeRatio in dp. The scale labels and the events use this same mapping, so they line up. fill
 * reads the goal, yellow-card and red-card lists for each side from the Match, where each pair
 * holds a minute string first and a player name second, and createEvent turns each pair into a
 * positioned view. The two event columns mirror each other so the icons sit next to the central
 * scale.
 */
package it.ralbevel.omino.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.model.Match;
import it.ralbevel.omino.utils.TypedPair;
import it.ralbevel.omino.utils.Utils;

import java.util.List;

public class TimelineView extends LinearLayout {

	private FrameLayout mLeftContainer, mRightContainer;
	
	/**
	 * Dp of vertical offset per match minute; with the default 15, minute 90 lands 1350dp from the
	 * top.
	 */
	private final float DEFAULT_TIME_RATIO = 15;
	private float mTimeRatio = DEFAULT_TIME_RATIO;
	
	private final int DEFAULT_VERTICAL_SEPARATOR_RESID = 0;
	private int mVerticalSeparatorResId = DEFAULT_VERTICAL_SEPARATOR_RESID;
	
	private final int DEFAULT_VERTICAL_SEPARATOR_WIDTH = 40;
	private int mVerticalSeparatorWidth;
	
	private final int DEFAULT_VERTICAL_SEPARATOR_MARGIN = 15;
	
	private final int DEFAULT_SEPARATOR_COLOR = 0xfff4ff92;
	
	/**
	 * Column ids decide the alignment in createEvent and whether the minute or the icon comes
	 * first.
	 */
	private final int LEFT_COLUMN = 0;
	private final int RIGHT_COLUMN = 1;
	
	/**
	 * Event types pick the icon; any value other than goal or red card gets the yellow-card icon.
	 */
	protected final int EVENT_TYPE_YELLOW_CARD = 0;
	protected final int EVENT_TYPE_RED_CARD = 1;
	protected final int EVENT_TYPE_GOAL = 2;
	
	public TimelineView(Context context) {
		super(context);
		init(context, null);
	}

	public TimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TimelineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimelineView, 0, 0);
			
			try {
				// timeRatio falls back to 15 when the attribute is absent; without an attribute
				// set the field initializers stay.
				mTimeRatio = typedArray.getFloat(R.styleable.TimelineView_timeRatio, DEFAULT_TIME_RATIO);
				mVerticalSeparatorResId = typedArray.getResourceId(R.styleable.TimelineView_verticalSeparatorRes, DEFAULT_VERTICAL_SEPARATOR_RESID);
				mVerticalSeparatorWidth = typedArray.getDimensionPixelSize(R.styleable.TimelineView_verticalSeparatorWidth, DEFAULT_VERTICAL_SEPARATOR_WIDTH);
			} finally {
				typedArray.recycle();
			}
		}
		
		setOrientation(HORIZONTAL);
		
		createColumns();
	}
	
	private void createColumns() {
		// Width 0 and weight 1 give the two event columns equal halves of the width left over
		// after the fixed-width scale.
		LayoutParams columnParams = new LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1f);
		
		mLeftContainer = new FrameLayout(getContext());
		mRightContainer = new FrameLayout(getContext());
		
		mLeftContainer.setLayoutParams(columnParams);
		mRightContainer.setLayoutParams(columnParams);
		
		addView(mLeftContainer);
        addView(fillScale());
        addView(mRightContainer);
	}
	
	private FrameLayout fillScale() {
		// The strip is 40dp wide with a 15dp margin on each side, so the scale takes 70dp in all.
		LayoutParams separatorParams = new LayoutParams((int) Utils.dipToPixels(getContext(), DEFAULT_VERTICAL_SEPARATOR_WIDTH), LayoutParams.MATCH_PARENT);
		FrameLayout verticalSeparator = new FrameLayout(getContext());
		
		separatorParams.leftMargin = (int) Utils.dipToPixels(getContext(), DEFAULT_VERTICAL_SEPARATOR_MARGIN);
		separatorParams.rightMargin = (int) Utils.dipToPixels(getContext(), DEFAULT_VERTICAL_SEPARATOR_MARGIN);
		
		verticalSeparator.setLayoutParams(separatorParams);
		verticalSeparator.setBackgroundColor(DEFAULT_SEPARATOR_COLOR);
		
		// Nine labels, 10° to 90°, each placed at i*10*mTimeRatio dp, e.g. with ratio 15 the 10°
		// label sits at 150dp. No 0° label is drawn.
		for (int i = 1; i < 10; ++i) {
			final int scaleValue = (int)Utils.dipToPixels(getContext(), i*10*mTimeRatio);
			
			FrameLayout.LayoutParams textValueParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textValueParams.topMargin = scaleValue;
			TextView valueText = new TextView(getContext());
			valueText.setLayoutParams(textValueParams);
			valueText.setGravity(Gravity.CENTER_HORIZONTAL);
			valueText.setText(i*10 + "°");
			verticalSeparator.addView(valueText);
		}
		
		return verticalSeparator;
	}
	
	/**
	 * Home details fill the left column and away details the right. Each getter and the list it
	 * returns must be non-null.
	 */
	public void fill(final Match match) {
		List<TypedPair<String, String>> goalDetailsPairList = 
				match.getHomeGoalDetailsPairList().getEventDetailPairList();
		List<TypedPair<String, String>> yellowCardsDetailsPairList = 
				match.getHomeYellowCardsDetailsPairList().getEventDetailPairList();
		List<TypedPair<String, String>> redCardsDetailsPairList = 
				match.getHomeRedCardsDetailsPairList().getEventDetailPairList();
		fillFrameContainer(mLeftContainer, goalDetailsPairList, yellowCardsDetailsPairList, redCardsDetailsPairList, LEFT_COLUMN);
		
		goalDetailsPairList = match.getAwayGoalDetailsPairList().getEventDetailPairList();
		yellowCardsDetailsPairList = match.getAwayYellowCardsDetailsPairList().getEventDetailPairList();
		redCardsDetailsPairList = match.getAwayRedCardsDetailsPairList().getEventDetailPairList();
		fillFrameContainer(mRightContainer, goalDetailsPairList, yellowCardsDetailsPairList, redCardsDetailsPairList, RIGHT_COLUMN);
	}

	private void fillFrameContainer(FrameLayout container, List<TypedPair<String, String>> goalDetailsPairList,
			List<TypedPair<String, String>> yellowCardsDetailsPairList,
			List<TypedPair<String, String>> redCardsDetailsPairList, int column) {
		// All event types of a side share one FrameLayout and are placed only by top margin, so
		// events at close minutes overlap. Children added later, such as red cards, are drawn over
		// yellow cards and goals.
		for (Pair<String, String> goal : goalDetailsPairList) {
			LinearLayout eventView = createEvent(goal.first, EVENT_TYPE_GOAL, goal.second, column);
			container.addView(eventView);
		}
		
		for (Pair<String, String> yellowCard : yellowCardsDetailsPairList) {
			LinearLayout eventView = createEvent(yellowCard.first, EVENT_TYPE_YELLOW_CARD, yellowCard.second, column);
			container.addView(eventView);
		}
		
		for (Pair<String, String> redCard : redCardsDetailsPairList) {
			LinearLayout eventView = createEvent(redCard.first, EVENT_TYPE_RED_CARD, redCard.second, column);
			container.addView(eventView);
		}
	}

	private LinearLayout createEvent(final String minute, final int type, final String player, final int column) {
		FrameLayout.LayoutParams eventContainerParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout eventContainer = new LinearLayout(getContext());
		// Apostrophes are stripped before parsing, so "45'" becomes 45, which with ratio 15 gives
		// a 675dp margin. Any other non-digit, such as a plus sign, makes parseInt throw
		// NumberFormatException.
		eventContainerParams.topMargin = (int) Utils.dipToPixels(getContext(),
				Integer.parseInt(minute.replace("'", "")) * mTimeRatio);
		
		int gravity;
		// Left-column events align right and right-column events align left, which pulls both
		// toward the central scale.
		if (column == LEFT_COLUMN) {
			gravity = Gravity.RIGHT;
		} else {
			gravity = Gravity.LEFT;
		}
		eventContainer.setGravity(gravity);
		eventContainer.setOrientation(VERTICAL);
		eventContainer.setLayoutParams(eventContainerParams);
		
		LayoutParams textContainerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout eventTextContainer = new LinearLayout(getContext());
		eventTextContainer.setLayoutParams(textContainerParams);
		
		LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView minuteTextView = new TextView(getContext());
		minuteTextView.setLayoutParams(textParams);
		minuteTextView.setText(minute);
		
		// The icon is a fixed 16dp square.
		LayoutParams imageParams = new LayoutParams((int) Utils.dipToPixels(getContext(), 16), (int) Utils.dipToPixels(getContext(), 16));
		ImageView image = new ImageView(getContext());
		image.setLayoutParams(imageParams);
		if (type == EVENT_TYPE_GOAL) {
			image.setImageResource(R.drawable.palla_calcio);
		} else if (type == EVENT_TYPE_RED_CARD) {
			image.setImageResource(R.drawable.red_card);
		} else {
			image.setImageResource(R.drawable.yellow_card);
		}
		
		TextView playerTextView = new TextView(getContext());
		playerTextView.setLayoutParams(textParams);
		playerTextView.setText(player.trim());
		
		// The order is mirrored: the left column shows the minute then the icon, the right column
		// the icon then the minute, so the icon is nearest the scale.
		if (column == LEFT_COLUMN) {
			eventTextContainer.addView(minuteTextView);
			eventTextContainer.addView(image);
		} else {
			eventTextContainer.addView(image);
			eventTextContainer.addView(minuteTextView);
		}
		
		// The trimmed player name goes on a second line under the minute and the icon.
		eventContainer.addView(eventTextContainer);
		eventContainer.addView(playerTextView);
		
		return eventContainer;
	}
}
