package it.ralbevel.omino.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.adapter.FeedsAdapter;
import it.ralbevel.omino.model.Item;
import it.ralbevel.omino.model.RSS;
import it.ralbevel.omino.net.NetworkService;
import it.ralbevel.omino.net.NetworkServiceListener;
import it.ralbevel.omino.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
* Fragment that shows the feeds of a team
*
*/
public class FeedsFragment extends UpgradableBaseFragment 
{
    public static final String TAG = "FeedsFragment";

    private FeedsAdapter mAdapter;
    
    private String mUrl;

    private View mContentView;

    /**
     * Starts empty. When it already holds items, onCreateView reuses them, so coming back to this
     * fragment shows the last feed without a new request.
     */
    private RSS mFeeds = new RSS();

    /**
     * Used when the system recreates the fragment: the URL comes back from the arguments.
     */
    public FeedsFragment()
    {
    }

    /**
     * Create a new instance of FeedsFragment
     * 
     */
    public FeedsFragment(String url)
    {
        Bundle args = new Bundle();
        args.putString(TAG, url);
        setArguments(args);
    }
    
    /**
     * convert the item pubDate from the UK locale to the Italian one
     * 
     * @param items	the items to modify
     * @return the modified items array
     */
    private ArrayList<Item> convertItemDates(ArrayList<Item> items) 
    {
    	// Items are modified in place. The returned list is a new list holding the same items,
    	// with dates changed from "EEE, dd MMM yyyy hh:mm:ss z" in the UK locale to "EEE, dd MMM
    	// yyyy" in Italian, dropping the time.
    	ArrayList<Item> ret = new ArrayList<Item>();
    	
		for (Item item : items)
		{
			// Create the Italian date from the UK one
			String dateString = Utils.convertLocale(item.getPubDate(),
                                                    Locale.UK, Locale.ITALIAN,
                                                    "EEE, dd MMM yyyy hh:mm:ss z",
                                                    "EEE, dd MMM yyyy");
			item.setPubDate(dateString);
		}
		ret.addAll(items);
		return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Getting the view associated with this fragment
        mContentView = inflater.inflate(R.layout.feeds_fragment, container, false);
        mUrl = getArguments().getString(TAG);
        
        ArrayList<Item> feeds;

        // Retrieving the container layout
        ListView feedList = (ListView) mContentView.findViewById(R.id.feeds_fragment_list);

        // Init the adapter
        mAdapter = new FeedsAdapter(mFeeds.channel.items, getActivity());
        feedList.setAdapter(mAdapter);
        feedList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
            {
                getInterFragmentInterface().switchToFeedDetailFragment(mAdapter.getItem(pos));
            }
        });
        
        // Check last used configuration
        if (mFeeds != null && mFeeds.channel.items.size() > 0)
        {
        	// If any conversion throws, the unconverted list is used. Items converted before the
        	// throw keep their new date.
        	try 
        	{
        		feeds = convertItemDates(mFeeds.channel.items);
        	} 
        	catch (Exception e) 
        	{
        		feeds = mFeeds.channel.items;
			}
        	
        	mAdapter.setData(feeds);
        	mAdapter.notifyDataSetChanged();
        }
        else 
        {
            getTeamFeed(mUrl);
        }

        return mContentView;
    }

    /**
     * Load feeds list
     * 
     * @param url
     */
    private void getTeamFeed(String url)
    {
    	// The progress shown here is hidden on every callback path.
    	getInterFragmentInterface().showProgress();
    	NetworkService.getInstance().getTeamFeed(url, new NetworkServiceListener()
    	{

			@Override
			public void getTeamFeedPerformed(String url, RSS feeds)
			{
				getInterFragmentInterface().updateTeamFeeds(url, feeds);
				
                mFeeds = feeds;
                
                ArrayList<Item> itemList;

                try
                {
                    itemList = convertItemDates(mFeeds.channel.items);
                }
                catch (Exception e)
                {
                    itemList = mFeeds.channel.items;
                }
                // Stores the converted list back into mFeeds, so a later onCreateView finds items
                // and skips the network call.
                mFeeds.getChannel().setItems(itemList);

                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Adapter updates go through mHandler.
                        mAdapter.setData(mFeeds.getChannel().getItems());
                        mAdapter.notifyDataSetChanged();
                    }
                });
                getInterFragmentInterface().hideProgress();
            }

			@Override
			public void getTeamFeedFailed(int statusCode) 
			{
		    	mHandler.post(new Runnable() 
		    	{
					@Override
					public void run() 
					{
		    			getInterFragmentInterface().hideProgress();
		    			// The user has left this screen: the fragment is detached and shows no dialog.
		    			if (getActivity() == null) return;
		    			getInterFragmentInterface().showDialog(getActivity().getResources()
		    	                .getString(R.string.no_feed_available), 
		    	                new DialogInterface.OnClickListener()
		    	                {
		    	                    @Override
		    	                    public void onClick(DialogInterface dialog, int which)
		    	                    {
		    	                    	// Dismissing the dialog leaves this screen, since there is
		    	                    	// no feed to show.
		    	                    	getInterFragmentInterface().performBack();
		    	                    }
		    	                });
					}
		    	});
			}

			@Override
			public void getTeamFeedFailed(Exception e) 
			{
				mHandler.post(new Runnable() 
		    	{
					@Override
					public void run() 
					{
		    			getInterFragmentInterface().hideProgress();
		    			// The user has left this screen: the fragment is detached and shows no dialog.
		    			if (getActivity() == null) return;
		    			getInterFragmentInterface().showDialog(getActivity().getResources()
		    	                .getString(R.string.no_feed_available), 
		    	                new DialogInterface.OnClickListener()
		    	                {
		    	                    @Override
		    	                    public void onClick(DialogInterface dialog, int which)
		    	                    {
		    	                    	getInterFragmentInterface().performBack();
		    	                    }
		    	                });
					}
		    	});
			}
		});
    }
    
	@Override
	public void refresh() {
		
	}
	
	@Override
	public void onDetach() 
	{
		super.onDetach();
		// The refresh button stays disabled for as long as this fragment is attached, and
		// refresh() does nothing here.
		getInterFragmentInterface().getRefreshImageButton().setEnabled(true);
		// A restored fragment that never showed its list has no adapter.
		if (mAdapter != null)
			mAdapter.reset();
	}
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// A fragment that the system restores is attached before the host has built its views.
		if (getInterFragmentInterface().getRefreshImageButton() != null)
			getInterFragmentInterface().getRefreshImageButton().setEnabled(false);
	}
}
