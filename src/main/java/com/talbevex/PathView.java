/*
 * Draws a fixed zigzag polyline as a red 5-pixel stroke that appears to trace itself from start to
 * end. init builds the paint and path, measures the path length and starts an ObjectAnimator that
 * drives setPhase from 1 to 0 over 2000 ms. Each setPhase call installs a dash effect and
 * invalidates, and onDraw strokes the path with it. init must run before the first draw, since
 * paint and path are null until then.
 */
package com.talbevex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("NewApi")
public class PathView extends View {
    Paint paint;
    Path path;
    float length;
    boolean init;

    public PathView(Context context) {
        super(context);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        paint.setStyle(Style.STROKE);

        path = new Path();
        // Coordinates are raw pixels, x from 10 to 490 and y from 10 to 180, independent of the
        // view's size.
        path.moveTo(10, 80);
        path.lineTo(60, 80);
        path.lineTo(80, 20);
        path.lineTo(100, 150);
        path.lineTo(130, 40);
        path.lineTo(130, 120);
        path.lineTo(150, 70);
        path.lineTo(160, 150);
        path.lineTo(200, 10);
        path.lineTo(200, 160);
        path.lineTo(220, 80);
        path.lineTo(230, 140);
        path.lineTo(250, 100);
        path.lineTo(260, 150);
        path.lineTo(280, 30);
        path.lineTo(290, 170);
        path.lineTo(300, 140);
        path.lineTo(310, 100);
        path.lineTo(320, 130);
        path.lineTo(340, 20);
        path.lineTo(350, 150);
        path.lineTo(370, 70);
        path.lineTo(380, 180);
        path.lineTo(390, 50);
        path.lineTo(400, 120);
        path.lineTo(410, 20);
        path.lineTo(420, 140);
        path.lineTo(430, 50);
        path.lineTo(490, 50);

        PathMeasure myPathMeasure = new PathMeasure(path, false);

        length = myPathMeasure.getLength();

        // The property name "phase" makes the animator call setPhase; start and end values are
        // both given because there is no getter.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        anim.setDuration(2000);

        anim.start();
    }

    public void setPhase(float phase) {

        android.util.Log.d("pathview", "setPhase called with:" + phase);
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate(); // will call onDraw
    }

    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {

        // Dash and gap both equal the path length, so one dash spans the path and the phase shifts
        // it: at phase 1 the gap covers everything and nothing shows, at 0.5 the first half is
        // drawn, at 0 all of it. offset acts as a lower bound.
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        c.drawPath(path, paint);

    }
}
