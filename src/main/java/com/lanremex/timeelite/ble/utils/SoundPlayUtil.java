/*
 * Plays one raw sound resource on loop through a MediaPlayer, with one shared instance for the
 * find-phone ring. init must store the application context before any play, since play reads it
 * for the audio service and the player. play, stop and isPlaying lock the instance, so one thread
 * at a time creates, checks or releases a player. stop releases the player and clears it, so the
 * next play builds a fresh one.
 */
package com.lanremex.timeelite.ble.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lanremex.timeelite.R;

/**
 * getLostPlayUtil() rings, looping, while the watch looks for the phone.
 */
public class SoundPlayUtil {

    private static Context appContext;
    private static SoundPlayUtil lostPlayUtil;

    private final int soundRes;
    private MediaPlayer player;

    private SoundPlayUtil(int soundRes) {
        this.soundRes = soundRes;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized SoundPlayUtil getLostPlayUtil() {
        if (lostPlayUtil == null) {
            lostPlayUtil = new SoundPlayUtil(R.raw.find_phone);
        }
        return lostPlayUtil;
    }

    // Loops on the alarm stream, so it rings with media muted; does nothing while ringing.
    public synchronized void play() {
        if (isPlaying()) {
            return;
        }
        stop();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // MediaPlayer.create gives null when the sound cannot be prepared; then nothing rings and
        // isPlaying stays false.
        player = MediaPlayer.create(appContext, soundRes, attributes, audioManager.generateAudioSessionId());
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
