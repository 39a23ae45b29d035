/*
 * Frame layout that keeps a width-to-height ratio read from an XML attribute, with 1.0 (square) as
 * the default. During measuring, if exactly one dimension is fixed, the other is derived from the
 * ratio and also made exact before normal measuring runs. If both dimensions are exact, or neither
 * is, the parent's specs pass through unchanged.
 */
package com.calrerio.datatracksystem.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calrerio.R;

public class ProportionalImageView extends FrameLayout {
    private static final String TAG = "AspectRatioFrameLayout";
    private static final boolean DEBUG = false;

    /**
     * Width divided by height. Only the constructors that take attributes set this value.
     */
    private float mAspectRatio;

    public ProportionalImageView(Context context) {
        super(context);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);



        // Get aspect ratio
        mAspectRatio = a.getFloat(0, 1.0f);

        // Returns the typed array to the system pool. This must come after the read, because
        // values cannot be fetched once it is recycled.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // If we have exact measurements we cannot adjust them due to aspect ratio
        if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {

            if (widthMode == View.MeasureSpec.EXACTLY) {
                // Height is width divided by the ratio, truncated: a width of 300 with a ratio of
                // 1.5 gives a height of 200.
                int desiredHeight = (int) ((float) widthSize / mAspectRatio);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY);
            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                // Width is height times the ratio, truncated: a height of 200 with a ratio of 1.5
                // gives a width of 300.
                int desiredWidth = (int) ((float) heightSize * mAspectRatio);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY);
            }
        }

        // Children are measured against the adjusted specs, so they see the derived dimension as
        // fixed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
