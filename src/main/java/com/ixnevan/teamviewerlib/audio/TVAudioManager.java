/*
 * Keeps a local mirror of native audio: an overall audio state, record and playback states, and a
 * map of audio sources by id. It drives the remote audio stream subscription from two inputs:
 * whether playback is requested and whether the device's music volume is muted. A ContentObserver
 * turns volume changes into setMuted, which re-runs updateRemoteAudioSubscription, and an
 * unsubscribe pauses remote playback through playInternal. Teardown goes through destroyInstance.
 * shutdown stops native audio while its interface and sources still exist, then removes the
 * observer and event listeners and clears the maps and references.
 */
package com.ixnevan.teamviewerlib.audio;

import android.database.ContentObserver;
import android.media.AudioManager;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.session.AppContext;
import com.ixnevan.teamviewerlib.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the audio state machine and the remote audio stream subscription. Source id 2 is the
 * remote audio source, and id 1 is the mixed source that other sources are removed from.
 */
public class TVAudioManager {
    /**
     * Cleared by shutdown. Every native step checks it first and returns false when it is null.
     */
    private NativeAudioInterface nativeInterface;
    /**
     * Gates the subscription update and the removal of source 2 during shutdownAudio.
     */
    private boolean remoteAudioEnabled;
    private boolean muted;
    /**
     * Together with muted, this sets the wanted subscription: subscribed only when playRequested
     * is true and muted is false.
     */
    private boolean playRequested;
    private boolean subscribed;
    /**
     * Stream id handed to subscribeStream. While it is 0, updateRemoteAudioSubscription skips
     * every change.
     */
    private int subscriptionId;
    /**
     * Set to true when a subscribe request is sent.
     */
    private boolean subscriptionPending;
    private AudioState audioState;
    private InternalRecordState internalRecordState;
    private ExternalRecordState externalRecordState;
    private ExternalPlaybackState externalPlaybackState;
    private PlaybackState internalRaPlaybackState;
    /**
     * Keyed by source id as a boxed Long. getSource boxes with Long.valueOf so that lookups match
     * these keys.
     */
    private Map<Long, AudioSource> audioSources = new HashMap<>();
    private Map<Long, Object> sourceObjectsA;
    private Map<Long, Object> sourceObjectsB;
    private EventListener connectionListener;
    private EventListener stateListener;
    private EventListener mutedListener;
    private EventListener sourceListener;
    private EventListener volumeListener;
    private EventListener streamListener;
    private EventListener shutdownListener;
    private SessionManager session;
    private VolumeObserver volumeObserver;
    /**
     * Read by playInternal to warn on a redundant request, and written through setRaPlaybackState.
     */
    private PlaybackState raPlaybackState;

    public enum AudioState {
        UNKNOWN,
        INITIALIZED,
        SHUTDOWN,
        ERROR
    }

    public enum InternalRecordState {
        UNKNOWN,
        ERROR,
        PAUSED,
        RECORDING
    }

    public enum ExternalRecordState {
        UNKNOWN,
        ERROR,
        PAUSED,
        RECORDING
    }

    public enum ExternalPlaybackState {
        UNKNOWN,
        ERROR,
        PAUSED,
        PLAYING
    }

    public enum PlaybackState {
        UNKNOWN,
        ERROR,
        PAUSED,
        PLAYING
    }

    /**
     * The handler is null, so onChange runs on a binder thread rather than the main thread.
     * setMuted is synchronized for that reason.
     */
    class VolumeObserver extends ContentObserver {
        TVAudioManager owner;

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // "audio" is the AUDIO_SERVICE name.
            AudioManager audioManager = (AudioManager) AppContext.getSystemService("audio");
            // AppContext.getSystemService may return null. The muted flag then keeps its previous
            // value.
            if (audioManager != null) {
                // Remote audio counts as muted while the music stream volume is zero
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Example: volume 0 gives setMuted(true), and any volume of 1 or more gives
                // setMuted(false).
                owner.setMuted(streamVolume <= 0);
            } else {
                Logging.error("AudioManager", "Android AudioManager is null: cannot determine audio volume");
            }
        }

