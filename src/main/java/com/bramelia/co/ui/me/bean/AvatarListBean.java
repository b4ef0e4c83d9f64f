package com.bramelia.co.ui.me.bean;

/**
 * One cell of the avatar grid: the image address and whether it is the chosen one.
 */
public class AvatarListBean {
    private String avatarimg;
    private boolean isselect;

    public String getAvatarimg() {
        return avatarimg;
    }

    public void setAvatarimg(String avatarimg) {
        this.avatarimg = avatarimg;
    }

    public boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
