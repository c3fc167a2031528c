/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.c;

import com.codename1.i.b.c;
import com.codename1.i.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web browser: a plain stand-in that holds the page it is given. A tap on a link is a navigation that
 * goes through the app's navigation callback; only when the callback allows it does the browser follow it.
 */
public class d extends g_2 {
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private c callback;
    private String page = "";
    private String location = "";

    public void a(c navigationCallback) {
        callback = navigationCallback;
    }

    public void a(String html, String baseUrl) {
        // The HTML is only held as a string, never rendered; Codename One's browser component, by
        // contrast, loads the page into a native web view.
        page = html;
        location = baseUrl;
    }

    /** Stand-in read-out: the page held. */
    public String page() {
        return page;
    }

    /** Stand-in read-out: the links of the page, each {text, url}. */
    public List<String[]> links() {
        List<String[]> links = new ArrayList<String[]>();
        Matcher m = LINK.matcher(page);
        while (m.find()) {
            links.add(new String[] {m.group(2).replaceAll("<[^>]*>", "").trim(), m.group(1)});
        }
        return links;
    }

    /** A tap on a link: the callback decides whether the browser itself goes there. */
    public boolean navigate(String url) {
        boolean follow = callback == null || callback.a(url);
        if (follow) {
            location = url;
        }
        return follow;
    }

    @Override
    public String text() {
        return "[web page " + location + "]";
    }
}
