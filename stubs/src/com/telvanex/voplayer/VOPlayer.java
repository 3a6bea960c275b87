/*
 * Stand-in for the player SDK's video player: nothing is decoded or rendered. prepareAsync()
 * reads the small stream manifest JSON at the data source URL (duration in seconds, audio and
 * subtitle tracks) so that duration and tracks come from data; playback is a simulated clock on
 * SystemClock.uptimeMillis (Robolectric's clock drives it) that reports completion at the end.
 * Every listener call is made on the main looper.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.gms.cast.framework.CastContext;
import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.drm.impl.DrmAgent;
import com.telvanex.vodownloader.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class VOPlayer {

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VOPlayer player, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(VOPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(VOPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(VOPlayer player, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(VOPlayer player);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(VOPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VOPlayer player, int width, int height);
    }

    /** Error codes as PlayerError maps them: network error, and a stream that cannot be read. */
    static final int ERROR_NETWORK = 4000;
    static final int ERROR_NETWORK_UNREACHABLE = 4013;
    static final int ERROR_STREAMING = 1000;
    static final int ERROR_STREAMING_NOT_FOUND = 1008;
    static final int ERROR_STREAMING_BAD_MANIFEST = 1009;

    /** DRM error (PlayerPresenter.isDRMError): a downloaded copy played without persistent rights. */
    static final int ERROR_DRM = 3100;
    static final int ERROR_DRM_NO_RIGHTS = 3101;

    /** CastPlayer posts 2 when the cast stream stopped and 200 (arg1/arg2 = what/extra) on error. */
    private static final int EVENT_STREAM_STOPPED = 2;
    private static final int EVENT_ERROR = 200;

    /**
     * Used by CastPlayer (same package) to post playback events; they are handed on to this
     * player's listeners.
     */
    final Handler eventHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == EVENT_STREAM_STOPPED) {
                finishPlayback();
            } else if (msg.what == EVENT_ERROR) {
                reportError(msg.arg1, msg.arg2);
            }
            return true;
        }
    });

    private final VOWidevineAgent agentWidevine = new VOWidevineAgent();

    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private Uri dataSource;
    private VOSurfaceView videoView;
    private CastContext castContext;
    private String castChannelName;
    private VOCCastExternalSubtitle[] castExternalSubtitles;

    /** Bumped by stop()/release() so a manifest read still in flight is not reported. */
    private int prepareGeneration;
    private boolean prepared;
    private int durationMs;
    private VOAudioTrack[] audioTracks;
    private VOSubtitleTrack[] subtitleTracks;

    /** The simulated clock: position at anchorUptime, advancing while playing. */
    private boolean playing;
    private int anchorPositionMs;
    private long anchorUptimeMs;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (playing && getCurrentPosition() >= durationMs) {
                finishPlayback();
            } else if (playing) {
                scheduleCompletion();
            }
        }
    };

    public VOPlayer(Context context) {
    }

    /** Nothing is streamed, so the hint is not needed. */
    public void setHttpStreamingTypicalBitrate(int kbps) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public VOWidevineAgent getAgentWidevine() {
        return agentWidevine;
    }

    public void setDataSource(Context context, Uri uri) {
        stop();
        dataSource = uri;
    }

    public void enableSubtitlesOSD(boolean enable) {
    }

    /** Kept for a cast session; nothing is cast by this stand-in. */
    public void setChromeCastAlternateParameters(String contentUrl, String licenseUrl, DrmAgent.EDrmType drmType,
                                                 String[] cookies, String[] customHeaders, String licenseCustomData,
                                                 VOCCastExternalSubtitle[] externalSubtitles) {
        castExternalSubtitles = externalSubtitles;
    }

    public void setCastContext(CastContext castContext) {
        this.castContext = castContext;
    }

    public void setCastChannelName(String name) {
        castChannelName = name;
    }

    public boolean isAutoplayEnabled() {
        return true;
    }

    public void changeDisplayMode(int mode) {
    }

    public void setVideoView(VOSurfaceView view) {
        videoView = view;
    }

    /**
     * Reads the stream manifest on a background thread, then reports onPrepared (or onError) on
     * the main looper. Throws like a media player when no data source is set.
     */
    public void prepareAsync() {
        final Uri source = dataSource;
        if (source == null) {
            throw new IllegalStateException("prepareAsync called without a data source");
        }
        final int generation = ++prepareGeneration;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readManifest(source.toString(), generation);
            }
        }, "VOPlayer-prepare");
        thread.setDaemon(true);
        thread.start();
    }

    private void readManifest(String url, final int generation) {
        VOUtils.HttpResponse response = VOUtils.sendHTTPRequest(url, VOUtils.HTTP_GET, null, null, true);
        int errorWhat = 0;
        int errorExtra = 0;
        JSONObject manifest = null;
        if (response == null || response.statusCode == 1) {
            errorWhat = ERROR_NETWORK;
            errorExtra = ERROR_NETWORK_UNREACHABLE;
        } else if (response.body == null) {
            errorWhat = ERROR_STREAMING;
            errorExtra = ERROR_STREAMING_NOT_FOUND;
        } else {
            try {
                manifest = new JSONObject(new String(response.body, Charset.forName("UTF-8")));
            } catch (JSONException e) {
                errorWhat = ERROR_STREAMING;
                errorExtra = ERROR_STREAMING_BAD_MANIFEST;
            }
        }
        // A copy served by the local server is protected by the persistent licence acquired for
        // its licence URL; without those rights it cannot be decrypted.
        if (manifest != null && agentWidevine.getLicenseAcquisitionURL() != null
                && NanoHTTPD.serves(Uri.parse(url).getPort()) && !agentWidevine.hasRights()) {
            manifest = null;
            errorWhat = ERROR_DRM;
            errorExtra = ERROR_DRM_NO_RIGHTS;
        }
        final JSONObject parsed = manifest;
        final int what = errorWhat;
        final int extra = errorExtra;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != prepareGeneration) {
                    return;
                }
                if (parsed == null) {
                    reportError(what, extra);
                } else {
                    onManifest(parsed);
                }
            }
        });
    }

    private void onManifest(JSONObject manifest) {
        durationMs = (int) (manifest.optDouble("duration", 0) * 1000);

        JSONArray audio = manifest.optJSONArray("audio");
        int audioCount = audio == null ? 0 : audio.length();
        audioTracks = new VOAudioTrack[audioCount];
        for (int i = 0; i < audioCount; i++) {
            JSONObject track = audio.optJSONObject(i);
            // The first audio track plays until the app picks another.
            audioTracks[i] = new VOAudioTrack(track.optString("name"), track.optString("language"), null, i == 0, false);
        }

        JSONArray subtitles = manifest.optJSONArray("subtitles");
        int subtitleCount = subtitles == null ? 0 : subtitles.length();
        subtitleTracks = new VOSubtitleTrack[subtitleCount];
        for (int i = 0; i < subtitleCount; i++) {
            JSONObject track = subtitles.optJSONObject(i);
            String fileUrl = track.optString("url");
            int type = fileUrl.endsWith(".vtt") ? 3 : fileUrl.endsWith(".ttml") ? 6 : 0;
            subtitleTracks[i] = new VOSubtitleTrack(track.optString("name"), track.optString("language"), type, false, 0);
        }

        prepared = true;
        playing = false;
        anchorPositionMs = 0;
        anchorUptimeMs = SystemClock.uptimeMillis();
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
    }

    private void reportError(int what, int extra) {
        playing = false;
        eventHandler.removeCallbacks(completionCheck);
        if (onErrorListener != null) {
            onErrorListener.onError(this, what, extra);
        }
    }

    public VOAudioTrack[] getAudioTracks() {
        return audioTracks;
    }

    public VOSubtitleTrack[] getSubtitleTracks() {
        return subtitleTracks;
    }

    /** Selects the audio track with this name; an unknown name changes nothing. */
    public void setAudioTrack(String name) {
        if (audioTracks == null || !hasAudio(name)) {
            return;
        }
        for (VOAudioTrack track : audioTracks) {
            track.setSelected(track.getName().equals(name));
        }
    }

    private boolean hasAudio(String name) {
        for (VOAudioTrack track : audioTracks) {
            if (track.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Selects the subtitle track with this name; any other name (the app's "" or type -1) turns subtitles off. */
    public void setSubtitleTrack(String name, int type) {
        if (subtitleTracks == null) {
            return;
        }
        for (VOSubtitleTrack track : subtitleTracks) {
            track.setSelected(type >= 0 && track.getName().equals(name));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return durationMs;
    }

    public int getCurrentPosition() {
        if (!playing) {
            return anchorPositionMs;
        }
        long position = anchorPositionMs + (SystemClock.uptimeMillis() - anchorUptimeMs);
        return (int) Math.min(position, durationMs);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (anchorPositionMs >= durationMs) {
            anchorPositionMs = 0;
        }
        anchorUptimeMs = SystemClock.uptimeMillis();
        playing = true;
        scheduleCompletion();
    }

    /** Starts at a position in milliseconds, as PlayerWrapper passes it. */
    public void startAt(double positionMs) {
        if (!prepared) {
            return;
        }
        moveTo((int) positionMs);
        start();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        anchorPositionMs = getCurrentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
        playing = false;
        eventHandler.removeCallbacks(completionCheck);
    }

    /** Clamped to the stream; reports onSeekComplete. */
    public void seekTo(int positionMs) {
        if (!prepared) {
            return;
        }
        moveTo(positionMs);
        if (playing) {
            scheduleCompletion();
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(VOPlayer.this);
                }
            }
        });
    }

    private void moveTo(int positionMs) {
        anchorPositionMs = Math.max(0, Math.min(positionMs, durationMs));
        anchorUptimeMs = SystemClock.uptimeMillis();
    }

    private void scheduleCompletion() {
        eventHandler.removeCallbacks(completionCheck);
        long remaining = Math.max(0, durationMs - getCurrentPosition());
        eventHandler.postDelayed(completionCheck, remaining);
    }

    private void finishPlayback() {
        eventHandler.removeCallbacks(completionCheck);
        playing = false;
        anchorPositionMs = durationMs;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /** A blank frame: nothing is decoded, but the seek preview gets an image of the video's shape. */
    public Bitmap getFrameAt(int positionMs) {
        if (!prepared) {
            return null;
        }
        return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    }

    /** Back to the unprepared state, keeping the data source so prepareAsync() can run again. */
    public void stop() {
        prepareGeneration++;
        prepared = false;
        playing = false;
        anchorPositionMs = 0;
        eventHandler.removeCallbacks(completionCheck);
    }

    public void release() {
        stop();
        dataSource = null;
        videoView = null;
        onBufferingUpdateListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
    }
}
