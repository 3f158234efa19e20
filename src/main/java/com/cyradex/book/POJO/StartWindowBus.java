package com.cyradex.book.POJO;

/**
 * Posted when the start window changes; false means it is gone.
 */
public class StartWindowBus {
    private boolean show;

    public StartWindowBus(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
