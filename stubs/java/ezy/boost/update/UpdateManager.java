// Stand-in for ezy.boost.update.UpdateManager (czy1121/update): check() GETs the URL off the main thread and
// parses the body with the given parser; on an update it asks the user (no cancel and not cancelable when
// isForce); on yes it downloads the file into the cache dir and opens it with the package installer.
// A failed request or parse changes nothing.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String url;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void check() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final UpdateInfo info;
                    try {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        get(url, body);
                        info = parser.parse(body.toString("UTF-8"));
                    } catch (Exception e) {
                        return;
                    }
                    if (info.hasUpdate) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                ask(info);
                            }
                        });
                    }
                }
            }).start();
        }

        private void ask(final UpdateInfo info) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + (info.versionName == null ? "" : info.versionName))
                    .setMessage(info.updateContent)
                    .setCancelable(!info.isForce)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(info);
                        }
                    });
            // This stub never reads info.isIgnorable, so the prompt offers only update and later.
            // The library's default prompt also lets the user ignore the version when that flag is
            // set.
            if (!info.isForce) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        }

        private void download(final UpdateInfo info) {
            final File apk = UpdateUtil.apkFile(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream out = new FileOutputStream(apk);
                        try {
                            get(info.url, out);
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        apk.delete();
                        toast("下载失败");
                        return;
                    }
                    // The file goes straight to the installer without any check against info.md5
                    // or info.size. The library uses the md5 to verify the download, so here a
                    // damaged body that still came with HTTP 200 is opened as is.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(install);
                            } catch (RuntimeException noInstaller) { // none, or file:// refused (API 24+)
                                toast("无法打开安装程序");
                            }
                        }
                    });
                }
            }).start();
        }

        private void toast(final String text) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /** Copies the body of a GET into out; an error status is an IOException. */
        private static void get(String address, OutputStream out) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
