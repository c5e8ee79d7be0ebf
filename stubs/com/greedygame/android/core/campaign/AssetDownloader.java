package com.greedygame.android.core.campaign;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.greedygame.android.core.config.EndpointUrls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's asset cache: saves each url's content in a folder, off the main thread,
 * and reports on the main thread. A data: url is saved from its own bytes, a file: url copied;
 * any other url is fetched from the local endpoint (EndpointUrls).
 */
public class AssetDownloader {

    private final File basePath;
    private final Map<String, File> files = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AssetDownloader(File basePath) {
        this.basePath = basePath;
    }

    public void downloadAssets(List<String> urls, String folder, final Listener listener) {
        download(urls, folder, new DownloadListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure(@NonNull String msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * A relative folder is taken under the SDK's storage. Empty urls are skipped; the first url
     * that cannot be saved fails the whole download.
     */
    public void download(final List<String> urls, String folder, final DownloadListener listener) {
        final File dir = new File(folder).isAbsolute() ? new File(folder) : new File(basePath, folder);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String failure = null;
                for (String url : urls) {
                    if (TextUtils.isEmpty(url)) continue;
                    try {
                        files.put(url, save(url, new File(dir, fileName(url))));
                    } catch (IOException | IllegalArgumentException e) {
                        failure = "Cannot save " + url + ": " + e;
                        break;
                    }
                }
                final String cause = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cause == null) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(cause);
                        }
                    }
                });
            }
        });
    }

    public File getCachedPath(String url) {
        return getAssetPath(url);
    }

    /**
     * The saved file of a url; for a url not saved, the file it would be saved as.
     */
    public File getAssetPath(String url) {
        File file = files.get(url);
        return file != null ? file : new File(basePath, fileName(String.valueOf(url)));
    }

    private static File save(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        if (url.startsWith("data:")) {
            Files.write(file.toPath(), Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT));
        } else {
            // an ad network's file on this machine (the ad stand-ins' placeholders) is read where it is
            try (InputStream in = new URL(url.startsWith("file:") ? url : EndpointUrls.toLocal(url)).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return file;
    }

    /**
     * A name from the url's hash, keeping its image type, e.g. "data:image/gif;..." ends in
     * ".gif" and "http://h/a/b.png" in ".png".
     */
    private static String fileName(String url) {
        String name = Integer.toHexString(url.hashCode());
        if (url.startsWith("data:image/") && url.indexOf(';') > 11) {
            return name + "." + url.substring(11, url.indexOf(';'));
        }
        String last = Uri.parse(url).getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        return dot < 0 ? name : name + last.substring(dot);
    }

    public interface Listener {
        void onSuccess();

        void onFailure(@NonNull String cause);
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailure(@NonNull String msg);
    }
}
