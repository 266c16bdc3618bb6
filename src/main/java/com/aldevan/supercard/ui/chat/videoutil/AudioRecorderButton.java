/*
 * Drives a MediaRecorder from touch events: a press starts writing AAC to a fresh temp file, moves
 * switch the label between finish and cancel, and the release either hands the duration and path
 * to the finish listener or deletes the file. The recording flag links the steps; it is set only
 * after the recorder has really started, so after a failed start the release only resets the
 * label.
 */
package com.aldevan.supercard.ui.chat.videoutil;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.aldevan.supercard.ui.chat.chatutil.AttachmentStore;
import com.aldevan.supercard.ui.chat.chatutil.StorageType;
import com.aldevan.supercard.ui.chat.chatutil.StorageUtil;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;

import java.io.IOException;

/**
 * Hold to talk: recording starts when the button is pressed and the voice message is finished
 * when it is let go. Sliding the finger up off the button and letting go there cancels it; a
 * recording shorter than 0.6 seconds is dropped.
 */
public class AudioRecorderButton extends AppCompatButton {
    /**
     * Held 450 ms, the file is deleted with a toast; held 1500 ms, the listener receives 1.5
     * seconds.
     */
    private static final long MIN_RECORD_MS = 600;
    /** How far above the button the finger must go to cancel, in pixels. */
    private static final int DISTANCE_Y_CANCEL = 50;

    public interface AudioPrepareRecorderListener {
        /** Recording is about to start. */
        void onPrepare();
    }

    public interface AudioFinishRecorderListener {
        /** A recording of seconds, kept in the file at filePath. */
        void onFinish(float seconds, String filePath);
    }

    private AudioPrepareRecorderListener prepareListener;
    private AudioFinishRecorderListener finishListener;
    private MediaRecorder recorder;
    /**
     * Set on each press; the file belongs to this button until it is passed to the finish listener
     * or deleted.
     */
    private String filePath;
    private long startTime;
    private boolean recording;
    private boolean wantToCancel;

    public AudioRecorderButton(Context context) {
        super(context);
        setText("按住 说话");
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioPrepareRecorderListener(AudioPrepareRecorderListener listener) {
        this.prepareListener = listener;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.finishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Y is relative to the button's top, so -80 (80 px above it) means cancel and
                    // -30 does not; moving back down clears the flag before release.
                    wantToCancel = event.getY() < -DISTANCE_Y_CANCEL;
                    setText(wantToCancel ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(wantToCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken away by the system is always discarded.
                stopRecording(true);
                break;
        }
        // Consuming every event keeps the MOVE and UP of the gesture coming to this view.
        return true;
    }

    private void startRecording() {
        if (prepareListener != null) {
            prepareListener.onPrepare();
        }
        // A random name for each recording keeps earlier files from being overwritten.
        filePath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".aac", StorageType.TYPE_TEMP);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On any setup failure the recorder is freed and recording stays false.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        wantToCancel = false;
        setPressed(true);
        setText("松开 结束");
    }

    private void stopRecording(boolean cancel) {
        setPressed(false);
        setText("按住 说话");
        if (!recording) {
            return;
        }
        recording = false;
        // Measured before stopping, from the moment start succeeded.
        long duration = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: nothing usable was recorded.
            cancel = true;
        }
        // Release follows stop on every path, a failed stop included, so the recorder's resources
        // are given back.
        recorder.release();
        recorder = null;
        if (!cancel && duration < MIN_RECORD_MS) {
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        if (cancel) {
            AttachmentStore.delete(filePath);
            return;
        }
        if (finishListener != null) {
            finishListener.onFinish(duration / 1000f, filePath);
        }
    }
}
