/*
 * Runs a live camera preview on a SurfaceView and tries to decode a QR code from each preview
 * frame, writing any decoded text into the text view. The camera is opened in onResume and
 * released in onPause and onDestroy, while the surface callbacks track surface_ready. The preview
 * starts only once both a camera and a ready surface exist, and whichever of the two arrives
 * second calls start_preview. onPreviewFrame feeds every frame to one shared QRCodeReader and
 * resets it after each attempt.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tordavan.gaurav.prssoftware.R;

import java.io.IOException;

/**
 * Opens the camera and decodes a QR code (such as the one on an Aadhaar card) from its preview
 * frames, showing the decoded text. Nothing is returned to the screen that opened it.
 */
@SuppressWarnings("deprecation")
public class DecoderActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. open_camera uses it to decide whether
     * to start the preview itself or leave that to surfaceCreated.
     */
    private boolean surface_ready = false;
    /**
     * Belongs to this activity instance, so a recreated activity starts with it false and may ask
     * again.
     */
    private boolean permission_asked = false;
    private TextView decoded_text;
    /**
     * A single reader serves every frame; onPreviewFrame resets it in finally so nothing from one
     * attempt carries into the next.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoder);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Scan QR Code");
        getSupportActionBar().setElevation(0);

        decoded_text = (TextView) findViewById(R.id.decoded_text);
        SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
        holder = preview.getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        open_camera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        release_camera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release_camera();
    }

    private void open_camera() {
        // Returns early when a camera is already held, so a repeated onResume does not open a
        // second one.
        if (camera != null) {
            return;
        }
        // Asked once; onResume comes again when the permission dialog closes. Refused, the open
        // below fails and says so.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && !permission_asked) {
            permission_asked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none. A failure to connect throws RuntimeException. Both cases end in
            // the toast below with camera left null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(getApplicationContext(), "Camera not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback is set before the preview starts, so the first delivered frame already
        // reaches onPreviewFrame.
        camera.setPreviewCallback(this);
        if (surface_ready) {
            start_preview();
        }
    }

    /**
     * Requires a non-null camera and a created surface. open_camera calls it only when
     * surface_ready is true, and surfaceCreated calls it only when camera is set.
     */
    private void start_preview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void release_camera() {
        // The callback is removed before stopping so no frame arrives during release. Setting
        // camera to null lets the next onResume open a fresh one, and makes the call from
        // onDestroy after onPause do nothing.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each frame is NV21: its first width*height bytes are the luminance plane that ZXing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size is read from the camera's current parameters. The crop covers the whole
        // frame (left 0, top 0, full width and height), and false means the image is not mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Preview callbacks come on the looper of the thread that called Camera.open; here
            // that is the main thread via onResume, which allows the view update. Each later
            // successful frame overwrites the text.
            decoded_text.setText(result.getText());
        } catch (ReaderException | IllegalArgumentException e) {
            // No readable code in this frame; the next one is tried.
        } finally {
            // Runs whether decoding succeeded or failed, so the next frame starts from a clean
            // reader.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // If the camera opened before the surface existed, the preview starts here instead of in
        // open_camera.
        surface_ready = true;
        if (camera != null) {
            start_preview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the preview stops and the camera is kept. If the surface returns while the camera
        // is still open, surfaceCreated restarts the preview.
        surface_ready = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; onPause then releases the camera.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
