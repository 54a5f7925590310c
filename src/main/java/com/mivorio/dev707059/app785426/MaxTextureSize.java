package com.mivorio.dev707059.app785426;

/**
 * The largest bitmap the GPU takes, as MaxTextureSizeLinearLayout reads it; 0 until known.
 */
final class MaxTextureSize {
    static int width;
    static int height;

    private MaxTextureSize() {
    }
}
