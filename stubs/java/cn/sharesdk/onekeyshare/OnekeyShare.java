// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK): collects what to share and shows Android's
// ACTION_SEND chooser: title as subject, text and URL as text, the image file (when it exists) as stream.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {

    private String title;
    private String text;
    private String imagePath;
    private String url;

    /** ShareSDK's client-login switch; the system chooser has no login, so nothing to do. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The link shared is the one given to setUrl. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (url != null) {
            body.append(body.length() > 0 ? "\n" : "").append(url);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (imagePath != null && new File(imagePath).isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        try {
            context.startActivity(Intent.createChooser(send, title));
        } catch (RuntimeException fileUriExposed) {
            // API 24+ refuses file:// URIs for apps targeting 24+: share the text alone
            send.removeExtra(Intent.EXTRA_STREAM);
            send.setType("text/plain");
            context.startActivity(Intent.createChooser(send, title));
        }
    }
}
