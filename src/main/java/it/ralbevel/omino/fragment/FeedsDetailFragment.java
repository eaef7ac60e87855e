package it.ralbevel.omino.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.image.ImageDownloadService;
import it.ralbevel.omino.image.ImageDownloadServiceListener;
import it.ralbevel.omino.model.Item;
import it.ralbevel.omino.utils.ScalableImageView;
import it.ralbevel.omino.utils.Utils;

/**
 * Shows one feed item: its title, date, text and an image whose URL is taken from the item's HTML
 * description.
 */
public class FeedsDetailFragment extends UpgradableBaseFragment
{
    public static final String  TAG = "FeedsDetailFragment";

    private View                mContentView;
    private Bitmap              mArticleImage;
    private Item                mFeed;

    /**
     * Used when the system recreates the fragment: the item comes back from the arguments.
     */
    public FeedsDetailFragment()
    {
    }

    /**
     * Create a new instance of FeedsDetailsFragment
     * 
     */
    public FeedsDetailFragment(Item itemFeed)
    {
        Bundle args = new Bundle();
        args.putSerializable(TAG, itemFeed);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Getting the view associated with this fragment
        mContentView = inflater.inflate(R.layout.feeds_detail_fragment, container, false);
        mFeed = (Item) getArguments().getSerializable(TAG);

        // Retrieving the container layout
        TextView title = (TextView) mContentView.findViewById(R.id.feeds_detail_title);
        TextView date = (TextView) mContentView.findViewById(R.id.feeds_detail_date);
        TextView text = (TextView) mContentView.findViewById(R.id.feeds_detail_text);
        ScalableImageView image = (ScalableImageView) mContentView.findViewById(R.id.feeds_detail_image);
        
        // Extract image and set it
        String imageUrl = extractImageFromHtml(mFeed.description);
        downloadImage(imageUrl, image);

        // Setting the values
        title.setText(mFeed.title);
        date.setText(mFeed.pubDate);
        text.setText(extractTextFromHtml(mFeed.description));

        return mContentView;
    }
    
    /**
     * Extract the image URL from the feed description HTML
     * 
     * @param html
     * @return
     */
    private String extractImageFromHtml(String html) 
    {
    	// Get image tag
    	int start = html.indexOf("<img");
    	// The +4 keeps ".jpg" in the tag. A description without either marker has no picture: the
    	// URL is null, and its download fails.
    	int end = html.indexOf(".jpg") + 4;
    	if (start < 0 || end < 4) return null;
        String imgTag = html.substring(start, end);
        Utils.log("Feed image tag = " + imgTag);
        // Get URL
        start = imgTag.indexOf("href=\"") + 6;
        String imgUrl = imgTag.substring(start);
        Utils.log("Feed image URL = " + imgUrl);
    	return imgUrl;
    }
    
    /**
     * Clean the feeds description removing images and html tags
     * 
     * @param html
     * @return the clean feeds description
     */
    private String extractTextFromHtml(String html) 
    {
    	// Get the text in the <p> ... </p>
    	int start = html.indexOf("<p>");
    	// Only the first paragraph is used. The +4 keeps the closing "</p>", which is stripped
    	// further down.
    	int end = html.indexOf("</p>") + 4;
        String s = html.substring(start, end);
        
        // Remove images
        start = s.indexOf("<a");
        // Removes the first anchor together with its inner content. A paragraph without "<a" and
        // a later "</a>" is kept whole.
        end = s.indexOf("</a>") + 4;
        if (start >= 0 && end > start) {
    	String replacement = s.substring(start, end);
    	s =  s.replace(replacement, "");
        }
    	
    	// Remove <p> and </p>
    	s = s.replace("<p>", "");
    	s = s.replace("</p>", "");
    	return s;
    }
    
    /**
     * Download the feeds image
     * 
     * @param url the image URL
     * @param image the ImageView to set when downloaded
     */
    private void downloadImage(String url, final ImageView image) 
    {
        // Populate the image
    	ImageDownloadService.getInstance().downloadImage(getActivity(), url, new ImageDownloadServiceListener()
        {

			@Override
			public void downloadImagePerformed(String url, String filename) 
			{
			    // The file is decoded inside the download callback, and only the view update is
			    // posted through mHandler.
			    mArticleImage = BitmapFactory.decodeFile(filename);
			    
		    	mHandler.post(new Runnable() 
		    	{
					@Override
					public void run() 
					{
		    			// Set the image inside its ImageView
		    	        if(getActivity() != null) 
		    	        {
		    	            Animation myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		    	            image.setImageBitmap(mArticleImage);
		    	            
		    	            // Set the animation to the ImageView
		    	            myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() 
		    	            {
								
								@Override
								public void onAnimationStart(Animation animation) {
									// The image becomes visible only when the fade starts.
									image.setVisibility(View.VISIBLE);									
								}
								
								@Override
								public void onAnimationRepeat(Animation animation) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									
								}
							});
		    	            
		    	            // Run the animation
		    	            image.startAnimation(myFadeInAnimation);
		    	        }
		    	        
					}
				});
			}
			
			@Override
			public void downloadImageFailed(String url, int statusCode) 
			{
				
			}

			@Override
			public void downloadImageFailed(String url, Throwable error) 
			{
				
			}
		});
    }

	@Override
	public void refresh() 
	{
	}
	
	@Override
	public void onDetach() 
	{
		super.onDetach();
		// Recycling frees the bitmap's memory on detach. The isRecycled check avoids recycling it
		// twice.
		if (mArticleImage != null && !mArticleImage.isRecycled())
		{
			mArticleImage.recycle();
		}
	}

    
}
