package com.lxj.xpopup.animator;

/**
 * Stand-in for XPopup's PopupAnimator (not served here): a type only; nothing is animated.
 */
public abstract class PopupAnimator {
}
