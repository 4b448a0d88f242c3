package com.elnono.selfiebeautycamera.gradienttext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is painted with a horizontal two-colour gradient.
 */
public class SimpleTextView extends TextView {

    private int color1, color2, x;

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The gradient runs from color1 at the left edge to color2 at x percent of the view's width.
     */
    public void setLinearGradient(int color1, int color2, int x) {
        this.color1 = color1;
        this.color2 = color2;
        this.x = x;
        invalidate();
    }

    public void setFont(String assetPath) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (x != 0) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth() * x / 100f, 0, color1, color2, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
