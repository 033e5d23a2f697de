/*
 * Holds date and time pattern strings and shared SimpleDateFormat instances built from four of
 * them. All four use Locale.US, so day and month names stay English whatever the device language.
 */
package com.selveria.screendimmernightmode;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeFormates {
    public static final String DATE_FORMATE = "EEE, MMM dd, yyyy";
    public static final String DATE_FORMATE_REPETATIOIN = "EEEE, MMM dd, yyyy";
    public static final String DATE_FORMATE_SEND = "dd-MM-yyyy";
    public static final String DATE_FORMATE_SEND_EDITEVENT = "MM-dd-yyyy";
    /**
     * h gives an unpadded hour where hh pads: 2 pm formats as "2:00 PM" with this pattern and
     * "02:00 PM" with TIME_FORMAT.
     */
    public static final String TIME_FORMATE_SEND_EDITEVENT = "h:mm aa";
    public static final String TIME_FORMAT = "hh:mm aa";

    public static SimpleDateFormat DateFormat = new SimpleDateFormat(DATE_FORMATE,
            Locale.US);
    public static SimpleDateFormat DateFormatRepetation = new SimpleDateFormat(
            DATE_FORMATE_REPETATIOIN, Locale.US);
    public static SimpleDateFormat DateFormatSend = new SimpleDateFormat(
            DATE_FORMATE_SEND, Locale.US);
    public static SimpleDateFormat TimeFormat = new SimpleDateFormat(TIME_FORMAT,
            Locale.US);


}
