package com.drarario.daily.logic.image.shape;

import in.srain.cube.image.iface.ImageLoadHandler;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

import com.drarario.daily.AppContextProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The named image shapes of the lists: each is the load handler a cube ImageLoader draws its
 * images with. "createpostitemshape": the post items' images, faded in on a light grey ground with
 * slightly rounded corners.
 */
public class ImageShapeConfig {
    private static final Map<String, ImageLoadHandler> shapes = new HashMap<String, ImageLoadHandler>();

    /** The shape of that name; an unknown name gets the post items' shape. */
    public static synchronized ImageLoadHandler getShape(String name) {
        ImageLoadHandler shape = shapes.get(name);
        if (shape == null) {
            DefaultImageLoadHandler handler = new DefaultImageLoadHandler(AppContextProvider.getContext());
            handler.setLoadingImageColor("#eeeeee");
            handler.setImageFadeIn(true);
            handler.setImageRounded(true, 4 * AppContextProvider.getContext().getResources().getDisplayMetrics().density);
            shape = handler;
            shapes.put(name, shape);
        }
        return shape;
    }
}
