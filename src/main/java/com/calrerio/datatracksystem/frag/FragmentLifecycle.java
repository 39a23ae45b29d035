/*
 * Callbacks through which a fragment is told it was paused or resumed.
 */
package com.calrerio.datatracksystem.frag;

public interface FragmentLifecycle {

	public void onPauseFragment();

	public void onResumeFragment(int id);
}
