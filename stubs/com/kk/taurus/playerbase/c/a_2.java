// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.c;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;

/** DataSource: what a decoder plays (a Uri, or a path/URL string), with the title and ids covers show. */
public class a_2 implements Serializable {

    private String data;
    private String title;
    private String sid;
    /** Kept as text: Uri is not Serializable. */
    private String uri;
    private int startPos;
    private HashMap<String, String> extra;

    /** setTitle. */
    public void c(String title) {
        this.title = title;
    }

    /** setUri. */
    public void a(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setData(String data) {
        this.data = data;
    }

    /** getData: a path or URL. */
    public String b() {
        return data;
    }

    /** getTitle. */
    public String h() {
        return title;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /** getSid. */
    public String f() {
        return sid;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    /** getStartPos (ms). */
    public int e() {
        return startPos;
    }

    /** Request headers for a network source. */
    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }
}
