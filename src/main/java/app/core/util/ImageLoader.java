/*
 * Loads an image source into an ImageView with Glide, but only when the context is an Activity
 * that is not finishing; any other context does nothing, and exceptions are printed rather than
 * thrown.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void loadImage(Context context, Object obj, ImageView imageView) {
        try {
            if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(context).load(obj).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
