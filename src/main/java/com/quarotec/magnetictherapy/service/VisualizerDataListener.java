package com.quarotec.magnetictherapy.service;

/**
 * Receives each frame of audio bytes the player hands on, from the player's worker thread.
 */
public interface VisualizerDataListener {
    void onVisualizer(byte[] bytes);
}
