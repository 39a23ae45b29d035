package com.calrerio.datatracksystem.adapter.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of a list row, as the row layouts name it.
 */
public class GameItemView extends RelativeLayout {
    public GameItemView(Context context) {
        super(context);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
