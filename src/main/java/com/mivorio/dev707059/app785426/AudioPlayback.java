/*
 * Holds the playback state enum, whose only value is Paused.
 */
package com.mivorio.dev707059.app785426;

final class AudioPlayback {
    private AudioPlayback() {
    }

    enum State {
        Paused
    }
}
