/*
 * Shows a full-window centered popup from dialog_start with a skip button, and posts
 * StartWindowBus(false) on the default EventBus each time dismiss() is called. A countdown thread
 * started during content setup feeds a Handler that relabels the button and finally closes the
 * popup. The button and the final tick both close through the overridden dismiss(), so either path
 * announces the close.
 */
package com.cyradex.book.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cyradex.book.POJO.StartWindowBus;
import com.cyradex.book.R;
import com.cyradex.book.activity.SplashActivity;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import org.greenrobot.eventbus.EventBus;

public class StartPopup extends CenterPopupView {


    /**
     * Assigned in initPopupContent before the countdown thread starts, so the Handler can relabel
     * it.
     */
    private Button btn;


    public StartPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new StartWindowBus(false));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        btn = findViewById(R.id.start_window_btn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Posts 3, 2, 1, 0 one second apart; nonzero values update the label, and 0 dismisses the
        // popup if it is still shown.
        new TimeThread().start();
    }

    class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Four messages go out (3, 2, 1, 0), each followed by a sleep of one
            // SplashActivity.TIME_INTERVAL.
            int i = 3;
            while (i > -1) {
                Log.e("TAG", "run: " + i);
                mHandler.sendEmptyMessage(i);
                i--;
                try {
                    TimeThread.sleep(SplashActivity.TIME_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds to the Looper of the thread that constructs the popup, so handleMessage runs there and
     * may touch the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                // For example, what = 2 sets the label to "跳过 2".
                btn.setText("跳过 " + msg.what);
            } else if (getParent() != null) {
                dismiss();
            }
        }
    };


    /**
     * Limits the popup to the full window dimensions.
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
        return R.layout.dialog_start;
    }
}