        protected VolumeObserver() {
            super(null);
            owner = TVAudioManager.this;
        }
    }

    /**
     * The single shared instance. destroyInstance shuts it down and clears this reference.
     */
    private static TVAudioManager instance = null;

    /**
     * A second call does nothing, because the instance is cleared after the first shutdown.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    /**
     * Native audio must shut down first. shutdownAudio needs nativeInterface and the source 2
     * entry in audioSources, and both are cleared further down.
     */
    private void shutdown() {
        Logging.info("AudioManager", "shutdown");
        shutdownAudio();
        // The observer is removed only after shutdownAudio, so a volume change during native
        // shutdown can still reach setMuted.
        AppContext.getContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
        EventHub eventHub = EventHub.getInstance();
        eventHub.removeEventListener(this.connectionListener);
        eventHub.removeEventListener(this.stateListener);
        eventHub.removeEventListener(this.mutedListener);
        eventHub.removeEventListener(this.sourceListener);
        eventHub.removeEventListener(this.volumeListener);
        eventHub.removeEventListener(this.streamListener);
        eventHub.removeEventListener(this.shutdownListener);
        // The maps and references are cleared last. Afterwards getSource returns null for every
        // id, and native steps return false.
        this.audioSources.clear();
        this.sourceObjectsA.clear();
        this.sourceObjectsB.clear();
        this.nativeInterface = null;
        this.session = null;
    }

    /**
     * On a null interface this returns false and leaves every state untouched. Otherwise the
     * remote source is removed and record and playback states reset to UNKNOWN whether or not the
     * native shutdown succeeded. The returned value reflects only the native shutdown.
     */
    public final boolean shutdownAudio() {
        boolean result;
        if (this.nativeInterface != null) {
            result = this.nativeInterface.shutdownAudio();
            // Source 2 is removed only if remote audio was enabled, and only after the native
            // shutdown call.
            if (this.remoteAudioEnabled) {
                // The result is ignored. A missing source only logs.
                removeAudioSource(2);
            }
            if (result) {
                setAudioState(AudioState.SHUTDOWN);
            } else {
                Logging.error("AudioManager", "shutdown audio failed");
                setAudioState(AudioState.ERROR);
            }
            setExternalRecordState(ExternalRecordState.UNKNOWN);
            setInternalRecordState(InternalRecordState.UNKNOWN);
            setExternalPlaybackState(ExternalPlaybackState.UNKNOWN);
        } else {
            Logging.error("AudioManager", "shutDownAudio: interface is null");
            result = false;
        }
        return result;
    }

    /**
     * A request that matches the current state only warns, and the native call is still made. The
     * state changes only when the native call succeeds, so a failure leaves it as it was.
     */
    private boolean playInternal(boolean play) {
        if (this.nativeInterface != null) {
            PlaybackState raPlaybackState = getRaPlaybackState();
            if (play && raPlaybackState == PlaybackState.PLAYING) {
                Logging.warning("AudioManager", "play internal: already playing");
            } else if (!play && raPlaybackState == PlaybackState.PAUSED) {
                Logging.warning("AudioManager", "play internal: already paused");
            }
            // The native call is made even for a redundant request, and its result is returned
            // unchanged.
            boolean playRemoteAudio = this.nativeInterface.playRemoteAudio(play);
            if (!playRemoteAudio) {
                return playRemoteAudio;
            }
            if (play) {
                setRaPlaybackState(PlaybackState.PLAYING);
                return playRemoteAudio;
            }
            setRaPlaybackState(PlaybackState.PAUSED);
            return playRemoteAudio;
        }
        return false;
    }

    public final AudioSource getSource(long sourceId) {
        // Returns null for an id that was never added or has already been removed.
        return this.audioSources.get(Long.valueOf(sourceId));
    }

    /**
     * An unknown id returns false without touching native code. When the interface is null the map
     * entry is kept. Otherwise the entry is dropped even if the native destroy fails, and the
     * result reflects only that destroy, not the mixed-source removal.
     */
    public final boolean removeAudioSource(long sourceId) {
        AudioSource src = getSource(sourceId);
        if (src == null) {
            Logging.error("AudioManager", "removeAudioSourceVOIP: source not found: " + sourceId);
            return false;
        } else if (nativeInterface != null) {
            boolean destroyed = nativeInterface.destroyAudioSource(sourceId);
            if (!destroyed) {
                Logging.error("AudioManager", "removeAudioSourceVOIP: destroy native source failed");
            }
            this.audioSources.remove(Long.valueOf(sourceId));
            // The remote audio source (2) is not part of the mixed source (1)
            if (sourceId != 2) {
                // Every source other than 2 is also taken out of mixed source 1 once its entry is
                // dropped.
                nativeInterface.removeAudioSourceFromMixedSource(1, sourceId);
            }
            return destroyed;
        } else {
            Logging.error("AudioManager", "removeAudioSourceVOIP: audio interface is null");
            return false;
        }
    }

    private PlaybackState getRaPlaybackState() {
        return this.raPlaybackState;
    }

    /**
     * Logs and assigns only on an actual change. The same holds for the other state setters.
     */
    private void setAudioState(AudioState audioState) {
        if (audioState != this.audioState) {
            Logging.info("AudioManager", "new audio state: " + audioState);
            this.audioState = audioState;
        }
    }

    private void setInternalRecordState(InternalRecordState internalRecordState) {
        if (internalRecordState != this.internalRecordState) {
            Logging.info("AudioManager", "new internal record state: " + internalRecordState);
            this.internalRecordState = internalRecordState;
        }
    }

    private void setExternalRecordState(ExternalRecordState externalRecordState) {
        if (externalRecordState != this.externalRecordState) {
            Logging.info("AudioManager", "new extrenal record state: " + externalRecordState);
            this.externalRecordState = externalRecordState;
        }
    }

    private void setExternalPlaybackState(ExternalPlaybackState externalPlaybackState) {
        if (externalPlaybackState != this.externalPlaybackState) {
            Logging.info("AudioManager", "new external playback state: " + externalPlaybackState);
            this.externalPlaybackState = externalPlaybackState;
        }
    }

    private void setRaPlaybackState(PlaybackState playbackState) {
        if (playbackState != this.internalRaPlaybackState) {
            Logging.info("AudioManager", "new internal ra playback state: " + playbackState);
            this.raPlaybackState = playbackState;
        }
    }

    /**
     * The desired subscription is playRequested && !muted. It is applied only when it differs from
     * subscribed, remote audio is enabled and subscriptionId is not 0. For example, with
     * playRequested true and muted turning true, desired becomes false against subscribed true, so
     * the stream is unsubscribed and playback paused. Matching states also reach the skip branch
     * and log as errors.
     */
    private synchronized void updateRemoteAudioSubscription() {
        // Without source 2 nothing changes, even when the wanted subscription differs from the
        // current one.
        AudioSource src = getSource(2);
        if (src == null) {
            Logging.error("AudioManager", "updateRemoteAudioDataStreamSubscription: src not found");
        } else if ((this.playRequested && !this.muted) != this.subscribed && this.remoteAudioEnabled && this.subscriptionId != 0) {
            boolean subscribe = this.playRequested && !this.muted;
            this.subscribed = subscribe;
            Logging.info("AudioManager", "subscribe ra: " + this.subscribed);
            // The first argument is null. subscriptionId selects the stream and subscribe gives
            // the direction; subscribed is updated before the call.
            SessionManager.getInstance().getStreamManager().subscribeStream(null, this.subscriptionId, subscribe);
            // Subscribing only marks the request pending. Unsubscribing pauses playback
            // immediately.
            if (subscribe) {
                this.subscriptionPending = true;
            } else {
                playInternal(false);
            }
        } else {
            Logging.error("AudioManager", "updateRemoteAudioDataStreamSubscription: skipping state change");
        }
    }

    /**
     * Returning early on an unchanged value keeps repeated volume notifications from re-running
     * the subscription update.
     */
    private synchronized void setMuted(boolean enabled) {
        if (this.muted != enabled) {
            this.muted = enabled;
            Logging.info("AudioManager", "mute audio: " + enabled);
            updateRemoteAudioSubscription();
        }
    }
}
