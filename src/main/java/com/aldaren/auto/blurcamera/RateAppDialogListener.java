package com.aldaren.auto.blurcamera;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

class RateAppDialogListener implements DialogInterface.OnClickListener {

    final FinishedWork finishedWork;
    final Context context;

    RateAppDialogListener(FinishedWork finishedWork, Context context) {
        this.finishedWork = finishedWork;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit() writes synchronously, so the flag is saved before the store activity starts.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("BlurEffectRate", "yes")
                .commit();

        try {
            finishedWork.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + finishedWork.getPackageName())
                    )
            );
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }

        dialog.dismiss();
    }
}
