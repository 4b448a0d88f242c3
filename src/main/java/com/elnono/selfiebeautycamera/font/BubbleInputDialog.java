package com.elnono.selfiebeautycamera.font;

import android.view.View;

/**
 * Holds the callback interface the editors implement beside BubbleInputDialog1's.
 */
public class BubbleInputDialog {

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }
}
