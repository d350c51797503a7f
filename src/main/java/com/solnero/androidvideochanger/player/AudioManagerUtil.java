/*
 * Requests and tracks audio focus for music playback through one static AudioManager and one
 * static focus listener that all callers share. The two register overloads differ only in where
 * focus changes go: one pauses or resumes an AudioPlayer directly, the other forwards pauses to an
 * audioPlayListen callback. registerFrag makes repeated register calls return true without a new
 * request until logoutAudioManager clears it, which the permanent-loss branches and AudioPlayer's
 * release do.
 */
package com.solnero.androidvideochanger.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class AudioManagerUtil {

    private static AudioManager am;
    private static AudioManager.OnAudioFocusChangeListener afChangeListener;
    /**
     * Set by each register call; while it is true, register calls skip the request and report
     * success even if the earlier request was not granted.
     */
    private static boolean registerFrag;




    /**
     * Abandons focus, drops the listener and clears registerFrag so the next register call
     * requests focus again. Does nothing if no listener is held.
     */
    public static void logoutAudioManager(){

        if (am!=null&&afChangeListener!=null){
            am .abandonAudioFocus(afChangeListener);
            afChangeListener=null;
            registerFrag=false;

        }
    }

    /**
     * Transient loss pauses a playing player, gain restarts a stopped one, and permanent loss
     * gives up focus and pauses, but only if the player was playing at that moment.
     */
    public static boolean registerAudioManager(Context context, AudioPlayer player) {
        if (registerFrag)
            return true;
        am = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        afChangeListener = focusChange -> {
            if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                //      失去焦点,但是它将持有焦点一段较短的时间
                if(player.isPlaying()){
                    player.pause();
                }
            }
            else if(focusChange ==AudioManager.AUDIOFOCUS_GAIN){
              //   能够重新获得音频焦点
                if (player != null && (!player.isPlaying())) {
                    player.play();
                }

            }else if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
                //   失去焦点：可能会被一直持有一段较长的时间
                if(player.isPlaying()){
                    // Clearing the registration before pausing means the next play() asks the
                    // system for focus again instead of returning early.
                    logoutAudioManager();
                    player.pause();
                }


            }
        };
        int result = am.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Set whether or not focus was granted, so a denied request is not retried until
        // logoutAudioManager runs.
        registerFrag=true;
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

    }


    /**
     * Gain only logs in this overload; audioPlay is never called by this class, so resuming is
     * left to the caller.
     */
    public static boolean registerAudioManager(Context context, audioPlayListen listen) {
        if (registerFrag)
            return true;
        am = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        afChangeListener = focusChange -> {
            if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                //      失去焦点,但是它将持有焦点一段较短的时间
                Log.d("TAG", "registerAudioManager111: ");
                listen.audioPause();
            }
            else if(focusChange ==AudioManager.AUDIOFOCUS_GAIN){
                Log.d("TAG", "registerAudioManager222: ");
                //   能够重新获得音频焦点

            }else if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
                Log.d("TAG", "registerAudioManager333: ");
                //   失去焦点：可能会被一直持有一段较长的时间
                listen.audioPause();
                // Pauses first, then drops focus so a later register call requests it anew.
                logoutAudioManager();

            }
        };
        int result = am.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        registerFrag=true;
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

    }


    public interface audioPlayListen{
        void audioPause();
        void audioPlay();
    }

}
