// Stand-in for the Umeng share SDK (com.umeng.socialize): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;
    public int menuShape, menuRadius;
    public boolean cancelVisible = true, titleVisible = true, indicatorVisible = true;
    public int backgroundColor = 0xFFFFFFFF;
    public String cancelText = "取消";

    /**
     * Only stored: the shape, title and indicator settings change nothing here, unlike Umeng's
     * board.
     */
    public void setMenuItemBackgroundShape(int shape, int radius) {
        menuShape = shape;
        menuRadius = radius;
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelVisible = visible;
    }

    public void setTitleVisibility(boolean visible) {
        titleVisible = visible;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
    }

    public void setShareboardBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setCancelButtonText(String text) {
        cancelText = text;
    }
}
