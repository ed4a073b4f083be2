// Stand-in for the GDT ad SDK's AdData: the data bound to a native express ad view.
package com.qq.e.comm.pi;

import java.util.Map;

public interface AdData {

    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getECPMLevel();

    int getECPM();

    int getVideoDuration();

    Map<String, Object> getExtraInfo();

    /** Returns an extra facet of the ad, such as its VideoPlayer, or null if it has none. */
    <T> T getProperty(Class<T> type);

    /** Playback state of a video ad. */
    interface VideoPlayer {

        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
