/*
 * Main-thread handler for ImageActivity. On message 1 it loads the image file named imageFileName
 * from temp/cache in the app folder on external storage, and shows its bitmap in the activity's
 * image view. Other messages only dismiss the loading indicator.
 */
package com.nornenix.wifi160;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornenix.wifi160.activity.config.AppConstants;

final class ImageLoadHandler extends Handler {

	final ImageActivity activity;
	ImageLoadHandler(ImageActivity imageActivity) {
		super();
        activity = imageActivity;
	}

    //下载结束，加载图片到屏幕上
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (activity.imageUrl != null) {
				// createFromPath returns null when the file cannot be decoded, and the view then
				// keeps its current image.
				Drawable drawable = Drawable.createFromPath(AppConstants.externalStoragePath + 
						"/"+ AppConstants.appName + "/temp/cache/" + activity.imageFileName);
				if (drawable != null) {
                    activity.bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (activity.bitmap != null) {
                        activity.imageView.setImageBitmap(activity.bitmap);
                    }
				}
			} else {
				// Returning here skips dismissLoading and the super call.
				return;
			}
			break;
		default:
			break;
		}
        ImageActivity.dismissLoading();
		super.handleMessage(message);
	}

}
