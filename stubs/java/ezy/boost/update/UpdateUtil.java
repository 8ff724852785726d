// Stand-in for ezy.boost.update.UpdateUtil (czy1121/update): the downloaded package file and its clean-up.
package ezy.boost.update;

import android.content.Context;

import java.io.File;

public class UpdateUtil {

    static File apkFile(Context context) {
        return new File(context.getCacheDir(), "update.apk");
    }

    /** Deletes the downloaded package, if any. */
    public static void clean(Context context) {
        apkFile(context).delete();
    }
}
