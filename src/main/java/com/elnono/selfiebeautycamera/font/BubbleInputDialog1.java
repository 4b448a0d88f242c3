/*
 * Builds its layout in code: a text field stacked above an OK button, with no cancel button of its
 * own. The caller sets the target view and the callback before the user presses OK.
 */
package com.elnono.selfiebeautycamera.font;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog that edits the text of a TextView: it opens with that text, and OK hands the view and
 * the edited text to the callback.
 */
public class BubbleInputDialog1 extends Dialog {

    private final EditText editText;
    private TextView bubbleTextView;
    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog1(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after dismiss. It must be set before OK is pressed, since it
                // is called without a null check, and bubbleTextView is null if no view was set.
                dismiss();
                mCompleteCallBack.onComplete(bubbleTextView, editText.getText().toString());
            }
        });
        layout.addView(editText);
        layout.addView(ok);
        setContentView(layout);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    public void setBubbleTextView(TextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        editText.setText(bubbleTextView.getText());
    }

    /**
     * This is a separate type from BubbleInputDialog.CompleteCallBack despite having the same
     * method, so a class must implement this one to be passed to setCompleteCallBack.
     */
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }
}
