/*
 * Declares four native audio operations, each returning a boolean, whose bodies are supplied by
 * native code rather than Java.
 */
package com.ixnevan.teamviewerlib.audio;

class NativeAudioInterface {
    native boolean destroyAudioSource(long sourceId);

    native boolean playRemoteAudio(boolean play);

    native boolean removeAudioSourceFromMixedSource(long mixedSourceId, long sourceId);

    native boolean shutdownAudio();
}
