package com.quarotec.magnetictherapy.service;

/**
 * State changes of an {@link MP3RadioStreamPlayer}, reported on the thread that started it.
 */
public interface MP3RadioStreamDelegate {
    void onRadioPlayerPlaybackStarted(MP3RadioStreamPlayer player);

    void onRadioPlayerStopped(MP3RadioStreamPlayer player);

    void onRadioPlayerError(MP3RadioStreamPlayer player);

    void onRadioPlayerBuffering(MP3RadioStreamPlayer player);
}
