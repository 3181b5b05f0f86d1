/*
 * Acts as the single image loader for two picker libraries by implementing both of their engine
 * interfaces with Glide calls. Each method builds a Glide request tied to the given context and
 * loads the path or URL straight into the view. The richer overloads fall back to the plain load,
 * and the grid and photo loads share one center-cropped request.
 */
package com.talvebex.clip.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads pictures with Glide, for PictureSelector's gallery and EasyPhotos' album.
 */
public class GlideEngine implements com.luck.picture.lib.engine.ImageEngine, com.huantansheng.easyphotos.engine.ImageEngine {
    /**
     * One shared instance is enough, since the class holds no state.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Both long-image overloads delegate to the three-argument load into imageView.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap shows a GIF folder cover as a still frame.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        loadGridImage(context, path, imageView);
    }
}
