package com.cyradex.book.POJO;

/**
 * Filled by Gson from the page's JSON; color is a colour string such as "#FF0000".
 */
public class NavigationBarColorBus {
    private String color;

    public String getColor() {
        return color;
    }
}
