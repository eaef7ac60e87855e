/*
 * Base for fragments that reach their host activity through InterFragmentInterface and post UI
 * work through a shared Handler; subclasses must implement refresh.
 */
package it.ralbevel.omino.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import it.ralbevel.omino.InterFragmentInterface;

public abstract class UpgradableBaseFragment extends Fragment {

	protected Handler mHandler;
	private InterFragmentInterface mInterFragmentInterface;

    public UpgradableBaseFragment () {
        super();
        // Bound to the looper of the thread that constructs the fragment.
        mHandler = new Handler();
    }

	@Override
	public void onAttach (Activity activity) {
		super.onAttach (activity);
		// Throws ClassCastException if the host activity does not implement
		// InterFragmentInterface; before attach, the getter returns null.
		mInterFragmentInterface = (InterFragmentInterface) activity;
	}

	public InterFragmentInterface getInterFragmentInterface () {
		return mInterFragmentInterface;
	}

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);
	}

	public abstract void refresh ();
}
