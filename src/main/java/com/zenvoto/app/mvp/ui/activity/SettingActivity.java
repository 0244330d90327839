/*
 * Shows the combined size of the app's internal and external cache directories and reacts to the
 * settings buttons. Some buttons open other screens, one empties both caches and recomputes the
 * size, and two hand a Message bound to this view to the presenter, whose replies come back
 * through handleMessage. A reply with what 1 wipes the stored login and restarts at the login
 * screen, while what 2 carries a version bundle that decides whether a download prompt appears.
 * The phone extra given to start is read only when the password screen is opened.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.Utils.PreferenceUtils;
import com.zenvoto.app.mvp.presenter.SettingPresenter;

import java.io.File;
import java.text.DecimalFormat;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 设置：修改密码、帮助中心、意见反馈、清除缓存、检查更新、退出登录
 */
@SuppressLint("Registered")
public class SettingActivity extends BaseActivity<SettingPresenter> implements IView {

    /**
     * ButterKnife fills this from the layout; initData and the clear-cache click both overwrite
     * its text with the formatted size.
     */
    @BindView(R.id.Setting_The_cache)
    public TextView mTextView_The_cache;//缓存大小

    /**
     * 跳转入口 - 设置界面
     *
     * @param context
     * @param phone   手机号，修改密码时使用
     */
    public static void start(Context context, String phone) {
        // A null phone is not checked here; it is stored as the extra and passed on unchanged to
        // the password screen.
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The first size is computed when the screen opens, e.g. 1536 bytes across both caches
        // shows as 1.50KB.
        mTextView_The_cache.setText(formatSize(getCacheSize()));
    }

    @OnClick({R.id.Setting_change_password, R.id.Setting_help_center, R.id.Setting_feedback,
            R.id.Setting_clear_cache, R.id.Setting_update, R.id.Setting_log_out})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.Setting_change_password://修改密码
                // Passes 1 and the phone extra received by start, so the password screen needs no
                // further lookup.
                ChangeThePasswordActivity.start(this, 1, getIntent().getStringExtra("phone"));
                break;
            case R.id.Setting_help_center://帮助中心
                RichTextWebActivity.start(this, "help", "帮助中心");
                break;
            case R.id.Setting_feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivicy.class));
                break;
            case R.id.Setting_clear_cache://清除缓存
                // Internal contents go first, then external; the directories themselves stay, so
                // the recomputed size counts only files that could not be deleted.
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                mTextView_The_cache.setText(formatSize(getCacheSize()));
                showMessage("缓存已清除");
                break;
            case R.id.Setting_update://检查更新，回复为 what 2
                // Message.obtain(this) targets this view, so the presenter's reply arrives in
                // handleMessage.
                mPresenter.getAppVersion(Message.obtain(this));
                break;
            case R.id.Setting_log_out://退出登录，成功为 what 1
                mPresenter.logout(Message.obtain(this));
                break;
        }
    }

    @Nullable
    @Override
    public SettingPresenter obtainPresenter() {
        // The presenter gets the app component taken from this context.
        return new SettingPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(), true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.makeText(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Any other what value is ignored.
        switch (message.what) {
            case 1://已退出登录
                setLogout();
                break;
            case 2://版本信息
                setUpdate(message.getData());
                break;
        }
    }

    /**
     * 清除保存的登录信息（保留首次运行标志 "id"），回到登录界面
     */
    @SuppressLint("ApplySharedPref")
    private void setLogout() {
        // This is the same "loge_token" file in which login keeps uid and token.
        SharedPreferences preferences = PreferenceUtils.preferenceUtils.getShared("loge_token");
        // An editor's clear is applied at commit before its puts, whatever the call order, so the
        // "id" put below survives the wipe.
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (preferences.contains("id")) {
            // Reads the old flag from the preferences themselves, which the pending clear has not
            // touched yet.
            editor.putBoolean("id", preferences.getBoolean("id", true));
        }
        // commit writes synchronously, so the login screen started next already sees the wiped
        // values.
        editor.commit();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so Back cannot return to a
        // logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 与首页相同：版本不是 1.1 时提示下载新版本
     */
    private void setUpdate(Bundle data) {
        // Any version other than exactly "1.1" prompts, including a missing one that defaults to
        // ""; e.g. "1.2" prompts and "1.1" shows the up-to-date toast.
        if (!data.getString("version", "").equals("1.1")) {
            // The prompt takes its title, text and download URL from the same bundle.
            AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            UIData
                                    .create()
                                    .setTitle(data.getString("version"))
                                    .setContent(data.getString("comment"))
                                    .setDownloadUrl(data.getString("download"))
                    )
                    .executeMission(this);
        } else {
            showMessage("已是最新版本");
        }
    }

    /**
     * 应用缓存目录（内部和外部）的大小，单位字节
     */
    private long getCacheSize() {
        // getExternalCacheDir returns null when shared storage is unavailable; size then counts
        // that side as 0.
        return size(getCacheDir()) + size(getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that directory then adds 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += size(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    private static void deleteContents(File dir) {
        // A null directory or an unreadable listing makes this a no-op.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // The result of delete is ignored; anything left over shows up in the recomputed size.
            child.delete();
        }
    }

    /**
     * 如 0 -> "0.00KB"，1536 -> "1.50KB"，3145728 -> "3.00MB"
     */
    private static String formatSize(long size) {
        // Each step divides by 1024 and stops below 1024, e.g. 5368709120 bytes gives 5120 MB,
        // which is not below 1024, so it returns "5.00GB"; DecimalFormat rounds half-even and uses
        // the locale's decimal separator.
        DecimalFormat format = new DecimalFormat("0.00");
        double kb = size / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024) + "GB";
    }
}
