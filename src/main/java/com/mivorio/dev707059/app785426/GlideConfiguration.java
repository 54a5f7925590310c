package com.mivorio.dev707059.app785426;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(f_2 builder) {
        // Asks Glide to decode with PREFER_ARGB_8888, trading memory for full colour depth.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
