/*
 * Shows a live preview from the legacy Camera API on a SurfaceView and saves each shot as a JPEG.
 * The camera is opened in onResume and released in onPause, while the surface callbacks start and
 * stop the preview. startPreview runs only when a camera and a valid surface both exist, so
 * whichever of onResume or surfaceCreated comes second starts it. The previewing and taking flags
 * keep the preview from starting twice and keep shots from overlapping. While resumed, the screen
 * is CameraSateReceiver's listener, so shutter and exit requests from the receiver reach takePhoto
 * and exitCamera.
 */
package com.lanremex.timeelite.function.camera.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.cameraModule.CameraSateReceiver;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera remote: the phone camera's preview; a photo on the shutter button or the watch's shutter.
 * Closing it tells the watch to leave camera mode, unless the watch closed it.
 */
public class BaseCameraTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback, CameraSateReceiver.CameraListener {

    /**
     * Holder of the preview surface. It is set once in init and read by openCamera and
     * startPreview.
     */
    private SurfaceHolder holder;
    /**
     * Open camera between onResume and onPause. It is null when closed or when opening failed,
     * which makes takePhoto and startPreview return early.
     */
    private Camera camera;
    /**
     * True while a preview runs. onPause, surfaceDestroyed and the picture callback clear it so
     * that startPreview can run again.
     */
    private boolean previewing;
    /**
     * True from takePicture until its JPEG callback, so a second shutter press or watch request in
     * between is ignored.
     */
    private boolean taking;
    /**
     * Set when the receiver asks to exit, so onDestroy does not send the exit broadcast back.
     */
    private boolean exitByWatch;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_camera_take_photo;
    }

    @Override
    public boolean isDisableStatusBar() {
        return true;
    }

    @Override
    protected void init() {
        SurfaceView preview = findViewById(R.id.camera_preview_sv);
        holder = preview.getHolder();
        holder.addCallback(this);
        findViewById(R.id.camera_take_photo_iv).setOnClickListener(v -> takePhoto());
        // finish leads to onDestroy, which tells the watch to leave camera mode.
        findViewById(R.id.camera_close_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened again on every resume because onPause releases it.
        openCamera();
        // The listener slot is static, so it is set on resume and cleared on pause; a paused
        // screen then gets no shutter calls.
        CameraSateReceiver.setCameraListener(this);
    }

    @Override
    protected void onPause() {
        CameraSateReceiver.setCameraListener(null);
        // Releasing here frees the camera while the screen is hidden, and nulling the field makes
        // later shutter requests no-ops.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
        // Resetting taking means a shot cut short by the release cannot leave it stuck at true.
        taking = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A rotation recreates the screen; only a real close ends camera mode on the watch.
        if (!exitByWatch && !isChangingConfigurations()) {
            Intent intent = new Intent(CameraSateReceiver.ACTION_EXIT_CAMERA);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        super.onDestroy();
    }

    private void openCamera() {
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable, and
            // returns null when there is no back-facing camera. Both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastTool.showNormalShort(this, getString(R.string.text_camera_open_fail));
            return;
        }
        // Rotates the preview 90 degrees clockwise on screen; saved JPEGs are not rotated by this
        // call.
        camera.setDisplayOrientation(90);
        // After a resume the surface may still exist and surfaceCreated will not fire again, so
        // the preview is started here; on first launch the surface is not ready and surfaceCreated
        // starts it instead.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    private void startPreview() {
        // Repeated surface callbacks and resumes fall through here without restarting a running
        // preview.
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            // On failure previewing stays false, so the next surface callback tries again.
            LogUtils.e("preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            // The preview must stop before its surface goes away; clearing previewing lets a new
            // surface restart it.
            camera.stopPreview();
        }
        previewing = false;
    }

    // One photo at a time; the preview stops while it is taken.
    @Override
    public void takePhoto() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // Only the JPEG callback is given. The preview stops after a shot, which is why the
        // callback clears previewing and restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            taking = false;
            previewing = false;
            ToastTool.showNormalShort(this, getString(savePhoto(data) ? R.string.text_photo_saved : R.string.text_photo_save_fail));
            startPreview();
        });
    }

    @Override
    public void exitCamera() {
        exitByWatch = true;
        finish();
    }

    // Saves a JPEG to the shared Pictures folder, where the gallery finds it.
    private boolean savePhoto(byte[] jpeg) {
        // Millisecond timestamps keep names from colliding between quick shots, and Locale.US
        // keeps the digits ASCII.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        try {
            // From Android 10 the image is inserted through MediaStore under Pictures/<app name>.
            // Older versions write the file directly and then ask the media scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name));
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    out.write(jpeg);
                }
                return true;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            // The mkdirs result is not checked; if the folder is missing, FileOutputStream throws
            // and the method reports false.
            dir.mkdirs();
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
