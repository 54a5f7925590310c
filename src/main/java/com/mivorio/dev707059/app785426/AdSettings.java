/*
 * Names the kinds of banner placement; CONTENT is the only one.
 */
package com.mivorio.dev707059.app785426;

public final class AdSettings {
    private AdSettings() {
    }

    public enum BannerType {
        CONTENT
    }
}
