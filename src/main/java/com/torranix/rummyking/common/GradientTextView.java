/*
 * Renders its text with a vertical colour gradient. Whenever layout changes, it installs a
 * LinearGradient shader on the text paint that runs from the top of the view to its current
 * height, between two colour resources.
 */
package com.torranix.rummyking.common;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torranix.rummyking.R;

public class GradientTextView extends TextView {
    public GradientTextView(Context context) {
        super(context, null, -1);
    }

    public GradientTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
    }

    public GradientTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // The shader is rebuilt only when layout reports a change, so the gradient's end point
        // tracks the new height. For example, a view growing from 40 to 60 pixels high gets a
        // fresh gradient ending at y=60.
        if (z) {
            try {
                // The gradient goes from gradienteddittext2 at y=0 to gradienteddittext1 at the
                // bottom. CLAMP repeats the edge colours beyond that range, and x is fixed at 0,
                // so the colour changes only vertically.
                getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), getContext().getResources().getColor(R.color.gradienteddittext2), getContext().getResources().getColor(R.color.gradienteddittext1), Shader.TileMode.CLAMP));
            } catch (Exception e) {
                CommonMethods.displayStackTrace(e);
            }
        }
    }
}
