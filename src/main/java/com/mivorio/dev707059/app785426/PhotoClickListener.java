/*
 * Callback for a tap on the photo at a given list position.
 */
package com.mivorio.dev707059.app785426;

public interface PhotoClickListener {
    void openPhotoDetail(int position);
}
