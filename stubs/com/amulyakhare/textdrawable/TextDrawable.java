// Own replacement for the round text drawable library: a filled circle in one colour with its
// text drawn in white in the middle and a darker ring as wide as the border.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int border;

    private TextDrawable(String text, int color, int border) {
        super(new OvalShape());
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.border = border;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        borderPaint.setColor(Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (border > 0) {
            canvas.drawOval(new RectF(r.left + border / 2f, r.top + border / 2f, r.right - border / 2f, r.bottom - border / 2f), borderPaint);
        }
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class Builder {
        private int border;

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int border) {
            this.border = border;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** Round shape, the only one there is. */
        public Builder round() {
            // Empty here because the shape is always an oval, whereas in the library round()
            // selects the oval shape in place of its default rectangle.
            return this;
        }

        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, border);
        }
    }
}
