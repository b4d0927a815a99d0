/*
 * Static holder for state shared across the app: path lists, undo and redo lists, a cached bitmap
 * and its name, the display size, and two flags.
 */
package com.aldaren.auto.blurcamera;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BlurState {
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<Object> undoStates = new ArrayList<>();
    public static Bitmap cachedBitmap;
    public static String cachedImageName;
    public static int displayWidth;
    public static int displayHeight;
    /**
     * Starts at -1, which is outside any valid list index.
     */
    public static int selectedPosition = -1;
    public static ArrayList<String> savedPaths = new ArrayList<>();
    public static Boolean circleMode = false;
    public static Boolean isEnabled = true;
    public static ArrayList<Object> redoStates = new ArrayList<>();
    public static ArrayList<String> tempPaths = new ArrayList<>();
}
