package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup's CenterPopupView (not served here): show() covers the activity's content
 * and centres the layout of getImplLayoutId() in it, no larger than getMaxWidth() by
 * getMaxHeight(); dismiss() takes it off again.
 */
public abstract class CenterPopupView extends FrameLayout {

    public CenterPopupView(Context context) {
        super(context);
    }

    /**
     * Adds the popup at once with no animation, whereas XPopup animates a popup in and out.
     */
    public void show() {
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            ((LayoutParams) getChildAt(0).getLayoutParams()).gravity = Gravity.CENTER;
            initPopupContent();
        }
        ((Activity) getContext()).addContentView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(Math.min(getMeasuredWidth(), getMaxWidth()), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Math.min(getMeasuredHeight(), getMaxHeight()), MeasureSpec.AT_MOST));
    }

    protected void initPopupContent() {
    }

    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected abstract int getImplLayoutId();
}
