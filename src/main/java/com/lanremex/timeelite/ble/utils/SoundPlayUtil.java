package com.lanremex.timeelite.ble.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lanremex.timeelite.R;
import com.ys.module.log.LogUtils;

/**
 * Plays the app's sounds. getLostPlayUtil() rings, looping, while the watch looks for the phone.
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

    /**
     * The find-phone alarm. init must have run.
     */
    public static synchronized SoundPlayUtil getLostPlayUtil() {
        if (lostPlayUtil == null) {
            lostPlayUtil = new SoundPlayUtil(R.raw.find_phone);
        }
        return lostPlayUtil;
    }

    /**
     * Starts the sound in a loop on the alarm stream, so it rings even with media muted. A second
     * call while it rings does nothing.
     */
    public synchronized void play() {
        if (isPlaying()) {
            return;
        }
        release();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        int sessionId = audioManager == null ? AudioManager.AUDIO_SESSION_ID_GENERATE : audioManager.generateAudioSessionId();
        player = MediaPlayer.create(appContext, soundRes, attributes, sessionId);
        if (player == null) {
            LogUtils.e("sound could not be prepared: " + soundRes);
            return;
        }
        player.setLooping(true);
        player.start();
    }

    public synchronized void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        release();
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
