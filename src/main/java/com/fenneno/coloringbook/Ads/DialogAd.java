/*
 * Shows a non-cancelable, transparent, undimmed dialog whose progress bar fills over about a
 * second, then runs an optional finish callback and dismisses itself. showDialogAd shows it and
 * starts a background thread that steps a shared counter and posts progress through the handler;
 * afterwards the callback and dismissal run on the activity's UI thread. If building the view
 * fails, the same callback-and-dismiss path runs at once.
 */
package com.fenneno.coloringbook.Ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fenneno.coloringbook.R;

public class DialogAd extends Dialog {
    private final Activity activity;
    private ProgressBar progress;
    /**
     * Built without a looper argument, so progress posts run on the looper of the thread that
     * constructs the dialog.
     */
    private final Handler handler = new Handler();
    private int counter = 0;
    private final int waited = 100;
    private OnDialogAdFinish onDialogAdFinish;

    /**
     *Constructor
     */
    public DialogAd(Activity activity) {
        super(activity);
        this.activity = activity;
        try {
            setContentView(R.layout.dialog_ad);
            progress = findViewById(R.id.progress);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(false);
        } catch (Exception e) {
            hideProgress();
        }
    }

    /**
     *Dialog Show Method
     */
    public void showDialogAd() {
        // A finishing activity gets no dialog, and neither the countdown nor the finish callback
        // runs.
        if (!activity.isFinishing()) {
            show();
            startCounter();
        }
    }

    /**
     *Interface
     */
    public void setOnDialogAdFinish(OnDialogAdFinish onDialogAdFinish){
        this.onDialogAdFinish = onDialogAdFinish;
    }
    public interface OnDialogAdFinish{
        void onDialogAdFinish();
    }

    /**
     *Start Counter
     */
    private void startCounter() {
        counter = 0;
        new Thread() {
            public void run() {
                try {
                    // Steps of 12 give 12, 24, … 96, 108: nine passes of 100 ms, about 0.9 s,
                    // ending above waited.
                    while (counter < waited) {
                        counter += 12;
                        handler.post(new Runnable() {
                            public void run() {
                                progress.setProgress(counter);
                            }
                        });
                        sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after a normal end or an interruption, so the callback always follows
                    // the countdown.
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onDialogAdFinish != null){
                                    onDialogAdFinish.onDialogAdFinish();
                                }
                                // The callback has already run by this point; only the dismissal
                                // is skipped once the activity is destroyed.
                                if (!activity.isDestroyed()) {
                                    dismiss();
                                }
                            }
                        });
                    } catch (Exception e){
                        hideProgress();
                    }
                }
            }
        }.start();
    }

    /**
     * Hide Progress Method
     */
    private void hideProgress() {
        new Thread() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the countdown path, both the callback and the dismissal are
                        // skipped while the activity is finishing.
                        if (!activity.isFinishing()) {
                            if (onDialogAdFinish != null){
                                onDialogAdFinish.onDialogAdFinish();
                            }
                            dismiss();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Dialog Detach
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Drops queued progress updates so none run after the window is gone.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
