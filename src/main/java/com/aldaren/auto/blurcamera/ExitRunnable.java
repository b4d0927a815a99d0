/*
 * Changes the fifth exit option's icon, then calls finishAffinity to close this activity and those
 * beneath it in its task.
 */
package com.aldaren.auto.blurcamera;

class ExitRunnable implements Runnable {
    final ExitOptionClickListener exitListener;

    ExitRunnable(ExitOptionClickListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void run() {
        exitListener.activity.optionFiveIcon.setImageResource(R.drawable.ic_exit_alt);
        exitListener.activity.finishAffinity();
    }
}
