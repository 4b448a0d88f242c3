package com.elnono.selfiebeautycamera.encryption;

import android.content.Context;

import com.elnono.selfiebeautycamera.R;

/**
 * Stores the app's own settings (res/values: download URL, settings file name, save folder) in
 * PrefrenceManager. The two key strings are not used; the text marker is left empty.
 */
public class BASEKey {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String key, String mode, Context context) {
        PrefrenceManager objPref = new PrefrenceManager(context);
        objPref.setDownloadURL(context.getString(R.string.download_url));
        objPref.setFileName(context.getString(R.string.settings_file_name));
        objPref.setSaveDirURL(context.getString(R.string.save_dir_url));
    }
}
