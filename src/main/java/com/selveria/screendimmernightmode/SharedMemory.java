package com.selveria.screendimmernightmode;

import android.content.Context;
import android.graphics.Color;

/**
 * The overlay's stored values: the tint's alpha ("intensity"), the black layer's alpha
 * ("brightness") and the tint's red, green and blue. They are kept as strings through
 * SharedPreferenceStorage and parsed here.
 */
public class SharedMemory {
    private Context context;

    public SharedMemory(Context context) {
        this.context = context;
    }

    public void setAlpha(int alpha) {
        SharedPreferenceStorage.setIntensity(context, String.valueOf(alpha));
    }

    public int getAlpha() {
        return parse(SharedPreferenceStorage.getIntensity(context));
    }

    public void setScreenAlpha(float screenAlpha) {
        SharedPreferenceStorage.setBrightness(context, String.valueOf(screenAlpha));
    }

    public float getScreenAlpha() {
        return Float.parseFloat(SharedPreferenceStorage.getBrightness(context));
    }

    public void setRed(int red) {
        SharedPreferenceStorage.setRedColor(context, String.valueOf(red));
    }

    public int getRed() {
        return parse(SharedPreferenceStorage.getRedColor(context));
    }

    public void setGreen(int green) {
        SharedPreferenceStorage.setGreenColor(context, String.valueOf(green));
    }

    public int getGreen() {
        return parse(SharedPreferenceStorage.getGreenColor(context));
    }

    public void setBlue(int blue) {
        SharedPreferenceStorage.setBlueColor(context, String.valueOf(blue));
    }

    public int getBlue() {
        return parse(SharedPreferenceStorage.getBlueColor(context));
    }

    /**
     * The ARGB colour of one overlay layer, e.g. (82, 251, 56, 0) gives 0x52FB3800.
     */
    public static int getColor(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * An unset colour channel reads "", which counts as 0.
     */
    private static int parse(String value) {
        return value.trim().length() > 0 ? Integer.parseInt(value) : 0;
    }
}
