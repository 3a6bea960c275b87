/*
 * Connects a VOPlayer to a Google Cast receiver: it follows the current CastSession through a
 * session listener, loads the stream with DRM, cookie and header data packed into the load
 * request's custom JSON, and mirrors the receiver's audio and text tracks into local maps keyed by
 * Cast track id. The session and connected flag are static, so every instance shares them. Track
 * choices made before playback are held as names and resolved by the media status callback on the
 * first PLAYING update after a load, through ensureTracksLoaded and applySelectedTracks. Session
 * start and end both stop the local player and call prepareAsync with the reload flag set, which
 * moves playback between devices.
 */
package com.telvanex.voplayer;

import android.os.Build;
import android.os.Message;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.telvanex.drm.impl.DrmAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both constructors call attachPlayer first, so the two lock objects exist before any synchronized
 * block can run.
 */
class CastPlayer {
	private CastContext castContext = null;
	private boolean initialized = false;
	private VOPlayer player = null;
	/**
	 * Static and shared by all instances; set by setCastContext and the session listener, and
	 * cleared only when setCastContext gets null.
	 */
	private static CastSession castSession = null;
	private static boolean castConnected = false;
	private SessionManager sessionManager = null;
	private MediaMetadata mediaMetadata = null;
	/**
	 * Set to true on every session start and end; callers read it through getReloadPending.
	 */
	private boolean reloadPending = false;
	private int startPosition = 0;
	/**
	 * One-shot flag: set by attachPlayer and each load, then cleared by the first PLAYING status
	 * after tracks are loaded and the pending selections applied.
	 */
	private boolean playerReady = false;
	/**
	 * The default values below are used only while the matching per-source field set by
	 * setSourceInfo is null.
	 */
	private String defaultContentUrl = null;
	private String defaultLicenseCustomData = null;
	private String[] defaultCookies = null;
	private String[] defaultCustomHeaders = null;
	private String defaultLicenseUrl = null;
	private DrmAgent.EDrmType drmType = DrmAgent.EDrmType.DRM_TYPE_UNKNOWN;
	/**
	 * Copied from the player on each session start and passed as the load request's autoplay
	 * option.
	 */
	private boolean autoplay = true;
	/**
	 * Captured in onSessionEnding from the receiver's playing state, before the session goes away.
	 */
	private boolean wasPlaying = true;
	/**
	 * Local mirror of receiver playback, set by load and the status callback; it decides whether a
	 * track choice is sent at once or only stored.
	 */
	private boolean playing = false;

	/**
	 * Per-source values from setSourceInfo; each takes precedence over its default counterpart.
	 */
	private String contentUrl = null;
	private String licenseUrl = null;
	private String drmTypeName = null;
	private String[] cookies = null;
	private String[] customHeaders = null;
	private String licenseCustomData = null;
	private VOCCastExternalSubtitle[] externalSubtitles = null;
	
	private CastMessageReceiver messageReceiver = null;
	
	private VOAudioTrack[] audioTracks = null;
	private VOSubtitleTrack[] subtitleTracks = null;
	
	/**
	 * Keyed by Cast MediaTrack id. Null means not built yet; load and stopAndReset set both maps
	 * back to null so they are rebuilt for the new media.
	 */
	private HashMap<Long, VOSubtitleTrack> subtitleTrackMap = null;
	private HashMap<Long, VOAudioTrack> audioTrackMap = null;
	
	/**
	 * Pending choices by name, resolved to ids by applySelectedTracks and refreshed from the
	 * receiver by updateSelectedTrackNames.
	 */
	private String  selectedSubtitleName = null;
	private int 	selectedSubtitleType = 0;
	
	private String selectedAudioName = null;

	/**
	 * These are used only as monitor objects for synchronized blocks; lock() is never called on
	 * them.
	 */
	private Lock audioLock = null;
	private Lock subtitleLock = null;

	private final RemoteMediaClient.Callback mediaCallback = new MediaStatusCallback();
    private SessionManagerListener sessionListener = null;

	protected CastPlayer(Object castContext, VOPlayer player) {
        attachPlayer(player);
		setCastContext(castContext);
	}

    protected CastPlayer(String messageNamespace, VOPlayer player) {
        attachPlayer(player);
		createMessageReceiver(messageNamespace);
	}
	
	/**
	 * Builds the new active set with trackId first, then every active id except the current track
	 * of the same type, e.g. active [3, 7] with 7 a subtitle and replaceTrack(9, 1) gives [9, 3].
	 * Returns -1 when trackId is -1, which is what findTrackIdByName returns for an unknown name.
	 */
	private int replaceTrack(long trackId, int trackType) {
	    ArrayList<Long> activeTrackList = new ArrayList<Long>();
	    long[] trackIds = getActiveTrackIds2();
	    long activeSubtitleId = findActiveTrackId(trackType);

	    if (-1 == trackId) {
	        return -1;
	    }
	    
	    activeTrackList.add(trackId);

	    for (long id : trackIds) {
	        if (id != activeSubtitleId) {
	            activeTrackList.add(id);
	        }
	    }
	    
	    return applyTrackIds(activeTrackList);
	}

