// Stand-in for PictureSelector's PictureSelectionModel: collects the options, then starts Android's own
// camera (ACTION_IMAGE_CAPTURE into a file in the cache dir) or picker (ACTION_GET_CONTENT image/*),
// for images only and one picture at a time.
// There is no crop screen: the options that only tune that screen are accepted and have no effect.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class PictureSelectionModel {

    private final Activity activity;
    private final boolean camera;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private int cropWidth;
    private int cropHeight;
    private boolean compress;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** One picture is always picked. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    /** The largest size of the cropped picture; a bigger size than the picture itself is ignored. */
    public PictureSelectionModel cropWH(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Starts the camera or the picker; the picture comes back through PictureSelector.obtainMultipleResult. */
    public void forResult(int requestCode) {
        PictureSelector.Request request = new PictureSelector.Request();
        request.camera = camera;
        request.enableCrop = enableCrop;
        request.aspectRatioX = aspectRatioX;
        request.aspectRatioY = aspectRatioY;
        request.cropWidth = cropWidth;
        request.cropHeight = cropHeight;
        request.compress = compress;
        Intent intent;
        if (camera) {
            File output = PictureSelector.newFile(activity, "camera_");
            request.cameraFile = output;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureFileProvider.uriFor(activity, output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        PictureSelector.pending = request;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            PictureSelector.pending = null;
            Toast.makeText(activity, camera ? "无法打开相机" : "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }
}
