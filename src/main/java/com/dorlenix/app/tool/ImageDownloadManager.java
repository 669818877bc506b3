package com.dorlenix.app.tool;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads images into a folder under the app's external files folder. Each download runs on
 * OkHttp's own threads, so the listener is called from background threads.
 */
public class ImageDownloadManager {

    /**
     * Reports on each url of a batch. onPaused and onCancelled are part of the interface, but
     * this manager has no pause or cancel and never calls them.
     */
    public interface DownloadListener {
        void onProgress(String url, int progress);

        void onCompleted(String url, String filePath);

        void onError(String url, String message);

        void onPaused(String url);

        void onCancelled(String url);
    }

    /**
     * Created lazily under the class lock in getInstance, so all batches share one OkHttpClient.
     */
    private static ImageDownloadManager instance;

    private final Context context;
    private final OkHttpClient client;

    private ImageDownloadManager(Context context) {
        // The application context is kept so the singleton holds no activity. When it is null, the
        // given context is kept instead.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.client = new OkHttpClient();
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static synchronized ImageDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloadManager(context);
        }
        return instance;
    }

    /**
     * Saves every url into the folder (relative to getExternalFilesDir(null)). The n-th url
     * (counting from 1, in list order) is saved as "n.ext", ext being the extension of the url's
     * last path segment, or "jpg" when it has none, so the file names keep the page order.
     */
    public void batchDownload(List<String> urls, String folder, DownloadListener listener) {
        // When getExternalFilesDir returns null, new File(null, folder) resolves the folder name
        // on its own.
        File dir = new File(context.getExternalFilesDir(null), folder);
        // The result is not checked. If the folder cannot be made, each write throws and is
        // reported through onError.
        dir.mkdirs();
        // All requests are queued at once and OkHttp's dispatcher limits how many run together.
        // Callbacks therefore arrive in any order, not in list order.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            HttpUrl httpUrl = HttpUrl.parse(url);
            // A page without a link (an empty "imgurl") is reported, not requested.
            if (httpUrl == null) {
                listener.onError(url, "无效的链接");
                continue;
            }
            // Example: the third url ending in /p/003.PNG is saved as 3.png, and one ending in
            // /page as 3.jpg. An existing file with that name is replaced.
            File target = new File(dir, (i + 1) + "." + extensionOf(httpUrl));
            Request request = new Request.Builder().get().url(httpUrl).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // getMessage() may be null, and String.valueOf turns that into the text
                    // "null".
                    listener.onError(url, String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the response on every path, including the early
                    // HTTP error return.
                    try (Response r = response) {
                        ResponseBody body = r.body();
                        if (!r.isSuccessful() || body == null) {
                            listener.onError(url, "HTTP " + r.code());
                            return;
                        }
                        save(body, target, url, listener);
                        // Reached only after save() returned, so the stream is closed and the file
                        // is complete.
                        listener.onCompleted(url, target.getAbsolutePath());
                    } catch (IOException e) {
                        // A half-written page is removed so it is not shown as a page later.
                        target.delete();
                        listener.onError(url, String.valueOf(e.getMessage()));
                    }
                }
            });
        }
    }

    /**
     * Writes the body to the file, reporting the percentage whenever it changes (when the length
     * is unknown, only 100 at the end).
     */
    private static void save(ResponseBody body, File target, String url, DownloadListener listener)
            throws IOException {
        // -1 when the server sends no length and 0 for an empty body. Both skip the percentage
        // branch.
        long total = body.contentLength();
        int last = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // Multiplying before dividing keeps whole percents: 3000 of 8000 bytes gives
                    // 37. min caps the value when the body runs longer than the announced length.
                    int percent = (int) Math.min(100, done * 100 / total);
                    if (percent != last) {
                        last = percent;
                        listener.onProgress(url, percent);
                    }
                }
            }
        }
        // Makes 100 the last report even when the length was unknown or the loop stopped short of
        // 100.
        if (last != 100) {
            listener.onProgress(url, 100);
        }
    }

    /**
     * The extension of the url's last path segment in lower case, or "jpg" when there is none or
     * it is not a short run of letters and digits.
     */
    private static String extensionOf(HttpUrl url) {
        List<String> segments = url.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        int dot = last.lastIndexOf('.');
        // dot < length - 1 rejects a trailing dot such as "page.".
        if (dot >= 0 && dot < last.length() - 1) {
            String ext = last.substring(dot + 1).toLowerCase(Locale.ROOT);
            // A segment like "v1.2-beta" gives "2-beta", which fails the pattern, so that file
            // gets "jpg".
            if (ext.matches("[a-z0-9]{1,5}")) {
                return ext;
            }
        }
        return "jpg";
    }
}
