package com.brabeza.ui;

public class ViewContainer {
    public static boolean fallThrough = false;
}
