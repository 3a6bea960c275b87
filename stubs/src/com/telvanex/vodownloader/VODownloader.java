/*
 * Small working replacement for the downloader SDK's VODownloader. The data source is a stream
 * manifest (JSON: duration in seconds, audio, subtitles with url, qualities with bitrate and
 * files; URLs relative to the manifest's own URL). asyncPrepare() reads it, from the copy in
 * downloadRootPath/mediaId/ when there is one (so a downloaded copy can be deleted offline);
 * start() copies manifest.json, the selected quality's files and the selected subtitle files into
 * downloadRootPath/mediaId/ keeping their relative paths, so NanoHTTPD serving downloadRootPath
 * plays the copy at localServerUrl. stop() pauses; a later start() resumes, skipping complete
 * files. A stopped or deleted download writes nothing more. Every listener call is made on the
 * main looper.
 */
package com.telvanex.vodownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvanex.common.VOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VODownloader {

    public interface OnPreparedListener {
        void onPrepared(VODownloader downloader);
    }

    public interface OnInfoListener {
        boolean onInfo(VODownloader downloader, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(VODownloader downloader, int what, int extra);
    }

    /** Info codes as VODownloaderListener reads them: extra is the percent, unused, bits per second. */
    public static final int INFO_PROGRESS = 103;
    public static final int INFO_FINISHED = 104;
    public static final int INFO_SPEED = 106;

    /** Error codes (the app only logs them); extra is the HTTP status, or -1. */
    public static final int ERROR_PREPARE = 200;
    public static final int ERROR_DOWNLOAD = 201;
    public static final int ERROR_NOT_PREPARED = 202;

    /** A track the manifest offers; the app reads its name. */
    public static class Track {
        private final String name;
        private final String url;

        Track(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }
    }

    private static final class Quality {
        final int bitrate;
        final List<String> files;

        Quality(int bitrate, List<String> files) {
            this.bitrate = bitrate;
            this.files = files;
        }
    }

    private final String mediaId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    private volatile String dataSource;
    private volatile String downloadRootPath;
    private volatile int localServerPort;

    /** Manifest state, set by asyncPrepare and cleared by reset. */
    private volatile byte[] manifestBytes;
    private volatile int durationMs;
    private volatile List<Quality> qualities = new ArrayList<>();
    private volatile Track[] audioTracks;
    private volatile Track[] subtitleTracks;
    private volatile int selectedQuality;
    private volatile String[] selectedSubtitles;

    private volatile int downloadedDurationMs;
    /** The running download and its cancel flag; stop() sets the flag, start() makes new ones. */
    private Thread worker;
    private AtomicBoolean workerCancelled = new AtomicBoolean(true);

    public VODownloader(Context context, String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String url) {
        dataSource = url;
    }

    public void setDownloadRootPath(String path) {
        downloadRootPath = path;
    }

    public void setLocalServerPort(int port) {
        localServerPort = port;
    }

    /** Where NanoHTTPD(localServerPort, downloadRootPath) serves the copy; null until a port is set. */
    public String getLocalServerUrl() {
        if (localServerPort <= 0) {
            return null;
        }
        return "http://127.0.0.1:" + localServerPort + "/" + mediaId + "/manifest.json";
    }

    /**
     * Reads the stream manifest, from the downloaded copy if there is one, on a background thread,
     * then reports onPrepared or onError.
     */
    public void asyncPrepare() {
        final String source = dataSource;
        final File copy = downloadRootPath == null ? null : new File(new File(downloadRootPath, mediaId), "manifest.json");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                prepare(source, copy);
            }
        }, "VODownloader-prepare-" + mediaId);
        thread.setDaemon(true);
        thread.start();
    }

    private void prepare(String source, File copy) {
        byte[] body = null;
        try {
            body = copy != null && copy.isFile() ? Files.readAllBytes(copy.toPath()) : null;
        } catch (IOException e) {
            // read from the source instead
        }
        VOUtils.HttpResponse response = body != null || source == null ? null
                : VOUtils.sendHTTPRequest(source, VOUtils.HTTP_GET, null, null, true);
        if (response != null) {
            body = response.body;
        }
        if (body == null) {
            postError(null, ERROR_PREPARE, response == null ? -1 : response.statusCode);
            return;
        }
        try {
            JSONObject manifest = new JSONObject(new String(body, Charset.forName("UTF-8")));
            List<Quality> parsedQualities = new ArrayList<>();
            JSONArray qualityArray = manifest.optJSONArray("qualities");
            for (int i = 0; qualityArray != null && i < qualityArray.length(); i++) {
                JSONObject quality = qualityArray.getJSONObject(i);
                parsedQualities.add(new Quality(quality.getInt("bitrate"), strings(quality.optJSONArray("files"))));
            }
            audioTracks = tracks(manifest.optJSONArray("audio"));
            subtitleTracks = tracks(manifest.optJSONArray("subtitles"));
            qualities = parsedQualities;
            durationMs = (int) (manifest.optDouble("duration", 0) * 1000);
            selectedQuality = 0;
            manifestBytes = body;
        } catch (JSONException e) {
            postError(null, ERROR_PREPARE, -1);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(VODownloader.this);
                }
            }
        });
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static Track[] tracks(JSONArray array) throws JSONException {
        int count = array == null ? 0 : array.length();
        Track[] tracks = new Track[count];
        for (int i = 0; i < count; i++) {
            JSONObject track = array.getJSONObject(i);
            tracks[i] = new Track(track.getString("name"), track.optString("url", null));
        }
        return tracks;
    }

    public int getNbQualities() {
        return qualities.size();
    }

    /** In bits per second; 0 for an index the manifest does not have. */
    public int getBitrateByIndex(int index) {
        List<Quality> list = qualities;
        return index >= 0 && index < list.size() ? list.get(index).bitrate : 0;
    }

    public void selectQualityByIndex(int index) {
        if (index >= 0 && index < qualities.size()) {
            selectedQuality = index;
        }
    }

    /** The selected quality's bitrate in bits per second, 0 before preparation. */
    public int getCurrentBitrate() {
        return getBitrateByIndex(selectedQuality);
    }

    /** In milliseconds. */
    public int getDuration() {
        return durationMs;
    }

    /** In milliseconds: the share of the duration whose files are on disk. */
    public int getDownloadedDuration() {
        return downloadedDurationMs;
    }

    public Track[] getAudioTracks() {
        return audioTracks;
    }

    public Track[] getSubtitleTracks() {
        return subtitleTracks;
    }

    /** Selects nothing: the manifest's files hold every audio track. */
    public void setAudioTracks(String[] names) {
    }

    /** Only these subtitles are downloaded; until this is called, all of them are. */
    public void setSubtitleTracks(String[] names) {
        selectedSubtitles = names;
    }

    /**
     * Starts or resumes the download on a background thread (after a stopped run has ended).
     * Does nothing while a download runs; reports ERROR_NOT_PREPARED before asyncPrepare has
     * succeeded.
     */
    public synchronized void start() {
        if (worker != null && worker.isAlive() && !workerCancelled.get()) {
            return;
        }
        final byte[] manifest = manifestBytes;
        final String root = downloadRootPath;
        final String source = dataSource;
        if (manifest == null || root == null || source == null) {
            postError(null, ERROR_NOT_PREPARED, -1);
            return;
        }
        final List<String> files = new ArrayList<>();
        if (selectedQuality < qualities.size()) {
            files.addAll(qualities.get(selectedQuality).files);
        }
        List<String> wanted = selectedSubtitles == null ? null : Arrays.asList(selectedSubtitles);
        for (Track subtitle : subtitleTracks) {
            if (subtitle.url != null && (wanted == null || wanted.contains(subtitle.name))) {
                files.add(subtitle.url);
            }
        }
        final Thread previous = worker;
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        workerCancelled = cancelled;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (previous != null) {
                        previous.join();
                    }
                    download(new File(root, mediaId), source, manifest, files, cancelled);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, "VODownloader-" + mediaId);
        worker.setDaemon(true);
        worker.start();
    }

    /** Pauses: the running download ends after its current read; files done so far are kept. */
    public synchronized void stop() {
        workerCancelled.set(true);
    }

    /** Stops and forgets the manifest, so asyncPrepare must run again; downloaded files stay. */
    public void reset() {
        stop();
        manifestBytes = null;
        qualities = new ArrayList<>();
        audioTracks = null;
        subtitleTracks = null;
        selectedQuality = 0;
        selectedSubtitles = null;
        durationMs = 0;
        downloadedDurationMs = 0;
    }

    /** Stops, waits for the download to end, then removes downloadRootPath/mediaId. */
    public void deleteData() {
        String root = downloadRootPath;
        if (root == null) {
            throw new IllegalStateException("No download root path set");
        }
        Thread running;
        synchronized (this) {
            workerCancelled.set(true);
            running = worker;
        }
        if (running != null) {
            try {
                running.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        deleteRecursively(new File(root, mediaId));
        downloadedDurationMs = 0;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private void download(File dir, String source, byte[] manifest, List<String> files, AtomicBoolean cancelled) {
        int total = files.size() + 1;
        long startTime = System.currentTimeMillis();
        long[] bytes = {0};
        int[] lastPercent = {-1};
        if (cancelled.get()) {
            return;
        }
        try {
            File manifestFile = new File(dir, "manifest.json");
            if (!manifestFile.isFile()) {
                dir.mkdirs();
                OutputStream out = new FileOutputStream(manifestFile);
                try {
                    out.write(manifest);
                } finally {
                    out.close();
                }
            }
            progress(1, total, 0, bytes[0], startTime, lastPercent, cancelled);
            for (int i = 0; i < files.size(); i++) {
                if (cancelled.get()) {
                    return;
                }
                String relative = files.get(i);
                File target = localFile(dir, relative);
                if (!target.isFile()) {
                    fetch(new URL(new URL(source), relative), target, i + 1, total, bytes, startTime, lastPercent, cancelled);
                }
                if (!cancelled.get()) {
                    progress(i + 2, total, 0, bytes[0], startTime, lastPercent, cancelled);
                }
            }
        } catch (HttpStatusException e) {
            postError(cancelled, ERROR_DOWNLOAD, e.status);
            return;
        } catch (IOException e) {
            postError(cancelled, ERROR_DOWNLOAD, -1);
            return;
        }
        if (!cancelled.get()) {
            postInfo(cancelled, INFO_FINISHED, 0);
        }
    }

    /** The file named by a manifest entry; entries that would leave dir are refused. */
    private static File localFile(File dir, String relative) throws IOException {
        File base = dir.getCanonicalFile();
        File file = new File(base, relative).getCanonicalFile();
        if (relative.contains("://") || !file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Manifest entry outside the download folder: " + relative);
        }
        return file;
    }

    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    /** Downloads into target.part, renamed to target once complete, so a resume can skip it. */
    private void fetch(URL url, File target, int filesDone, int total, long[] bytes, long startTime,
                       int[] lastPercent, AtomicBoolean cancelled) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        try {
            int status = connection.getResponseCode();
            if (cancelled.get()) {
                // stopped or deleted while the request was in flight: nothing is written
                return;
            }
            if (status < 200 || status >= 300) {
                throw new HttpStatusException(status);
            }
            long length = connection.getContentLength();
            target.getParentFile().mkdirs();
            File part = new File(target.getPath() + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            long read = 0;
            try {
                byte[] buffer = new byte[128];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled.get()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    bytes[0] += n;
                    double fraction = length > 0 ? Math.min(1.0, (double) read / length) : 0;
                    progress(filesDone, total, fraction, bytes[0], startTime, lastPercent, cancelled);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Updates downloadedDuration and, each time the whole percent grows, reports it (103) with
     * the mean speed of this run in bits per second (106).
     */
    private void progress(int filesDone, int total, double partial, long bytes, long startTime,
                          int[] lastPercent, AtomicBoolean cancelled) {
        double fraction = Math.min(1.0, (filesDone + partial) / total);
        downloadedDurationMs = (int) (durationMs * fraction);
        int percent = (int) (fraction * 100);
        if (percent <= lastPercent[0]) {
            return;
        }
        lastPercent[0] = percent;
        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
        int bitsPerSecond = (int) Math.min(Integer.MAX_VALUE, bytes * 8 * 1000 / elapsed);
        postInfo(cancelled, INFO_PROGRESS, percent);
        postInfo(cancelled, INFO_SPEED, bitsPerSecond);
    }

    /** Events of a stopped run are dropped, so nothing follows the app's PAUSED state. */
    private void postInfo(final AtomicBoolean cancelled, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled.get() && onInfoListener != null) {
                    onInfoListener.onInfo(VODownloader.this, what, extra);
                }
            }
        });
    }

    private void postError(final AtomicBoolean cancelled, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((cancelled == null || !cancelled.get()) && onErrorListener != null) {
                    onErrorListener.onError(VODownloader.this, what, extra);
                }
            }
        });
    }
}
