/*
 * Freehand drawing surface driven by its own touch listener. A press starts mPath, moves extend it
 * with smoothed curves, and lifting stores it in paths with its colour in colorsMap before
 * starting a fresh path. onDraw fills white, replays each stored path, then draws the one in
 * progress. Erasing paints white with a wider stroke rather than removing strokes.
 */
package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScratchPad extends View implements View.OnTouchListener {

    public Bitmap mBitmap;
    public Canvas mCanvas;
    public Path mPath;
    private Paint mPaint;
    private float mX, mY;
    /**
     * Moves smaller than 4 px on both axes are skipped, keeping small jitter out of the path.
     */
    private static final float TOUCH_TOLERANCE = 4;
    public boolean erase;
    private ArrayList<Path> paths = new ArrayList<Path>();
    /**
     * Colour of each stored path; white marks an eraser stroke and selects erase_wd when it is
     * replayed.
     */
    private Map<Path, Integer> colorsMap = new HashMap<Path, Integer>();
    /**
     * Stroke widths in pixels: 3 for the pencil, 30 for the eraser.
     */
    private int draw_wd = 3;
    private int erase_wd = 30;

    public ScratchPad(Context c) {
        super(c);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The view listens to itself, so onTouch below receives every touch on it.
        this.setOnTouchListener(this);

        mCanvas = new Canvas();
        mPath = new Path();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(draw_wd);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        for (Path p : paths) {
            // One Paint is shared, so its width and colour are set again for every path from that
            // path's stored colour.
            if (colorsMap.get(p) == Color.WHITE) {
                mPaint.setStrokeWidth(erase_wd);
            } else {
                mPaint.setStrokeWidth(draw_wd);
            }
            mPaint.setColor(colorsMap.get(p));
            canvas.drawPath(p, mPaint);
        }

        // The path in progress follows the current mode, because its colour is only stored when
        // the finger lifts.
        if (erase)
            mPaint.setStrokeWidth(erase_wd);
        else
            mPaint.setStrokeWidth(draw_wd);

        mPaint.setColor(getColor());
        canvas.drawPath(mPath, mPaint);
    }

    private void touch_start(float x, float y) {

        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);


        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The last accepted point is the control point and the midpoint to the new point is
            // the end, which smooths the line. E.g. from (0,0) to (10,0) the curve ends at (5,0).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {

        // Ends at the last accepted point, then the path is stored and mPath replaced so the next
        // stroke does not extend it.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
        paths.add(mPath);
        colorsMap.put(mPath, getColor());
        mPath = new Path();

    }

    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Returning true claims the gesture from ACTION_DOWN, so the move and up events keep
        // arriving.
        return true;
    }

    public void clearDrawing() {
        paths.clear(); //removes all drawings from your canvas
        mPath = null;
        mPath = new Path();
        invalidate();
        startDrawing();
    }

    public void startDrawing() {
        erase = false;
        mPaint.setStrokeWidth(draw_wd);
    }

    public void startErasing() {
        erase = true;
        mPaint.setStrokeWidth(erase_wd);
    }

    /**
     * White while erasing, black while drawing; onDraw and touch_up both use it for the current
     * stroke.
     */
    public int getColor() {
        if (erase)
            return android.graphics.Color.WHITE;
        else
            return android.graphics.Color.BLACK;
    }
}
