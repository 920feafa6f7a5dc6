/*
 * Defines the abstract instrument with a three-state play machine, STOPPED, PLAYING and PAUSED,
 * and publishes each status change on playTopic. Pause acts only from PLAYING and resume only from
 * PAUSED, while stop works from any state; subclasses supply the actual sound start and stop,
 * pitch and scaled volume.
 */
package com.alsavik.saaz;

import com.alsavik.tanpura.PrefKey;

import io.reactivex.subjects.PublishSubject;

public abstract class Saaz {
    public final PublishSubject<PlayStatus> playTopic = PublishSubject.create();
    public final PublishSubject<Float> volumeTopic = PublishSubject.create();

    public final String name;
    public final PrefKey<Float> volumeKey;

    public PlayStatus playStatus = PlayStatus.STOPPED;

    public Saaz( String name ) {
        this.name = name;
        // The preference key is derived from the name, so "TANPURA" becomes "TANPURA_VOLUME" and
        // two instances with the same name share one stored volume.
        this.volumeKey = new PrefKey<>( name + "_VOLUME", Float.class );
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public boolean isPlaying() {
        return getPlayStatus() == PlayStatus.PLAYING;
    }

    public void pausePlayer() {
        if ( playStatus == PlayStatus.PLAYING ) {
            stopSounds();
            setPlayStatus( PlayStatus.PAUSED );
        }
    }

    /**
     * Status is set before the sounds start, so subscribers see PLAYING first; resumePlayer does
     * the reverse.
     */
    public void play() {
        setPlayStatus( PlayStatus.PLAYING );
        startSounds();
    }

    public boolean resumePlayer() {
        boolean resumed = false;

        if ( playStatus == PlayStatus.PAUSED ) {
            startSounds();
            setPlayStatus( PlayStatus.PLAYING );
            resumed = true;
        }

        return resumed;
    }

    /**
     * Emits on playTopic on every call, even when the status is unchanged.
     */
    public void setPlayStatus( PlayStatus playStatus ) {
        this.playStatus = playStatus;
        playTopic.onNext( playStatus );
    }

    abstract public void setScaledVolume( int volume, int maxVolume );

    abstract public int getScaledVolume( int maxVolume );

    abstract public void startSounds();

    abstract public void stopSounds();

    public void stop() {
        stopSounds();
        setPlayStatus( PlayStatus.STOPPED );
    }

    abstract public void setPitch( float pitch );

    @Override
    public String toString() {
        return name;
    }

    public enum PlayStatus {
        STOPPED,
        PLAYING,
        PAUSED
    }
}
