package com.bramelia.co.utils;

/**
 * A list item that names the layout type BaseMultiAdapter binds it with.
 */
public interface MultiItemEntity {
    int getItemType();
}
