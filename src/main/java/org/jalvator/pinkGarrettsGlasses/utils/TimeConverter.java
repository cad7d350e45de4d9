/*
 * Formats a tick count as text at 20 ticks per second, with integer division truncating; below 60
 * seconds it prints seconds only, otherwise minutes plus leftover seconds.
 */
package org.jalvator.pinkGarrettsGlasses.utils;

public class TimeConverter {

    private static final long tickInSec = 20L;

    private Long converterTickToSec(long ticks){
        return  ticks / tickInSec;
    }
    public String timePrinter(long ticks){
        long seconds = converterTickToSec(ticks);

        if(seconds < 60)return seconds + " second(s)";

        // For example, 1250 ticks is 62 seconds, which prints as 1 minute(s) 2 second(s).
        long minutes = seconds / 60;
        seconds = seconds % 60;


        return minutes + " minute(s) " + seconds + " second(s)";
    }
}
