/*
 * Holds the recording settings in one process-wide instance reached through rp(). Readers get
 * whatever a setter stored last, starting from the defaults below. The setters store any value
 * unchecked.
 */
package com.talvebex.clip.utils;

/**
 * The recording settings, shared by SetFragment, ToolFragment and RecordService.
 */
public class RecorParam {
    /**
     * Created eagerly with the class, so rp() never returns null.
     */
    private static final RecorParam RP = new RecorParam();
    /** Mbps */
    private int quality = 5;
    /** frames per second */
    private int rate = 30;
    /** seconds before the recording starts */
    private int timeDown = 0;
    private boolean hide = true;

    public static RecorParam rp() {
        return RP;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getTimeDown() {
        return timeDown;
    }

    public void setTimeDown(int timeDown) {
        this.timeDown = timeDown;
    }

    public boolean getHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
