/*
 * Keeps one looping MediaPlayer in static state for the whole app. playMusic creates it on the
 * first call, starts it if idle and clears keepMusicOn. pauseMusic pauses it unless keepMusicOn
 * was called since then, so playMusic must run before pauseMusic.
 */
package com.torranix.rummyking.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class CommonMusicPlayer {

    private static MediaPlayer player;
    private static boolean keepMusicOn = false;

    public static void keepMusicOn(){
        keepMusicOn = true;
    }

    public static void pauseMusic() {
        if(!keepMusicOn)
        player.pause();
    }
	
    public static void playMusic(Context context){
        if (player == null) {
            player = MediaPlayer.create(context, 2131558402);
            player.setLooping(true); // Set looping
            try {
                player.prepare();
            } catch (IllegalStateException e) {
                CommonMethods.displayStackTrace(e);
            } catch (IOException e) {
                CommonMethods.displayStackTrace(e);
            }
        }
        if(!player.isPlaying()){
            player.start();
        }
        keepMusicOn = false;
    }

}
