/*
 * A MediaController that reports its own visibility: after the standard show or hide has run, it
 * calls an optional listener, which lets other views appear and disappear along with the
 * controller.
 */
package com.sylato.personal.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class HackMediaController extends MediaController {
    private MediaControllerShowListener listener;
    public HackMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public HackMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        // The listener is called only after the superclass has shown the controller, so it sees
        // the controller already on screen.
        super.show(timeout);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (listener != null) {
            listener.onHide();
        }
    }



    /**
     * With no listener set, or after passing null here, show and hide behave as in the plain
     * controller.
     */
    public void setListener(MediaControllerShowListener listener) {
        this.listener = listener;
    }

    public interface MediaControllerShowListener {
        void onShow();
        void onHide();
    }
}
