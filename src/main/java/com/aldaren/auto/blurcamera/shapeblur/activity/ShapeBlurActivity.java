package com.aldaren.auto.blurcamera.shapeblur.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldaren.auto.mainblureffects.CropAct;

/**
 * Shape blur entry: asks for a picture and hands it to CropAct, whose EffectsActivity opens on
 * its circle (shape) tool. Either way this screen closes once the picker returns.
 */
public class ShapeBlurActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 907);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropAct reads the image from the intent data, as LandingActivity passes it.
        if (requestCode == 907 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropAct.class).setData(data.getData()));
        }
        finish();
    }
}
