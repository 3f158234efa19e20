/*
 * Shows a full-screen splash with a skip button and a three-second countdown, then opens
 * MainActivity and finishes itself. A TimeThread posts 3, 2, 1, 0 one second apart to a
 * main-thread Handler. Nonzero values relabel the button, and zero navigates. A button click
 * navigates at once and clears isHandler, so the countdown's final message no longer navigates.
 */
package com.cyradex.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyradex.book.MainActivity;
import com.cyradex.book.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Milliseconds, used both as the click debounce window and as the countdown tick; StartPopup
     * reads it too.
     */
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;//记录上一次按下的时间
    private Button btn;
    private boolean isHandler = true;

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * change the button text for ticks sent from TimeThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                btn.setText("跳过 " + msg.what);
            } else {
                if (isHandler) {
                    startActivity();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusNavigationBar();
        setContentView(R.layout.content);
        btn = findViewById(R.id.start_window_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();//记录时间
                // A second press 400 ms after the first fails 400 > 1000 and is ignored.
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    // 超出点击间隔后再将lastClickTime重置为当前点击时间
                    mLastClickTime = currentTime;
                    // 触发点击事件，后续操作
                    isHandler = false;
                    startActivity();
                }
            }
        });
        // Started after btn is assigned, since every nonzero message writes to it.
        new TimeThread().start();
    }

    class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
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


    private void hideStatusNavigationBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    public void startActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }
}
