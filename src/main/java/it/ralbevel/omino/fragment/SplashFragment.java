/*
 * Splash screen: inflates the loading layout, sets the loading label's font from a bundled asset
 * and asks the host to register each time the fragment starts; refresh does nothing here.
 */
package it.ralbevel.omino.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.ralbevel.omino.R;
import it.ralbevel.omino.utils.Utils;

public class SplashFragment extends UpgradableBaseFragment {

    private View mContentView;
	public static final String TAG = "SplashFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_splash, container, false);
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/StripeFun.ttf");
        TextView myTextView = (TextView) mContentView.findViewById(R.id.splash_loading_label);
        myTextView.setTypeface(myTypeface);
		return mContentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Because onStart runs again whenever the fragment restarts, registration is requested
		// each of those times.
		register ();
	}

	public void register () {
		Utils.log("i", "SplashFragment - loading feeds...");
		getInterFragmentInterface().register ();
	}

	@Override
	public void refresh() {}
}
