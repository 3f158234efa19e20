package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Stand-in for XPopup's entry point (not served here): the Builder hands the popup back.
 */
public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        public CenterPopupView asCustom(CenterPopupView popup) {
            return popup;
        }
    }
}
