package com.talberix.ommuruga;

public class Utilities {
    /**
     *
     * Function to convert milliseconds time to Timer Format

     */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Example: 3,725,000 ms gives 1 h, 2 min, 5 s and returns "1:02:05". Minutes are
        // zero-padded only when hours are present, so 65,000 ms returns "1:05".
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
            // Prepending 0 to minutes if it is one digit
            if(minutes < 10){
                finalTimerString = finalTimerString + "0";
            }
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage

     */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both values are cut to whole seconds first. Example: 45,500 of 180,000 ms gives 45/180,
        // which returns 25. A total under 1000 ms divides by 0, giving NaN (returned as 0) or
        // Infinity (returned as Integer.MAX_VALUE).
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer

     * */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // Example: progress 25 of 180,500 ms gives 180 s and then 45 s, returned as 45,000. The
        // result is always a whole number of seconds.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
