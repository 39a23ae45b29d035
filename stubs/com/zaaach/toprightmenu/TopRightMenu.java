/*
 * Stand-in for the drop-down menu library (not served here): a popup list of text items shown
 * under an anchor view, reporting the position of the tapped item and then closing.
 */
package com.zaaach.toprightmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the added MenuItems, in order, as white text rows in a popup dropped below the anchor;
 * tapping a row dismisses the popup, then passes that row's index to whichever listener is set at
 * tap time, if any.
 */
public class TopRightMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Context context;
    private final List<MenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener listener;

    public TopRightMenu(Context context) {
        this.context = context;
    }

    public TopRightMenu addMenuItem(MenuItem item) {
        items.add(item);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAsDropDown(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items.get(i).getText());
            row.setTextColor(Color.WHITE);
            row.setTextSize(16);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.rgb(0x37, 0x47, 0x4F)));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
