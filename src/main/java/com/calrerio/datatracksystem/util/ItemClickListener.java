/*
 * Callback that reports a click on a view together with its position.
 */
package com.calrerio.datatracksystem.util;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, int position);
}
