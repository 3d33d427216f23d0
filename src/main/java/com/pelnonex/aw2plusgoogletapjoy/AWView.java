/*
 * Forwards touch input from a GLSurfaceView to the native engine as mouse-style down, up and move
 * calls, tracking one active pointer among several fingers. The view builds and owns its
 * AWRenderer, so touch handling runs on the UI thread while rendering runs on the GL thread.
 * Window focus changes are copied into the renderer's bFocus flag.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

//----------------------------------------------------------------------------
// AWView : GLSurfaceView
//----------------------------------------------------------------------------
class AWView extends GLSurfaceView{
    private static native void nativeMouseDown(int x, int y);
    private static native void nativeMouseUp(int x, int y);
    private static native void nativeMouseMove(int x, int y);

    public AWView(Context context) {
        super(context);
        // Creating the renderer reads saved preferences and the APK path before setRenderer starts
        // rendering.
        mRenderer = new AWRenderer(context);
        setRenderer(mRenderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // bTouched is true only while an event is being dispatched and is reset before returning.
        bTouched = true;
        int action = e.getAction();

        switch(action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mActivePointerId = e.getPointerId(0);
            final float x = e.getX();
            final float y = e.getY();
            oldX = x;
            oldY = y;
            nativeMouseDown((int) x, (int) y);
            break;
        // A finger that goes down while another is down becomes the active pointer and is sent to
        // native as a press, read at the pointer index carried in the action.
        case MotionEvent.ACTION_POINTER_DOWN:
            int idx = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            mActivePointerId = e.getPointerId(idx);
            final float x2 = e.getX(idx);
            final float y2 = e.getY(idx);
            oldX = x2;
            oldY = y2;
            nativeMouseDown((int) x2, (int) y2);
            break;

        case MotionEvent.ACTION_UP:
            // The last finger has lifted, so no pointer stays active and later moves have no id to
            // look up until the next down.
            mActivePointerId = INVALID_POINTER_ID;
            final float x3 = e.getX();
            final float y3 = e.getY();
            nativeMouseUp((int) x3, (int) y3);
            break;

        case MotionEvent.ACTION_POINTER_UP:
            final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId = e.getPointerId(pointerIndex);
            final float x4 = e.getX(pointerIndex);
            final float y4 = e.getY(pointerIndex);
            // If the lifted finger was the active one, the other of the first two pointers takes
            // over. For example, lifting index 0 hands tracking to index 1, and lifting index 1
            // hands it to index 0.
            if(pointerId == mActivePointerId) {
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                mActivePointerId = e.getPointerId(newPointerIndex);
            }
            nativeMouseUp((int) x4, (int) y4);
            break;

        case MotionEvent.ACTION_MOVE:
            // Moves are reported only for the active pointer. It is located by id because pointer
            // indices shift as fingers come and go.
            final int pointerIndex2 = e.findPointerIndex(mActivePointerId);
            final float x5 = e.getX(pointerIndex2);
            final float y5 = e.getY(pointerIndex2);

            // Only report the move if the position actually changed.
            if(x5 == oldX && y5 == oldY)
                break;

            oldX = x5;
            oldY = y5;
            nativeMouseMove((int) x5, (int) y5);
            break;

        case MotionEvent.ACTION_CANCEL:
            Log.d("ICarus", "Touch ACTION_CANCEL");
            // A cancelled gesture clears the active pointer without sending an up event to native
            // code.
            mActivePointerId = INVALID_POINTER_ID;
            break;
        }

        bTouched = false;
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mRenderer.bFocus = hasFocus;

        // Gaining focus clears a pending load request; losing focus leaves it set.
        if(bRequestLoad && mRenderer.bFocus) {
            bRequestLoad = false;
        }
    }


    // container for the currently active pointer id
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Last reported position of the active pointer, used to suppress duplicate moves.
     */
    private float oldX = 0.0F, oldY = 0.0F;

    public boolean bRequestLoad = false;
    public boolean bTouched = false;
    public int touchedCount = 0;

    public AWRenderer mRenderer = null;
}
