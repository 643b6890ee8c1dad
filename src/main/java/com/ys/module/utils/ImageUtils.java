package com.ys.module.utils;

import me.panpf.sketch.SketchImageView;

public class ImageUtils {

    /**
     * Shows the avatar at path (file path or http(s) address); the placeholder shows while it
     * loads and stays when it cannot be loaded.
     */
    public static void loadHead(String path, SketchImageView view, int placeholderRes) {
        view.setImageResource(placeholderRes);
        if (StringUtils.isEmpty(path)) {
            return;
        }
        view.getOptions().setLoadingImage(placeholderRes);
        view.getOptions().setErrorImage(placeholderRes);
        view.displayImage(path);
    }
}
