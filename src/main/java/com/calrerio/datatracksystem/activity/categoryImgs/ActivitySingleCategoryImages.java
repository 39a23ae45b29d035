package com.calrerio.datatracksystem.activity.categoryImgs;

import android.widget.ArrayAdapter;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.adapter.image.PayoutIncomeAdapter;
import com.calrerio.datatracksystem.dao.LoginHistory;

import java.util.ArrayList;

/**
 * The photos of one category (INDEX, the category id; NAME, the title), or of all categories when
 * none is given, as a grid; a tap shows the photo.
 */
public class ActivitySingleCategoryImages extends ActivitySingleEventImg {

    @Override
    protected String operation() {
        return "GetGroupCategoryImages";
    }

    @Override
    protected String requestKey() {
        return "ggci";
    }

    @Override
    protected String idKey() {
        return "catid";
    }

    @Override
    protected ArrayAdapter<LoginHistory> adapter(ArrayList<LoginHistory> images) {
        return new PayoutIncomeAdapter(this, R.layout.grid_item, images);
    }
}
