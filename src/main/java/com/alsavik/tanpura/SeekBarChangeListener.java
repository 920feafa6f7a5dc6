package com.alsavik.tanpura;

import android.widget.SeekBar;

/**
 * A seek bar listener that only needs onProgressChanged: start and stop of tracking do nothing.
 */
public abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
