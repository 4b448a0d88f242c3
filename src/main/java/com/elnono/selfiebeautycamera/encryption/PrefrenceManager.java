/*
 * Wraps one private SharedPreferences file holding the app's string settings: download and save
 * locations, a file name, first-run and dialog flags, and the chosen effect. Each property has its
 * own key. Setters go through put, and getters read with an empty-string default, so callers
 * cannot tell a value never set from one set to empty.
 */
package com.elnono.selfiebeautycamera.encryption;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. Every getter returns "" for a value never set.
 */
public class PrefrenceManager {

    /**
     * Every PrefrenceManager instance opens this same file, so a value written through one
     * instance is read by any other.
     */
    private static final String PREF_NAME = "SelfieBeautyCamera";
    SharedPreferences pref;

    public PrefrenceManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once, so a getter called right after sees the new
     * value, while the disk write happens in the background.
     */
    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getDownloadURL() {
        return pref.getString("DownloadURL", "");
    }

    public void setDownloadURL(String downloadURL) {
        put("DownloadURL", downloadURL);
    }

    public String getFileName() {
        return pref.getString("FileName", "");
    }

    public void setFileName(String fileName) {
        put("FileName", fileName);
    }

    public String getSaveDirURL() {
        return pref.getString("SaveDirURL", "");
    }

    public void setSaveDirURL(String saveDirURL) {
        put("SaveDirURL", saveDirURL);
    }

    // The marker removed from Base64 image text. Nothing sets it, so it stays "".
    public String getText() {
        return pref.getString("Text", "");
    }

    public String getIsFirstTimeLoading() {
        return pref.getString("IsFirstTimeLoading", "");
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        put("IsFirstTimeLoading", isFirstTimeLoading);
    }

    public String getisTutorialDialog() {
        return pref.getString("isTutorialDialog", "");
    }

    public void setisTutorialDialog(String isTutorialDialog) {
        put("isTutorialDialog", isTutorialDialog);
    }

    public String getisRatingDialog() {
        return pref.getString("isRatingDialog", "");
    }

    public void setisRatingDialog(String isRatingDialog) {
        put("isRatingDialog", isRatingDialog);
    }

    /**
     * PipId is only written here. The effect drawing reads PipName, not PipId.
     */
    public void setPipId(String pipId) {
        put("PipId", pipId);
    }

    public String getPipName() {
        return pref.getString("PipName", "");
    }

    public void setPipName(String pipName) {
        put("PipName", pipName);
    }
}
