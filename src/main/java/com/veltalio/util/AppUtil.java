/*
 * Reads the app's version code and name from the PackageManager, and builds a shareable PNG of the
 * launcher icon in the cache directory; the version getters fall back to a default instead of
 * throwing.
 */
package com.veltalio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtil {

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 when the package can't be found.
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The image shared with the invitation: the app icon, written once as a PNG into the cache
     * dir. Returns its path, or null when it cannot be written.
     */
    public static String getShareImageUrl(Context context) {
        File file = new File(context.getCacheDir(), "share_image.png");
        // Once the file exists it is returned as it is, so a changed icon is only redrawn after
        // the cache is cleared.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // Drawables without a size report -1, hence the 96-pixel fallback for each side.
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 96;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap, or the icon is drawn at another size.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
