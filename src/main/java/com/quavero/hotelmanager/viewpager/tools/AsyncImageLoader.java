package com.quavero.hotelmanager.viewpager.tools;

/**
 * Declared as a field type by the picture pagers; they load their pictures through DownImg.
 */
public class AsyncImageLoader {
}
