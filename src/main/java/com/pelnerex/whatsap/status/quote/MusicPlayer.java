/*
 * Keeps one app-wide looping MediaPlayer for R.raw.music in a static field. startMusic tears down
 * any old player and builds a new one, pause and resume keep its position, and stopMusic releases
 * it so the next resume starts over.
 */
package com.pelnerex.whatsap.status.quote;

import android.content.Context;
import android.media.MediaPlayer;

public final class MusicPlayer {

    private static MediaPlayer player = null;


    public static void pauseMusic() {
        if (player != null) {
            player.pause();
        }
    }


    public static void startMusic(Context context) {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        // MediaPlayer.create returns null when the resource cannot be prepared, so playback starts
        // only when creation succeeds.
        player = MediaPlayer.create(context, R.raw.music);
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }


    public static void resumeMusic(Context context) {
        if (player != null) {
            player.start();
        } else
            startMusic(context);
    }


    public static void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
