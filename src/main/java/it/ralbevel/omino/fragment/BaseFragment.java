/*
 * Base class for fragments that hold one OnFragmentTouchListener; each call to the setter replaces
 * the previous listener, and subclasses reach it through the protected field.
 */
package it.ralbevel.omino.fragment;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;

public abstract class BaseFragment extends Fragment {

	protected OnFragmentTouchListener mOnFragmentTouchListener;
	
	public void setOnFragmentTouchListener(OnFragmentTouchListener onFragmentTouchListener) {
		this.mOnFragmentTouchListener = onFragmentTouchListener;
	}

	public interface OnFragmentTouchListener {
		public void onFragmentTouch(MotionEvent event);
	}
}
