// Stand-in for ezy.boost.update.UpdateInfo (czy1121/update): what a parser found about the newest version.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;       // no cancel on the prompt
    public boolean isAutoInstall; // kept as given; the stand-in always opens the installer after download
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;
}
