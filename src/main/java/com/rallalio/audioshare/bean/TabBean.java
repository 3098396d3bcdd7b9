/*
 * A mutable holder for one tab: its title, the path it scans and an int icon, all set by the
 * constructor and changeable through the setters.
 */
package com.rallalio.audioshare.bean;

public class TabBean {
    private String title;
    private String scanPath;
    private int icon;

    public TabBean(String title, String scanPath, int icon) {
        this.title = title;
        this.scanPath = scanPath;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScanPath() {
        return scanPath;
    }

    public void setScanPath(String scanPath) {
        this.scanPath = scanPath;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
