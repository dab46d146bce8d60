package com.quarotec.magnetictherapy.utils;

/**
 * Held by MusicServic; the service itself scales the player's bytes into the rhythm value
 * (MusicServic.getDataByte / sendVisualizer), so nothing is called on this.
 */
public class AudioVisualConverter {
}
