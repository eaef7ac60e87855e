/*
 * Adds a required refreshAll to the base fragment's refresh contract.
 */
package it.ralbevel.omino.fragment;

public abstract class UpgradableFragment extends UpgradableBaseFragment
{
	public abstract void refresh ();
	
	public abstract void refreshAll ();
}
