/*
 * Shows one photo page from arguments set in newInstance: asset path, title, caption, and whether
 * the caption shows. onCreateView tags the photo with its path. It then takes the drawable from
 * the ImageCache at once, or leaves the ImageLoadTask to fill it later. It registers the photo for
 * the activity's context menu and applies the caption state without animation. setCaptionVisible
 * records the choice in the arguments first and touches the view only while one exists.
 */
package com.mivorio.dev707059.app785426;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    /**
     * Kept in the arguments, so a change made before the view exists, or before a recreation,
     * holds.
     */
    private static final String SHOW_CAPTION = "showCaption";

    /**
     * Set directly by newInstance and not kept in the arguments, so a recreated fragment starts
     * with null and onCreateView falls back to the shared instance.
     */
    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean showCaption, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOW_CAPTION, showCaption);
        fragment.setArguments(args);
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        // The tag marks the photo as waiting for this asset, as in the grid.
        photo.setTag(assetPath);
        // The task runs only on a cache miss; on a hit it is built but never executed.
        BitmapDrawable drawable = imageCache.getBitmap(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag on a hit means a task still pending for this view will not
            // overwrite the photo.
            photo.setTag(null);
        }
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionVisible(args.getBoolean(SHOW_CAPTION), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null tells setCaptionVisible there is no view to update.
        captionView = null;
    }

    public void setCaptionVisible(boolean show, boolean animate) {
        // Saved before the null check, so the choice holds while no view exists.
        getArguments().putBoolean(SHOW_CAPTION, show);
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && animate) {
            // AnimationStarter goes on the view's message queue and runs after this call returns,
            // with the fade_in animation loaded here.
            captionView.post(new AnimationStarter(captionView,
                    AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
        }
    }
}
