/*
 * Loads one asset image for an ImageView in the background. The constructor takes the resources
 * and the shared ImageCache up front. doInBackground decodes twice: first bounds only, then with a
 * sample size chosen against MaxTextureSize. onPostExecute runs on the main thread. It caches the
 * result and sets it only on a view that still exists and whose tag still equals the asset path,
 * then clears the tag.
 */
package com.mivorio.dev707059.app785426;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, within MaxTextureSize when that is known, caches it and
 * shows it on the view while the view's tag still names this asset.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Weak, so the task holds the view only while something else does; a collected view is skipped
     * in onPostExecute.
     */
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;
    private final Resources resources;
    private final ImageCache cache;

    ImageLoadTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.assetPath = assetPath;
        this.resources = view.getResources();
        this.cache = ImageCache.getInstance(view.getContext());
    }

    /**
     * The power of two that brings the image within the texture limits; 1 while they are unknown.
     */
    static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Example: a 4000x3000 image with limits 2048x2048. 4000/1 exceeds 2048, so the sample
        // doubles; 4000/2=2000 and 3000/2=1500 both fit, giving 2. A limit of 0 is ignored for its
        // side.
        while ((maxWidth > 0 && width / sample > maxWidth) || (maxHeight > 0 && height / sample > maxHeight)) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight,
                    MaxTextureSize.width, MaxTextureSize.height);
            // The asset is opened again here because decode closes each stream it opens.
            Bitmap bitmap = decode(options);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            // A missing or unreadable asset yields null, which onPostExecute ignores.
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream input = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            // Closed even when decoding throws.
            input.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // Cached even if the view has moved on, so a later request for the same path hits the
        // cache.
        cache.put(assetPath, drawable);
        ImageView view = viewRef.get();
        // The tag check drops results for a view that now waits for another asset. Clearing the
        // tag marks the view as filled.
        if (view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
