// Stands in for TickSeekBar's SeekParams.
package com.warkiz.tickseekbar;

public class SeekParams {
    public TickSeekBar seekBar;
    /**
     * The text of the tick at the thumb: the progress as a number.
     */
    public String tickText;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
