/*
 * Shows a full-window centered popup from content_main2 whose error area acts as a retry button.
 * Tapping it checks connectivity through NetStateUtils. When connected, the popup closes and a
 * StartWindowBus(false) event is posted on the default EventBus. Otherwise a short toast asks the
 * user to check the network, and the popup stays open for another try.
 */
package com.cyradex.book.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyradex.book.POJO.StartWindowBus;
import com.cyradex.book.R;
import com.cyradex.book.utils.NetStateUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import org.greenrobot.eventbus.EventBus;

public class ErrorPopup extends CenterPopupView {


    /**
     * Kept so the click listener has a context for the connectivity check and the toast.
     */
    public Context context;

    public ErrorPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        LinearLayout errorLayout = findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetStateUtils.isNetworkConnected(context)) {
                    dismiss();
                    EventBus.getDefault().post(new StartWindowBus(false));
                } else {
                    Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Width and height are capped at the window's own size, so the popup can span the whole
     * screen.
     */
    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.content_main2;
    }
}
