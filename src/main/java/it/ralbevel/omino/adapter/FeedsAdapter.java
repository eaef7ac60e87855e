package it.ralbevel.omino.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.image.ImageDownloadService;
import it.ralbevel.omino.image.ImageDownloadServiceListener;
import it.ralbevel.omino.model.Item;
import it.ralbevel.omino.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter that manage the Feed Item List
 * 
 */
public class FeedsAdapter extends BaseAdapter implements ListAdapter {
	// Context
	private Context mContext;
	// Inflater
	private LayoutInflater mInflater;
	// Data
	private ArrayList<Item> mFeeds;
	// Cache where the Images are stored
	protected HashMap<String, Bitmap> mImageCache = new HashMap<String, Bitmap>();
	// Handler to access the UI thread asynchronously
	protected Handler mHandler = new Handler();

	/**
	 * Constructor
	 * 
	 * @param feeds
	 *            ArrayList of Feed containing the data
	 * @param context
	 */
	public FeedsAdapter(ArrayList<Item> feeds, Context context) {
		// The Handler field was created on the constructing thread, so build this adapter on the
		// UI thread if download callbacks are to touch views.
		mContext = context;
		this.mFeeds = feeds;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Set the data
	 * 
	 * @param feeds
	 *            ArrayList of Item
	 */
	public void setData(ArrayList<Item> feeds) {
		// A null list makes the next getCount() call throw.
		this.mFeeds = feeds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFeeds.size();
	}

	@Override
	public Item getItem(int pos) {
		return mFeeds.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are plain positions, so they are not stable when setData() replaces the list.
		return pos;
	}

	private boolean isItemValid(Item item) {
		return item != null && item.getEnclosure() != null
				&& item.getEnclosure().getUrl() != null
				&& item.getEnclosure().getUrl().length() > 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup adapterView) {
		View view = convertView;
		if (view == null) {
			// Rows are reused, so every field below is reset on each call.
			view = mInflater.inflate(R.layout.feeds_item, null);
		}
		final Item item = getItem(position);
		final ImageView image = (ImageView) view
				.findViewById(R.id.feed_item_picture);
		// I set a Tag... it will be used as a precautionary. See below
		image.setTag("" + position);
		TextView date = (TextView) view.findViewById(R.id.feed_item_date);
		TextView title = (TextView) view.findViewById(R.id.feed_item_title);
		date.setText(item.getPubDate());
		title.setText(item.title);
		// Check if the image is already loaded
		if (mImageCache != null
				&& isItemValid(item)
				&& mImageCache.containsKey(item.getEnclosure().getUrl())
				&& mImageCache.get(item.getEnclosure().getUrl()) != null
				&& !mImageCache.get(item.getEnclosure().getUrl()).isRecycled()) {
			// Recycled bitmaps are skipped and downloaded again, because recycle() can leave
			// recycled entries until it clears the map.
			image.setImageBitmap(mImageCache.get(item.getEnclosure().getUrl()));
		} else {
			// Placeholder first, so a reused row never shows the previous row's picture.
			image.setImageResource(R.drawable.clipping_picture);
			// I need to download the Image (only if the item has one)
			if (isItemValid(item)) {
				downloadImage(item.getEnclosure().getUrl(), position, image);
			}
		}
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public int getViewTypeCount() {
		// We have only one type of View
		return 1;
	}

	/**
	 * Recycles every cached bitmap and empties the cache, so the next getView() downloads again.
	 */
	public void recycle() {
		for (Bitmap bitmap : mImageCache.values()) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		mImageCache.clear();
	}

	public void reset() {
		recycle();
	}

	/**
	 * Results arrive on another thread and are handed to the UI thread through mHandler.
	 */
	private void downloadImage(final String url, final int position,
			final ImageView image) {
		ImageDownloadService.getInstance().downloadImage(mContext, url,
				new ImageDownloadServiceListener() {
					@Override
					public void downloadImagePerformed(final String url,
							final String filename) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// If the tag is the same of the position... the
								// ImageView
								// is the expected one
								if (image.getTag().equals("" + position)) {
									// The Image is stored in the cache so,
									// if the Adapter try to Scroll Up the List
									// and
									// need to display the Image again,
									// it will be taken from there and the
									// download will not performed again.
									BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
									bitmapFactoryOptions.inSampleSize = 1;
									// mContext must be an Activity here, or this cast throws when
									// the download completes.
									if (Utils.getDisplayDensity((Activity) mContext) == 160.0F) {
										// Downsample the image on 160 density
										// displays
										bitmapFactoryOptions.inSampleSize = 2;
									} else {
										bitmapFactoryOptions.inSampleSize = 1;
									}
									Bitmap bitmap = BitmapFactory.decodeFile(
											filename, bitmapFactoryOptions);
									// Keyed by URL, so rows sharing an enclosure URL reuse one
									// bitmap.
									mImageCache.put(url, bitmap);
									image.setImageBitmap(bitmap);
									Animation myFadeInAnimation = AnimationUtils
											.loadAnimation(
													mContext,
													R.anim.fade_in);
									// Set the Animation listener
									myFadeInAnimation
											.setAnimationListener(new Animation.AnimationListener() {
												public void onAnimationStart(
														Animation animation) {
													// Fade the image to Visible
													image.setVisibility(View.VISIBLE);
												}

												public void onAnimationRepeat(
														Animation animation) {
												}

												public void onAnimationEnd(
														Animation animation) {
												}
											});
									image.startAnimation(myFadeInAnimation);
								}
							}
						});
					}

					// On failure the placeholder stays in the row.
					@Override
					public void downloadImageFailed(String url, int statusCode) {
					}

					@Override
					public void downloadImageFailed(String url,
							Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}
}
