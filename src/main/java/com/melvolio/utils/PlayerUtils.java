/*
 * Drives one shared MediaPlayer from play buttons and keeps each button's image in step. play
 * pauses a sound that is running; otherwise it starts a new player, either from a raw resource or
 * from a path or URL. Any previous player is released before a new one is built, and stopPlaying
 * releases the player and clears the field. A paused sound is not resumed: the next play call
 * builds a new player that starts from the beginning.
 */
package com.melvolio.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.selteria.urdu.R;

public class PlayerUtils {
    /**
     * Shared by all callers. It is null before the first play, after stopPlaying, and after a
     * path-based play fails.
     */
    public static MediaPlayer mPlayer;

    public static void play(Context ctx, int audioResId, final ImageView pressedImage) {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                // The icon change applies to the view passed in this call, even if another view
                // started the sound.
                pressedImage.setBackgroundResource(R.drawable.play);
            } else {
                // The old player is released first. MediaPlayer.create returns null on failure,
                // and the catch absorbs the NullPointerException that follows.
                if (mPlayer != null) mPlayer.release();
                mPlayer = MediaPlayer.create(ctx, audioResId);
                mPlayer.start();
                pressedImage.setBackgroundResource(R.drawable.pause);
                // The listener only resets the icon. The finished player stays in the field until
                // the next play or stopPlaying releases it.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        pressedImage.setBackgroundResource(R.drawable.play);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void play(Context ctx, String fileURL, final ImageView pressedImage) {
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                pressedImage.setBackgroundResource(R.drawable.play);
            } else {
                if (mPlayer != null) mPlayer.release();
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(fileURL);
                // prepare() is synchronous, so with a remote URL the calling thread waits until
                // enough data has been buffered.
                mPlayer.prepare();
                mPlayer.start();
                pressedImage.setBackgroundResource(R.drawable.pause);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        pressedImage.setBackgroundResource(R.drawable.play);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A player that could not open or prepare the source is released.
            if (mPlayer != null) mPlayer.release();
            mPlayer = null;
        }
    }

    public static void stopPlaying(ImageView pressedImage) {
        try {
            // Does nothing, and leaves the icon as it is, when no player exists.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
                pressedImage.setBackgroundResource(R.drawable.play);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        boolean isPlaying = false;
        try {
            // False when no player exists. An exception from the player is printed and also gives
            // false.
            if (mPlayer != null && mPlayer.isPlaying()) {
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlaying;
    }
}
