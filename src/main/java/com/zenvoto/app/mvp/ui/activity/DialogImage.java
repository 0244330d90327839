/*
 * Shows one image full screen with pinch zoom and saves it as a PNG on long press. The URL arrives
 * in the "url" extra; initData derives a file name from it and loads the image. A long press hands
 * the view and a folder, named after the app title string under external storage, to saveBitmap.
 * saveBitmap captures the view's drawing cache on an IO thread and writes it. Back on the main
 * thread it registers the file with the media scanner and shows a success or failure toast. The
 * name field is shared state that saveBitmap needs initData to have set.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.ImageLoaderUtils;
import com.zenvoto.app.Utils.PinchImageView;
import com.zenvoto.app.mvp.presenter.ExercisesPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.utils.ArtUtils;

@SuppressLint("Registered")
public class DialogImage extends BaseActivity<ExercisesPresenter>{
    @BindView(R.id.scaleImageView)
    PinchImageView mImageView;

    public static void start(Context context,String url){
        Intent mIntent = new Intent(context,DialogImage.class);
        mIntent.putExtra("url",url);
        context.startActivity(mIntent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_dialog_imag;
    }

    @Nullable
    @Override
    public ExercisesPresenter obtainPresenter() {
        // No presenter is created, since this screen only displays and saves an image.
        return null;
    }

    private String name;
    @SuppressLint("LogNotTimber")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ArtUtils.statuInScreen(this);
        name = getIntent().getStringExtra("url");
        // file name is the part of the URL between "file_image/" and ".png"
        name = name.substring(name.indexOf("file_image/")+11,name.indexOf(".png"));
        ImageLoaderUtils.NewImageLoaderUtils(this,getIntent().getStringExtra("url"),mImageView);
        mImageView.setOnLongClickListener(view -> {
            saveBitmap(mImageView,Environment.getExternalStorageDirectory().getPath()+"/"+getString(R.string.Hone_Title)+"/");
            // Returning false leaves the long click unconsumed.
            return false;
        });
    }

    @SuppressLint({"CheckResult", "LogNotTimber"})
    public void saveBitmap(View view, String dirPath) {
        Observable.create(e -> {
            File file = new File(dirPath);
            if (!file.exists()) {
                // mkdir creates only the last directory level of dirPath.
                file.mkdir();
            }
            FileOutputStream fileOutputStream = null;
            // The written pixels come from the view's drawing cache, so the file holds what the
            // view draws, not the downloaded image bytes.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            File mFile = new File(dirPath + name + ".png");

            // If the target path is a directory, the emitter returns without any signal, so no
            // toast is shown.
            if (mFile.isDirectory()) {
                return;
            }
            try {
                fileOutputStream = new FileOutputStream(mFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
                // After onComplete the RxJava emitter ignores further signals, so this empty
                // string is what the subscriber sees, even though the finally block emits the path
                // afterwards.
                e.onNext("");
                e.onComplete();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        e.onNext("");
                        e.onComplete();
                    }
                }
                bitmap.recycle();
                view.setDrawingCacheEnabled(false);
                // After a write with no error, this path is the only value emitted, and it is what
                // addMediaStore receives.
                e.onNext(mFile.getPath());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // An empty string or an error is the failure signal. Any other value is the
                    // saved file path.
                    if (!((String) o).equals("")) {
                        addMediaStore(this, ((String) o));
                        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
                    }
                }, throwable -> Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show());

    }

    public void addMediaStore(Context context, String path) {
        // Asks the media scanner to index the saved file, passing no MIME type and no completion
        // callback.
        MediaScannerConnection.scanFile(context,new String[]{path},null,null);
    }
}
