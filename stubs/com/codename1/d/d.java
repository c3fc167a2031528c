/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Network request: a real HTTP request (POST with the arguments form-encoded, or GET). The reply goes to the
 * read hook, an error status to the status hook, a failure to the exception hook.
 */
public class d {
    private String url;
    private boolean post = true;
    private boolean failSilently;
    private final Map<String, String> arguments = new LinkedHashMap<String, String>();

    protected void a(InputStream reply) throws IOException {
    }

    protected void a(int status, String message) {
    }

    protected void a(Exception e) {
    }

    public void a(boolean failSilently) {
        this.failSilently = failSilently;
    }

    public void c(boolean post) {
        this.post = post;
    }

    public void e(String url) {
        this.url = url;
    }

    public void c(String name, String value) {
        arguments.put(name, value);
    }

    void perform() {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> arg : arguments.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(arg.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(arg.getValue(), "UTF-8"));
            }
            String target = post || body.length() == 0 ? url : url + "?" + body;
            HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            if (post) {
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = con.getResponseCode();
            if (status >= 200 && status < 300) {
                try (InputStream in = con.getInputStream()) {
                    a(in);
                }
            } else {
                a(status, con.getResponseMessage());
            }
        } catch (Exception e) {
            if (!failSilently) {
                i.a(e);
            }
            a(e);
        }
    }
}