    /**
     * Sends the active set minus trackId, e.g. active [3, 7] and deselectTrack(7) gives [3]. If
     * trackId was the only active track, the list is empty and setActiveTracks returns -1 without
     * sending anything.
     */
    private int deselectTrack(long trackId) {
        ArrayList<Long> activeTrackList = new ArrayList<Long>();
        long[] trackIds = getActiveTrackIds2();

        if (-1 == trackId) {
            return -1;
        }

        for (long id : trackIds) {
            if (id != trackId) {
                activeTrackList.add(id);
            }
        }

        return applyTrackIds(activeTrackList);
    }

	/**
	 * Unboxes the list into the long[] that setActiveTracks and the Cast API take.
	 */
	private int applyTrackIds(ArrayList<Long> activeTrackList) {
	    if (null == activeTrackList) return -1;
	    long[] activeTracks = new long[activeTrackList.size()];

	    for (int i = 0; i < activeTracks.length; i++) {
	        activeTracks[i] = activeTrackList.get(i);
	    }

	    return setActiveTracks(activeTracks);
	}

	/**
	 * Returns -1 without a request when there is no session or client, or when the array is null
	 * or empty; otherwise it sends the request asynchronously and returns 0.
	 */
	private int setActiveTracks(long[] activeTracks) {
	    if (null == castSession || null == castSession.getRemoteMediaClient()) return -1;
	    if (null == activeTracks) return -1;
	    if (activeTracks.length == 0) return -1;
	    final PendingResult<RemoteMediaClient.MediaChannelResult> result = castSession.getRemoteMediaClient().setActiveMediaTracks(activeTracks);
        result.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result instanceof RemoteMediaClient.MediaChannelResult) {
                    RemoteMediaClient.MediaChannelResult mediaResult = (RemoteMediaClient.MediaChannelResult) result;
                    mediaResult.getStatus().isSuccess();
                }
            }
        });
	    
	    // Boxed copy so list.contains can be matched against the Long map keys below.
	    ArrayList<Long> list = new ArrayList<Long>();
	    for (long id : activeTracks) {
	        list.add(id);
	    }
	    
	    // Local selected flags are updated at once, without waiting for the receiver's result:
	    // each mapped track is marked selected exactly when its id is in the requested set, and
	    // all others are cleared.
	    synchronized(audioLock) {
	        if (audioTrackMap != null) {
	            Iterator<Long> i = audioTrackMap.keySet().iterator();
	        
	            while (i.hasNext()) {
	                Long key = i.next();
	                boolean isSelected = list.contains((Long) key);
	                getAudioTrack(key).setSelected(isSelected);
	            }
	        }
		}

	    synchronized(subtitleLock) {
	        if (subtitleTrackMap != null) {
    	        Iterator<Long> i = subtitleTrackMap.keySet().iterator();
    	    
    	        while (i.hasNext()) {
    	            Long key = i.next();
                    boolean isSelected = list.contains((Long)key);
    	            getSubtitleTrack(key).setSelected(isSelected);
    	        }
	        }
		}

	    return 0;
	}
	
	/**
	 * Only the first call has any effect; later calls keep the original player and locks.
	 */
	private void attachPlayer(VOPlayer player) {
		if (!initialized) {
			this.player = player;
			initialized = true;
			audioLock = new ReentrantReadWriteLock().writeLock();
			subtitleLock = new ReentrantReadWriteLock().writeLock();
			playerReady = true;
		}	
	}

    /**
     * The position is truncated to long. For a live stream with startPosition 0 it becomes the DVR
     * window width, e.g. dvrWindow [100, 400] gives 300. dvrWindow must then be non-null with at
     * least two entries. Requires a non-null castSession.
     */
    private void loadMedia(String contentUrl, String licenseUrl, String drmType, double startPosition, boolean isLive, int[] dvrWindow) {
		int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
		long pos = (long) startPosition;

		if (isLive) {
			streamType = MediaInfo.STREAM_TYPE_LIVE;
            if (startPosition == 0) {
                pos = dvrWindow[1]-dvrWindow[0];
            }
		}

		try {
			JSONObject customData = new JSONObject();
			customData.put("licenseUrl", licenseUrl);
			customData.put("protectionSystem", drmType);
			// Falls back to the default license custom data when no per-source value was set.
			customData.put("licenseCustomData", (licenseCustomData == null) ? defaultLicenseCustomData : licenseCustomData);
			if (cookies != null || defaultCookies != null) {
                // The JSONArray array constructor exists from API 19; below that null is put, and
                // JSONObject.put with null removes the key, so no cookies entry is sent.
                customData.put("cookies", (Build.VERSION.SDK_INT >= 19) ?
                        new JSONArray((cookies == null) ? defaultCookies : cookies) : null);
            }
			if (customHeaders != null || defaultCustomHeaders != null) {
                customData.put("customHeaders", new JSONArray((customHeaders == null) ? defaultCustomHeaders : customHeaders));
            }

            // External subtitles become text tracks whose ids equal their array index, e.g. the
            // third entry gets id 2; loadSubtitleTracks relies on this when it indexes
            // externalSubtitles by track id.
            ArrayList<MediaTrack> mediaTracks = new ArrayList<MediaTrack>();
            if (externalSubtitles != null && externalSubtitles.length > 0) {
                for (int index = 0; index < externalSubtitles.length; index++) {
                    MediaTrack track = new MediaTrack.Builder(index, MediaTrack.TYPE_TEXT)
                            .setName(externalSubtitles[index].getName())
                            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                            .setContentId(externalSubtitles[index].getUrl())
                            .setLanguage(externalSubtitles[index].getLanguage())
                            .build();
                    mediaTracks.add(track);
                }
            }
			RemoteMediaClient remoteMediaClient= castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                // No active track ids are set at load time; the stored selections are applied
                // later by the status callback once the receiver reports PLAYING.
                remoteMediaClient.load(new MediaInfo.Builder(contentUrl)
                                .setStreamType(streamType)
                                .setContentType(getMimeType(contentUrl))
                                .setMetadata(mediaMetadata)
                                .setMediaTracks(mediaTracks)
                                .setCustomData(customData)
                                .build(),
                        new MediaLoadOptions.Builder()
                                .setAutoplay(autoplay)
                                .setPlayPosition(pos)
                                .setActiveTrackIds(null)
                                .build());
			}
		} catch (JSONException exception) {
		}
	}

	/**
	 * Compares the receiver's current media with the requested source. It matches when the content
	 * URL is equal and either both license URLs are null or both license URL and protection system
	 * are equal. A load with a null license URL leaves no licenseUrl key, so getString throws
	 * here, both remote values stay null, and a clear stream requested again with a null license
	 * URL counts as the same. Requires media info on the receiver.
	 */
	private boolean isSameMedia(String contentUrl, String licenseUrl, String drmProtocol) {
		RemoteMediaClient remoteMediaClient= castSession.getRemoteMediaClient();
        String sameUrl = remoteMediaClient.getMediaInfo().getContentId();
        String sameLicenseUrl = null;
        String sameDrmProtocol = null;
        try {
            JSONObject customData = remoteMediaClient.getMediaInfo().getCustomData();
            sameLicenseUrl = customData.getString("licenseUrl");
            sameDrmProtocol = customData.getString("protectionSystem");
        } catch (JSONException exception) {
        }
		if (sameUrl != null && sameUrl.equals(contentUrl)) {
		    if (sameLicenseUrl == null && licenseUrl == null) {
		        return true;
            } else if (sameLicenseUrl != null && sameLicenseUrl.equals(licenseUrl) && sameDrmProtocol != null && sameDrmProtocol.equals(drmProtocol)) {
                return true;
            }
        }
		return false;
	}
	
	/**
	 * Linear search over the map for the first track with this name; with duplicate names the
	 * winner depends on HashMap order. Type 1 searches subtitles, 2 audio, and any other type
	 * returns -1, as does a null map or no match. name must not be null.
	 */
	private long findTrackIdByName(String name, int trackType) {
		long trackId = -1;
		switch (trackType) {
		case 1:
	        synchronized(subtitleLock) {
			if (subtitleTrackMap != null) {
			    Iterator<Long> i = subtitleTrackMap.keySet().iterator();
			
			    while (i.hasNext()) {
			        Long key = i.next();
			        if (name.equals(subtitleTrackMap.get(key).getName())) {
					    trackId = (Long) key;
					    break;
			        }
			    }
			}
	        }
			break;
		case 2:
	        synchronized(audioLock) {
				if (audioTrackMap != null) {
				    Iterator<Long> i = audioTrackMap.keySet().iterator();
				
				    while (i.hasNext()) {
				        Long key = i.next();
				        if (name.equals(audioTrackMap.get(key).getName())) {
				            trackId = (Long) key;
						break;
				        }
				    }
				}
	        }
			break;
		}
		return trackId;
	}

	/**
	 * Returns null when the map is not built yet or has no track with this id.
	 */
	private VOAudioTrack getAudioTrack(long id) {
		VOAudioTrack track = null;
		
	    synchronized(audioLock) {
		    if (audioTrackMap == null || (false == audioTrackMap.containsKey(id))) {
			    return null;
		    }
		    track = audioTrackMap.get(id);
	    }
	    
	    return track;
	}

	/**
	 * Returns the first active id found in the map for the type (1 text, 2 audio), or -1 when none
	 * is active or the maps are not built.
	 */
	private long findActiveTrackId(int trackType) {
		long[] ids = getActiveTrackIds2();
		long id = -1;
		
		for (long i : ids) {
			switch (trackType) {
			case 1: // text track
				if (getSubtitleTrack(i) != null) {
					id = i;
				}
				break;
			case 2: // audio track
				if (getAudioTrack(i) != null) {
					id = i;
				}
				break;
			} 
			
			if (-1 != id) break;
		}
		
		return id;
	}
		
	private VOSubtitleTrack getSubtitleTrack(long id) {
		VOSubtitleTrack track = null;
		
	    synchronized(subtitleLock) {
		    if (subtitleTrackMap == null || (false == subtitleTrackMap.containsKey(id))) {
			    return null;
		    }
		    track = subtitleTrackMap.get(id);
	    }
	    
	    return track;
	}
	
	// Posts a playback event (2 = stream stopped, 200 = error) to the player's handler
	private void notifyPlayer(int code) {
		if (player != null) {
			Message message = player.eventHandler.obtainMessage();
			switch (code) {
			case 2:
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				break;
				
			// The two arg values are fixed codes passed unchanged to the player's handler.
			case 200:
				message.what = 200;
				message.arg1 = 19000;
				message.arg2 = 19001;
				break;
			}

			player.eventHandler.sendMessage(message);
		}
	}
	
	private boolean hasExternalSubtitle(long id) {
		return (externalSubtitles != null && externalSubtitles.length >= id);
	}
	
	/**
	 * Substring match anywhere in the URL, checked in order, so a URL containing both ".mpd" and
	 * ".m3u8" is typed as DASH; no match gives an empty content type.
	 */
	private String getMimeType(String url) {
        if (url.indexOf(".mpd") != -1) {
			return "application/dash+xml";
		}
		if (url.indexOf(".m3u8") != -1) {
			return "application/x-mpegurl";
		}
		if (url.indexOf(".ism") != -1) {
			return "application/vnd.ms-sstr+xml";
		}
        else return "";
	}
	
	/**
	 * Maps a receiver MIME type to the local subtitle type code; null or unknown gives 0. Type 1
	 * is not produced here, as loadSubtitleTracks gives it only to external subtitles.
	 */
	private int subtitleTypeForMime(String mimeType) {
		if (mimeType == null) return 0;

		if (mimeType.equals("text/vtt")) {
			return 3;
		} else if ((mimeType.equals("application/ttml+xml")) || (mimeType.equals("application/mp4"))) {
			return 6;
		} else if (mimeType.equals("text/cea-708")) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Never returns null: any missing link from session to active ids yields an empty array, so
	 * callers can iterate directly.
	 */
	private long[] getActiveTrackIds2() {
		if (castSession != null) {
			if (castSession.getRemoteMediaClient() != null) {
				if (castSession.getRemoteMediaClient().getMediaStatus() != null) {
        			if (castSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() != null) {
        				return castSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds();
        			}
				}
			}
		}
		return new long[0];
	}
	
	/**
	 * Like getActiveTrackIds2, an empty list replaces any missing link.
	 */
	private List<MediaTrack> getMediaTracks2() {
		if (castSession != null) {
			if (castSession.getRemoteMediaClient() != null) {
        			if (castSession.getRemoteMediaClient().getMediaInfo() != null) {
        				if (castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() != null) {
        					return castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks();
        				}
        			}
			}
		}
        return new ArrayList<MediaTrack>(0);
	}
	
	protected static boolean isCastConnected() {
		return ((castSession != null) && (castConnected));
	}

    /**
     * Reads the receiver's active tracks back into the pending names so that onSessionEnded can
     * apply them to the local player. Among active ids a later match of one type replaces an
     * earlier one until both types are found. Without media status the previous names are left
     * untouched.
     */
    private void updateSelectedTrackNames() {
        long[] activeIds = getActiveTrackIds2();
        VOAudioTrack audioTrack = null;
        VOSubtitleTrack subtitleTrack = null;
        if (castSession != null && castSession.getRemoteMediaClient() != null && castSession.getRemoteMediaClient().getMediaStatus() != null) {
            for (long id : activeIds) {
                VOAudioTrack theAudioTrack = getAudioTrack(id);
                VOSubtitleTrack theSubtitleTrack = getSubtitleTrack(id);
                if (theSubtitleTrack != null) {
                    subtitleTrack = theSubtitleTrack;
                }
                if (theAudioTrack != null) {
                    audioTrack = theAudioTrack;
                }
                if (audioTrack != null && subtitleTrack != null) {
                    break;
                }
            }
            selectedAudioName = null;
            if (audioTrack != null) {
                selectedAudioName = audioTrack.getName();
            }
            selectedSubtitleType = 0;
            selectedSubtitleName = null;
            if (subtitleTrack != null) {
                selectedSubtitleName = subtitleTrack.getName();
                selectedSubtitleType = subtitleTrack.getSubtitleType();
            }
        }
    }

    /**
     * Builds each map only while it is null; after load resets the maps, the next call rebuilds
     * them from the new media.
     */
    private void ensureTracksLoaded() {
        synchronized(subtitleLock) {
            if (subtitleTrackMap == null) {
    	        loadSubtitleTracks();
            }
        }
        synchronized (audioLock) {
            if (audioTrackMap == null) {
    	        loadAudioTracks();
            }
        }
    }

	/**
	 * While playing, the change goes to the receiver at once and returns -1 for an unknown name;
	 * otherwise the name is only stored for applySelectedTracks and 0 is returned.
	 */
	protected int selectAudioTrack(String trackName) {
		if (playing) {
			long id = findTrackIdByName(trackName, 2);
	        return replaceTrack(id, 2);
		} else {
			selectedAudioName = trackName;
			return 0;
		}
	}
	
	/**
	 * The type is stored only on the deferred path; the immediate path finds the track by name
	 * alone.
	 */
	protected int selectSubtitleTrack(String trackName, int type) {
		if (playing) {
			long id = findTrackIdByName(trackName, 1);
	        return replaceTrack(id, 1);
		} else {
			selectedSubtitleName = trackName;
			selectedSubtitleType = type;
			return 0;
		}	
	}
	
	/**
	 * Resolves the pending names to ids and clears each name once matched, so it is not applied
	 * again; unmatched names stay pending. The request carries only these ids.
	 */
	protected void applySelectedTracks() {
	    long subtitleId = -1;
	    long audioId = -1;
	    
	    if (selectedSubtitleName != null && subtitleTrackMap != null) {
    	    Iterator<Long> i = subtitleTrackMap.keySet().iterator();
    	    
    	    while (i.hasNext()) {
    	        Long key = i.next();
    	        VOSubtitleTrack track = getSubtitleTrack(key);
    	        if (selectedSubtitleName.equals(track.getName())) {
    	            subtitleId = key;
    	            selectedSubtitleName = null;
    	            break;
	    	     }
	    	 }
	    }
	    
        if (selectedAudioName != null && audioTrackMap != null) {
            Iterator<Long> i = audioTrackMap.keySet().iterator();
            
            while (i.hasNext()) {
                Long key = i.next();
                VOAudioTrack track = getAudioTrack(key);
                if (selectedAudioName.equals(track.getName())) {
                    audioId = key;
                    selectedAudioName = null;
                    break;
                 }
             }
        }
        
        int count = 0;
        if (audioId != -1) count++;
        if (subtitleId != -1) count++;
        
        // Fills from the end: with both found, count 2 puts audio at index 1 and subtitle at index
        // 0, giving [subtitle, audio].
        long[] idArray = new long[count];
        if (audioId != -1) idArray[--count] = audioId;
        if (subtitleId != -1) idArray[--count] = subtitleId;
        
        if (idArray.length > 0) {
            setActiveTracks(idArray);
        }
	}
	
    /**
     * Requires a non-null castSession, and a non-null audioTracks array when selectedAudioTrack is
     * null. The track maps are reset so they rebuild from the receiver's media. When the receiver
     * already holds the same media it is only resumed if paused while playing was already true,
     * and no new load is sent; different media is stopped first and then loaded.
     */
    protected void load(double startPos, VOAudioTrack[] audioTracks, String selectedAudioTrack, VOSubtitleTrack[] subtitleTracks, String selectedSubtitleTrack, boolean isLive, int[] dvrInfo) {
		String streamUrl = (contentUrl == null) ? defaultContentUrl : contentUrl;
		String streamLicenseUrl = (licenseUrl == null) ? defaultLicenseUrl : licenseUrl;
		// Without a per-source DRM name, the enum's string form is sent as the protection system.
		String streamDrmProtocol = (drmTypeName == null) ? drmType.toString() : drmTypeName;
		RemoteMediaClient remoteMediaClient= castSession.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            this.audioTracks = audioTracks;
            this.subtitleTracks = subtitleTracks;
            selectedAudioName = selectedAudioTrack;
            if (selectedAudioName == null) {
                for (VOAudioTrack track : this.audioTracks) {
                    if (track.IsSelected()) {
                        selectedAudioName = track.getName();
                        break;
                    }
                }
            }
            selectedSubtitleName = selectedSubtitleTrack;
            selectedSubtitleType = 0;
            audioTrackMap = null;
            subtitleTrackMap = null;
            // Set again here so the next PLAYING status applies the stored track names.
            playerReady = true;
            
            if (remoteMediaClient.hasMediaSession() && remoteMediaClient.getMediaInfo() != null) {
                if (isSameMedia(streamUrl, streamLicenseUrl, streamDrmProtocol)) {
                    if (remoteMediaClient.isPaused() && playing) {
                        remoteMediaClient.play();
                    }
                    playing = true;
                    ensureTracksLoaded();
                    return;
                } else {
					remoteMediaClient.stop();
				}
			}
            loadMedia(streamUrl, streamLicenseUrl, streamDrmProtocol, startPos, isLive, dvrInfo);
		}
	}
	
	/**
	 * The value is passed unchanged to RemoteMediaClient.seek; requires a non-null castSession.
	 */
	protected void seek(int seconds) {
		RemoteMediaClient remoteMediaClient= castSession.getRemoteMediaClient();
		if (remoteMediaClient != null) {
			remoteMediaClient.seek(seconds);
		}
	}

	protected void setDrmType(DrmAgent.EDrmType drmType) {
		this.drmType = drmType;
	}
	
	/**
	 * With a context it registers the session listener, takes over any current session and
	 * attaches the message receiver and status callback to it. With null it detaches these and
	 * clears the session, receiver and playing flag. The listener is created once and reused, so
	 * the same object is later removed.
	 */
	protected void setCastContext(Object castContext) {
		if (castContext != null) {
			this.castContext = (CastContext)castContext;
			if (sessionListener == null) sessionListener = new SessionListener();
			sessionManager = this.castContext.getSessionManager();
			sessionManager.addSessionManagerListener(sessionListener);
			castSession = sessionManager.getCurrentCastSession();
	        
			if (messageReceiver != null) {
				if (castSession != null) {
		            try {
						castSession.setMessageReceivedCallbacks(messageReceiver.getNamespace(), messageReceiver);
					} catch (IOException e) { }
		        }
			}
            if(castSession != null && castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().registerCallback(mediaCallback);
            }
		} else {
			this.castContext = null;
			if (sessionManager != null) {
				sessionManager.removeSessionManagerListener(sessionListener);
			}
			if (castSession != null && castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().unregisterCallback(mediaCallback);
            }
			sessionManager = null;
			castSession = null;
			messageReceiver = null;
			playing = false;
		}
	}

	/**
	 * Only non-null, non-empty arguments overwrite stored values, so passing null keeps the
	 * previous one; a DRM type whose name is "UNKNOWN" is ignored. Cookie and header arrays are
	 * copied, while externalSubtitles is kept by reference.
	 */
	protected void setSourceInfo(String url, String licenseUrl, DrmAgent.EDrmType drmType, String[] cookies, String[] customHeaders, String licenseCustomData, VOCCastExternalSubtitle[] externalSubtitles) {
		if (url != null) this.contentUrl = url;
		if (licenseUrl != null && !licenseUrl.isEmpty()) this.licenseUrl = licenseUrl;
		if (drmType != null && !drmType.toString().equals("UNKNOWN")) drmTypeName = drmType.toString();
		if (cookies != null && cookies.length != 0) {
			this.cookies = new String[cookies.length];
			System.arraycopy(cookies, 0, this.cookies, 0, cookies.length);
		}
		if (customHeaders != null && customHeaders.length != 0) {
			this.customHeaders = new String[customHeaders.length];
			System.arraycopy(customHeaders, 0, this.customHeaders, 0, customHeaders.length);
		}
		if (licenseCustomData != null && !licenseCustomData.isEmpty()) this.licenseCustomData = licenseCustomData;
		if (externalSubtitles != null && externalSubtitles.length > 0) {
			this.externalSubtitles = externalSubtitles;
		}
	}
	
	protected void setReloadPending(boolean pending) {
		this.reloadPending = pending;
	}

	/**
	 * Each pass sets defaultCookies to the ';'-separated parts of the first element, e.g.
	 * ["a=1;b=2"] gives ["a=1", "b=2"]. An empty array leaves the previous value in place.
	 */
	protected void setDefaultCookies(String[] cookies) {
		if (cookies != null) {
			for (String cookie : cookies) {
				defaultCookies = cookies[0].split(";");
			}
		} else {
			defaultCookies = null;
		}
	}

	protected void setStartPosition(int startPos) {
		this.startPosition = startPos;
	}
	
	/**
	 * Any non-null argument that is not a MediaMetadata throws ClassCastException.
	 */
	protected void setMediaMetadata(Object metadata) {
		if (metadata != null) {
			this.mediaMetadata = (MediaMetadata)metadata;
		} else {
			this.mediaMetadata = null;
		}
	}
	
	/**
	 * Creates the receiver only once. When a session already exists it also marks the cast as
	 * connected and registers the receiver on that session; otherwise onSessionStarted registers
	 * it later.
	 */
	protected void createMessageReceiver(String namespace) {
	    if (messageReceiver == null) {
	        messageReceiver = new CastMessageReceiver(namespace);
	        if (castSession != null) {
	            castConnected = true;
	            try {
	                castSession.setMessageReceivedCallbacks(messageReceiver.getNamespace(), messageReceiver);
	            } catch (IOException e) { }
	        }
	    }
	}
	
	protected void setDefaultCustomHeaders(String[] customHeaders) {
		this.defaultCustomHeaders = customHeaders;
	}
	
	/**
	 * Returns a new array of the map's values in HashMap order, or null while the map is not
	 * built.
	 */
	protected VOAudioTrack[] getAudioTracks() {
        if (audioTrackMap == null) return null;
		Object values[] = audioTrackMap.values().toArray();
		VOAudioTrack[] tracks = new VOAudioTrack[values.length];
		System.arraycopy(values, 0, tracks, 0, values.length);
		return tracks;
	}
	
	/**
	 * The receiver's approximate position, truncated to int; requires a non-null castSession.
	 */
	protected int getStreamPosition() {
		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient != null) {
            return (int) remoteMediaClient.getApproximateStreamPosition();
		}
		return 0;

	}
	
	protected void setDefaultLicenseCustomData(String licenseCustomData) {
		this.defaultLicenseCustomData = licenseCustomData;
	}
	
	protected int getStartPosition() {
		return startPosition;
	}
	
	protected void setDefaultLicenseUrl(String licenseUrl) {
		this.defaultLicenseUrl = licenseUrl;
	}
	
	protected void setDefaultContentUrl(String url) {
		this.defaultContentUrl = url;
	}

	protected VOSubtitleTrack[] getSubtitleTracks() {
        if (subtitleTrackMap == null) return null;
		Object values[] = subtitleTrackMap.values().toArray();
		VOSubtitleTrack[] tracks = new VOSubtitleTrack[values.length];
		System.arraycopy(values, 0, tracks, 0, values.length);
		return tracks;
	}

	protected boolean getReloadPending() {
		return reloadPending;
	}
	
	/**
	 * Asks the receiver directly, unlike the playing field, and is false when there is no session
	 * or media session.
	 */
	protected boolean isPlaying() {
		RemoteMediaClient remoteMediaClient;
		if (castSession != null) {
	        remoteMediaClient= castSession.getRemoteMediaClient();
	        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
	        	return remoteMediaClient.isPlaying();
	        }
		}
		return false;
	}
	
	protected boolean getWasPlaying() {
		return wasPlaying;
	}
	
	/**
	 * Does nothing, leaving the map as it was, when any link from session to tracks or active ids
	 * is missing. Each audio track keeps the receiver's name, or else takes the next local track's
	 * name in order, or else its language. e.g. receiver tracks [1 unnamed, 2 "x", 3 unnamed] with
	 * local names ["en", "fr"] give 1 "en", 2 "x", 3 "fr", since trackIndex advances only when a
	 * local name is used.
	 */
	protected void loadAudioTracks() {
        if (castSession == null || castSession.getRemoteMediaClient() == null || castSession.getRemoteMediaClient().getMediaInfo() == null
                || castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() == null || castSession.getRemoteMediaClient().getMediaStatus() == null
                || castSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() == null) {
            return;
        }
        List<MediaTrack> trackList = getMediaTracks2();
        long[] activeTrackIds = (long[]) getActiveTrackIds2();
        HashMap<Long, VOAudioTrack> map = new HashMap<Long, VOAudioTrack>();
                
        int trackIndex = 0;
        for (int trackListIndex = 0; trackListIndex < trackList.size(); trackListIndex++) {
            MediaTrack track = trackList.get(trackListIndex);
            if (track.getType() == MediaTrack.TYPE_AUDIO) {
                long   id = track.getId();
            	String name = track.getName();
            	String language = track.getLanguage();
				String mimeType = track.getContentType();
                boolean selected = false;
                for (long activeTrackId : activeTrackIds) {
                    if (activeTrackId == id) {
                		selected = true;
                        break;
                    }
                }
				if (name == null && audioTracks != null && trackIndex < audioTracks.length) {
					if (audioTracks[trackIndex] != null) {
						name = audioTracks[trackIndex].getName();
						trackIndex++;
					}
				}
                if (name == null) name = language;
                
				VOAudioTrack audioTrack = new VOAudioTrack(name, language, mimeType, selected, false);
                map.put(id, audioTrack);
            }
        }
        audioTrackMap = map;
	}
	
	/**
	 * Same guard and naming fallback as loadAudioTracks, with subtitleIndex counting the local
	 * subtitle names used. Tracks found by hasExternalSubtitle get type 1 and take name and
	 * language from externalSubtitles at the track id; other tracks are typed from their content
	 * type.
	 */
	protected void loadSubtitleTracks() {
        if (castSession == null || castSession.getRemoteMediaClient() == null || castSession.getRemoteMediaClient().getMediaInfo() == null
                || castSession.getRemoteMediaClient().getMediaInfo().getMediaTracks() == null || castSession.getRemoteMediaClient().getMediaStatus() == null
                || castSession.getRemoteMediaClient().getMediaStatus().getActiveTrackIds() == null) {
            return;
        }
        List<MediaTrack> trackList = getMediaTracks2();
        long[] activeTrackIds = (long[]) getActiveTrackIds2();
        HashMap<Long, VOSubtitleTrack> map = new HashMap<Long, VOSubtitleTrack>();

        for (int trackListIndex = 0, subtitleIndex = 0; trackListIndex < trackList.size(); trackListIndex++) {
            MediaTrack track = trackList.get(trackListIndex);
            if (track.getType() == MediaTrack.TYPE_TEXT) {
                long   id = track.getId();
            	String name = track.getName();
            	String language = track.getLanguage();
                int	subtype = track.getSubtype();
                boolean selected = false;
				for (long activeTrackId : activeTrackIds) {
					if (activeTrackId == id) {
						selected = true;
						break;
					}
				}
				int trackType;
                if (hasExternalSubtitle(trackListIndex)){
                	trackType = 1;
					name = externalSubtitles[(int)id].getName();
					language = externalSubtitles[(int)id].getLanguage();
                } else {
					trackType = subtitleTypeForMime(track.getContentType());
					if (name == null && subtitleTracks != null && subtitleIndex < subtitleTracks.length) {
						if (subtitleTracks[subtitleIndex] != null) {
							name = subtitleTracks[subtitleIndex].getName();
							subtitleIndex++;
						}
					}
					if (name == null) name = language;
				}

                VOSubtitleTrack subtitleTrack = new VOSubtitleTrack(name, language, trackType, selected, subtype);
                map.put(id, subtitleTrack);
            }
        }
        subtitleTrackMap = map;
	}
	
	/**
	 * An IllegalStateException from pause is ignored; requires a non-null castSession.
	 */
	protected void pausePlayback() {
		RemoteMediaClient remoteMediaClient= castSession.getRemoteMediaClient();
		if (remoteMediaClient != null) {
			try {
				remoteMediaClient.pause();
			} catch (IllegalStateException e) {
				return;
			}
		}
	}
	
	protected void removeSessionListener() {
		if (sessionManager != null) {
	        sessionManager.removeSessionManagerListener(sessionListener);
		}
	}
	
	/**
	 * Stops the receiver and clears all track state, selections and external subtitles; URLs,
	 * cookies, headers and DRM data are kept. Requires a non-null castSession.
	 */
	protected void stopAndReset() {
		RemoteMediaClient remoteMediaClient= castSession.getRemoteMediaClient();
		if (remoteMediaClient != null) {
			remoteMediaClient.stop();
		}
		
		externalSubtitles = null;
		audioTracks = null;
		subtitleTracks = null;
		
        audioTrackMap = null;
        subtitleTrackMap = null;
        selectedAudioName = null;
        selectedSubtitleName = null;
        selectedSubtitleType = 0;
	}
	
	/**
	 * When no subtitle is active the id is -1, so no request is sent, but the pending subtitle
	 * choice is still cleared.
	 */
	protected void deselectSubtitleTrack() {
        deselectTrack(findActiveTrackId(1));
        selectedSubtitleName = null;
        selectedSubtitleType = 0;
	}

	// Cast listeners
	private class SessionListener implements SessionManagerListener{
		
		/**
		 * Marks the cast as disconnected and restarts the local player with the reload flag set,
		 * then gives it the track names saved by onSessionEnding. External subtitles (type 1) are
		 * not passed on.
		 */
		@Override
		public void onSessionEnded(Session session, int error) {
            castConnected = false;
        	castSession = sessionManager.getCurrentCastSession();
	        if (castSession != null && castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().unregisterCallback(mediaCallback);
            }
            setReloadPending(true);
            try {
				player.stop();
				player.prepareAsync();
			} catch (IllegalStateException e) {
			}

			if (selectedSubtitleName != null && selectedSubtitleType != 1) {
				player.setSubtitleTrack(selectedSubtitleName, selectedSubtitleType);
			}
			if (selectedAudioName != null) {
				player.setAudioTrack(selectedAudioName);
			}
		}

		@Override
		public void onSessionEnding(Session session) {
			wasPlaying = isPlaying();
			updateSelectedTrackNames();
		}

		@Override
		public void onSessionResumeFailed(Session session, int error) {
		}

		@Override
		public void onSessionResumed(Session session, boolean b) {
		}

		@Override
		public void onSessionResuming(Session session, String sessionID) {
		}

		@Override
		public void onSessionStartFailed(Session session, int error) {
		}

		@Override
		public void onSessionStarted(Session session, String sessionID) {
            castSession = sessionManager.getCurrentCastSession();
			castConnected = true;
            if (messageReceiver != null && castSession != null) {
                try {
                    castSession.setMessageReceivedCallbacks(messageReceiver.getNamespace(), messageReceiver);
                } catch (IOException e) { }
            }
            if(castSession != null && castSession.getRemoteMediaClient() != null) {
                castSession.getRemoteMediaClient().registerCallback(mediaCallback);
            }
			
			autoplay = player.isAutoplayEnabled();

			setReloadPending(true);
			try {
				player.stop();
				player.prepareAsync();
			} catch (IllegalStateException e) {
			}
		}

		@Override
		public void onSessionStarting(Session session) {
		}

		@Override
		public void onSessionSuspended(Session session, int reason) {
		}
	}
	
	/**
	 * Keeps its namespace so that every registration with setMessageReceivedCallbacks uses the
	 * same one; messages are parsed as JSON and a parse failure is ignored.
	 */
	private class CastMessageReceiver implements Cast.MessageReceivedCallback {
		private String namespace = null;
		
		CastMessageReceiver(String theNamespace) {
			namespace = theNamespace;
		}

		public String getNamespace() {
			return namespace;
		}
		
		@Override
		public void onMessageReceived(CastDevice castDevice, String namespace,
				String message) {
			try {
				JSONObject customData = new JSONObject(message);
				String messageType = customData.getString("type");
				
				if (messageType.equals("playbackerror")) {
				}
			} catch (JSONException e) {
			}
		}
	}
	
    private class MediaStatusCallback extends RemoteMediaClient.Callback {
        public MediaStatusCallback() {
		}

		@Override
        public void onStatusUpdated(){
            if(castSession != null && castSession.getRemoteMediaClient() != null) {
                int pState = castSession.getRemoteMediaClient().getPlayerState();
                int idlereason= -1;
                switch (pState) {
                case MediaStatus.PLAYER_STATE_IDLE:
                	idlereason= castSession.getRemoteMediaClient().getIdleReason();
                	
                	switch (idlereason) {
                    case MediaStatus.IDLE_REASON_FINISHED:
    					notifyPlayer(2);
    					playing = false;
                        updateSelectedTrackNames();
         		        break;

                    case MediaStatus.IDLE_REASON_ERROR:
    					notifyPlayer(200);
    					playing = false;
                        break;
                    }
					break;

                case MediaStatus.PLAYER_STATE_PLAYING:
					playing = true;
					if (playerReady) {
						ensureTracksLoaded();
						applySelectedTracks();
						playerReady = false;
					}
					break;
                }
                super.onMetadataUpdated();
            }

            
        }

    }
}
