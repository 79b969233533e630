// Stand-in for the analog clock view library that Clock_Activity uses, which no registry here
// serves: a small working replacement with only the members Clock_Activity calls. It draws the
// face over its bounds and the hands, turned to the current time, over the face.
package com.tomerrosenfeld.customanalogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class CustomAnalogClock extends View {

    private Drawable face, hourHand, minuteHand;
    private boolean autoUpdate;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (autoUpdate) {
                postDelayed(this, 1000);
            }
        }
    };

    public CustomAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws every second while on. */
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        removeCallbacks(tick);
        if (autoUpdate) {
            post(tick);
        }
    }

    /**
     * Sets the face and hand drawables, loaded through the context's resources so that a tint
     * already put on them shows. The hands are drawn over the whole face, pointing at 12 o'clock
     * before they are turned. The last three arguments are taken as the caller passes them and
     * change nothing here.
     */
    public void init(Context context, int faceRes, int hourHandRes, int minuteHandRes, int unused,
                     boolean unusedA, boolean unusedB) {
        face = context.getResources().getDrawable(faceRes, context.getTheme());
        hourHand = context.getResources().getDrawable(hourHandRes, context.getTheme());
        minuteHand = context.getResources().getDrawable(minuteHandRes, context.getTheme());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (face == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        face.setBounds(0, 0, getWidth(), getHeight());
        face.draw(canvas);
        drawHand(canvas, hourHand, hours * 30);
        drawHand(canvas, minuteHand, minutes * 6);
    }

    private void drawHand(Canvas canvas, Drawable hand, float degrees) {
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        hand.setBounds(0, 0, getWidth(), getHeight());
        hand.draw(canvas);
        canvas.restore();
    }
}
