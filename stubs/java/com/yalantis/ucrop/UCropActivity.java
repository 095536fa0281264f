// Stands in for uCrop's crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the middle of the source to the asked aspect ratio (the whole image when none was
 * asked), writes it to the output file and finishes with RESULT_OK and the output Uri.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String format = intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        try (InputStream in = getContentResolver().openInputStream(input);
             FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            float ratio = x > 0 && y > 0 ? x / y : (float) source.getWidth() / source.getHeight();
            int width = Math.min(source.getWidth(), Math.round(source.getHeight() * ratio));
            int height = Math.min(source.getHeight(), Math.round(width / ratio));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
