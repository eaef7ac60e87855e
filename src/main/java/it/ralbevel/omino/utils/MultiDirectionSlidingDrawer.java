/*
 * mExpanded holds the open state and drives onLayout. animateOpen and animateClose flip it, then
 * slide the content so the move is seen. Measuring gives the handle its own size and stretches the
 * content across the drawer minus the handle and topOffset. Listeners run when the slide ends, not
 * when the state flips. onFinishInflate must find both ids, since every later method uses mHandle
 * and mContent.
 */
package it.ralbevel.omino.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import it.ralbevel.omino.R;

/**
 * A drawer that slides its content in from one side of the screen. It holds two children, a handle
 * and a content view, named by the handle and content attributes; direction tells where the
 * content comes from: topToBottom slides it down from the top, bottomToTop up from the bottom,
 * leftToRight and rightToLeft from the left and from the right. When closed only the handle is
 * laid out, bottomOffset pixels from the drawer's start; when open the content fills the drawer
 * from topOffset pixels, with the handle after it. A tap on the handle opens or closes the drawer
 * when allowSingleTap or animateOnClick is set.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	/**
	 * Compared with the integer read from the direction attribute; without the attribute,
	 * DIRECTION_TOP_TO_BOTTOM applies.
	 */
	public static final int DIRECTION_RIGHT_TO_LEFT = 0;
	public static final int DIRECTION_BOTTOM_TO_TOP = 1;
	public static final int DIRECTION_LEFT_TO_RIGHT = 2;
	public static final int DIRECTION_TOP_TO_BOTTOM = 3;

	private static final int ANIMATION_DURATION = 300;

	public interface OnDrawerOpenListener {
		public void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		public void onDrawerClosed();
	}

	private final int mHandleId, mContentId;
	/**
	 * The four directions come down to two flags: mVertical picks the axis, and mFromStart says
	 * the content starts at the top or left edge. DIRECTION_RIGHT_TO_LEFT gives horizontal and not
	 * from start.
	 */
	private final boolean mVertical, mFromStart, mToggleOnTap;
	private final int mTopOffset, mBottomOffset;
	private View mHandle, mContent;
	private boolean mExpanded;
	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, DIRECTION_TOP_TO_BOTTOM);
		mVertical = direction == DIRECTION_TOP_TO_BOTTOM || direction == DIRECTION_BOTTOM_TO_TOP;
		mFromStart = direction == DIRECTION_TOP_TO_BOTTOM || direction == DIRECTION_LEFT_TO_RIGHT;
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		mTopOffset = a.getDimensionPixelSize(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		mBottomOffset = a.getDimensionPixelSize(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		// Both attributes default to true, so tapping is off only when both are set to false.
		mToggleOnTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true)
				|| a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
		// The drawer starts closed, with the content hidden until animateOpen shows it.
		mContent.setVisibility(GONE);
		if (mToggleOnTap)
			mHandle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mExpanded)
						animateClose();
					else
						animateOpen();
				}
			});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The handle is measured with the drawer's own specs, so it keeps its wrap or fixed size.
		measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
		if (mVertical) {
			// A drawer 800 high with a 60 px handle and topOffset 40 gives content 700 high. The
			// max stops a negative size when the handle and offset exceed the drawer.
			int contentHeight = Math.max(0, height - mHandle.getMeasuredHeight() - mTopOffset);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		} else {
			// The horizontal case measures the same way along the width, also using topOffset.
			int contentWidth = Math.max(0, width - mHandle.getMeasuredWidth() - mTopOffset);
			mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = mVertical ? b - t : r - l;
		int handleSize = mVertical ? mHandle.getMeasuredHeight() : mHandle.getMeasuredWidth();
		int contentSize = mVertical ? mContent.getMeasuredHeight() : mContent.getMeasuredWidth();
		// The content has the same place whether open or closed; only the handle moves. From the
		// bottom, with size 800, topOffset 40, content 700 and handle 60, the content starts at
		// 60. Open, the handle sits at 0; closed with bottomOffset 0, it sits at 740.
		int handleStart, contentStart = mFromStart ? mTopOffset : size - mTopOffset - contentSize;
		if (mExpanded)
			handleStart = mFromStart ? contentStart + contentSize : contentStart - handleSize;
		else
			handleStart = mFromStart ? mBottomOffset : size - mBottomOffset - handleSize;
		place(mHandle, handleStart);
		place(mContent, contentStart);
	}

	private void place(View child, int start) {
		// Children span from 0 on the cross axis at their measured size.
		if (mVertical)
			child.layout(0, start, child.getMeasuredWidth(), start + child.getMeasuredHeight());
		else
			child.layout(start, 0, start + child.getMeasuredWidth(), child.getMeasuredHeight());
	}

	public boolean isOpened() {
		return mExpanded;
	}

	public void animateOpen() {
		// A call in the state already reached does nothing.
		if (mExpanded)
			return;
		mExpanded = true;
		// Showing the content and asking for layout first puts it at its open place, so the
		// animation only moves it from the hidden offset to 0.
		mContent.setVisibility(VISIBLE);
		requestLayout();
		slide(true);
	}

	public void animateClose() {
		if (!mExpanded)
			return;
		mExpanded = false;
		// The content stays visible while it slides out and is hidden only when the slide ends.
		slide(false);
	}

	/**
	 * Slides the content in or out from its side; the listeners hear of it when the slide ends.
	 */
	private void slide(final boolean opening) {
		int distance = mVertical ? mContent.getMeasuredHeight() : mContent.getMeasuredWidth();
		// The hidden offset is one content length toward the side it comes from. Content 700 high
		// starts at -700 when it comes from the top and at +700 when it comes from the bottom.
		float hidden = mFromStart ? -distance : distance;
		TranslateAnimation animation = mVertical
				? new TranslateAnimation(0, 0, opening ? hidden : 0, opening ? 0 : hidden)
				: new TranslateAnimation(opening ? hidden : 0, opening ? 0 : hidden, 0, 0);
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				if (opening) {
					if (mOnDrawerOpenListener != null)
						mOnDrawerOpenListener.onDrawerOpened();
				} else {
					// Hiding the content and laying out again after the slide moves the handle to
					// its closed place.
					mContent.setVisibility(GONE);
					requestLayout();
					if (mOnDrawerCloseListener != null)
						mOnDrawerCloseListener.onDrawerClosed();
				}
			}
		});
		// A view animation only moves where the content is drawn; its real bounds are already the
		// final layout.
		mContent.startAnimation(animation);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOnDrawerOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		mOnDrawerCloseListener = listener;
	}
}
