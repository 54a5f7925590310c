/*
 * Checks that the Glide module declared in the manifest asks for ARGB_8888 decoding. A
 * GlideBuilder subclass records the value passed to setDecodeFormat, and applyOptions runs only
 * for modules that are GlideConfiguration.
 */
package com.mivorio.dev707059.app785426;

import static org.junit.Assert.*;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void manifestModuleAsksForArgb8888() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous subclass can store the captured format.
        final DecodeFormat[] format = new DecodeFormat[1];
        GlideBuilder builder = new GlideBuilder(context) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat value) {
                format[0] = value;
                return this;
            }
        };
        // ManifestParser reads the module classes declared in the manifest; any module of another
        // class is skipped.
        for (GlideModule module : new ManifestParser(context).parse()) {
            if (module instanceof GlideConfiguration) module.applyOptions(context, builder);
        }
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format[0]);
    }
}
