package com.lanvedex.model;

/**
 * A tile of a screen's grid: its id, icon, title and the code its click goes by.
 */
public class TabBean {
    private final long id;
    private final int icon;
    private final String title, enable;

    public TabBean(long id, int icon, String title, String enable) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.enable = enable;
    }

    public long getId() { return id; }
    public int getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getEnable() { return enable; }
}
