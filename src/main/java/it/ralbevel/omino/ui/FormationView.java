/*
 * Draws a team formation as four stacked rows on a field background: goalkeeper, defense, midfield
 * and forwards from top to bottom. Every constructor runs init and then createLineups, so the four
 * row containers exist before fill is called. fill splits each semicolon-separated lineup string
 * of the given data and adds one item per entry to the matching row. Each item is a coloured
 * circle marker that depends on the role, with the player name below it. Calling fill again adds
 * to the rows rather than replacing them.
 */
package it.ralbevel.omino.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.fragment.MatchFormationPageFragment;
import it.ralbevel.omino.utils.Utils;

public class FormationView extends LinearLayout {

	private LinearLayout mGoalKeeperContainer, mDefenseContainer,
						 mMidfieldContainer, mForwardContainer;
	
	private final int DEFAULT_IMAGE_SIZE = 15;
	private int mItemImageResId = 0;
	
	public FormationView(Context context) {
		super(context);
		init(context, null);
	}

	public FormationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FormationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FormationView, 0, 0);
			
			try {
				mItemImageResId = typedArray.getResourceId(R.styleable.FormationView_itemResId, 0);
			} finally {
				typedArray.recycle();
			}
		}
		
		setBackgroundResource(R.drawable.soccer_field_transparant);
		setOrientation(LinearLayout.VERTICAL);
		
		createLineups();
	}
	
	private void createLineups() {
		// One params object with height 0 and weight 1 is shared by the four rows, so each row
		// takes a quarter of the height.
		LayoutParams lineupsParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1f);
		
		mGoalKeeperContainer = new LinearLayout(getContext());
		mDefenseContainer = new LinearLayout(getContext());
		mMidfieldContainer = new LinearLayout(getContext());
		mForwardContainer = new LinearLayout(getContext());
		
		mGoalKeeperContainer.setLayoutParams(lineupsParams);
		mDefenseContainer.setLayoutParams(lineupsParams);
		mMidfieldContainer.setLayoutParams(lineupsParams);
		mForwardContainer.setLayoutParams(lineupsParams);
		
		addView(mGoalKeeperContainer);
        addView(mDefenseContainer);
        addView(mMidfieldContainer);
        addView(mForwardContainer);
        
        // 10dp of top padding, converted to pixels, pushes the goalkeeper row down from the top
        // edge of the view.
        setPadding(0, (int)Utils.dipToPixels(getContext(), 10), 0, 0);
	}
	
	public void fill(final MatchFormationPageFragment.Data data) {
		// The goalkeeper field is a single name and is not split.
		mGoalKeeperContainer.addView(createItem(data.lineupGoalkeeper.trim(), R.drawable.circle_yellow));
		
		// For example "A Rossi; B Bianchi" gives two items with trimmed names. An empty string
		// still gives one item with no name, and split drops trailing empty entries.
		final String[] defense = data.lineupDefense.split(";");
    	for (int i = 0; i < defense.length; i++) {
    		mDefenseContainer.addView(createItem(defense[i].trim(), R.drawable.circle_blue));
    	}
    	
    	final String[] midfield = data.lineupMidfield.split(";");
    	for (int i = 0; i < midfield.length; i++) {
    		mMidfieldContainer.addView(createItem(midfield[i].trim(), R.drawable.circle_green));
    	}
		
    	final String[] forward = data.lineupForward.split(";");
    	for (int i = 0; i < forward.length; i++) {
    		mForwardContainer.addView(createItem(forward[i].trim(), R.drawable.circle_red));
    	}
	}

	private LinearLayout createItem(final String name, final int itemImageResId) {
		// Each space becomes a line break so every word sits on its own line, e.g. "Mario Rossi"
		// shows Mario above Rossi.
		final String itemName = name.replace(" ", "\n");
		// Width 0 with weight 1 shares the row evenly among its items, e.g. four defenders each
		// get a quarter of the width.
		LayoutParams itemContainerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		LinearLayout itemContainer = new LinearLayout(getContext());
		itemContainer.setLayoutParams(itemContainerParams);
		itemContainer.setOrientation(VERTICAL);
		itemContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LayoutParams imageParams = new LayoutParams((int)Utils.dipToPixels(getContext(), DEFAULT_IMAGE_SIZE), (int)Utils.dipToPixels(getContext(), DEFAULT_IMAGE_SIZE));
		ImageView image = new ImageView(getContext());
		image.setLayoutParams(imageParams);
		image.setImageResource(itemImageResId);
		
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(getContext());
		text.setLayoutParams(textParams);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setText(itemName);
		text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		text.setTextColor(getResources().getColor(android.R.color.white));
		
		itemContainer.addView(image);
		itemContainer.addView(text);
		
		return itemContainer;
	}
}
