package com.elnono.selfiebeautycamera.encryption;

import android.content.Context;

/**
 * Stores the app's own settings in PrefrenceManager, as BASEKey does.
 */
public class DHKeyAgreement {

    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String key, String mode, Context context) {
        BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(key, mode, context);
    }
}
