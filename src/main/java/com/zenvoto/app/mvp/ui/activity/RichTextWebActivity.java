/*
 * Shows HTML content chosen by a key. initData sends the Key extra to the presenter. The presenter
 * answers with message 0, whose Bundle carries the HTML under "Content" and is loaded into the
 * WebView along with the title. Message 1 sets only the title, and messages for showMessage are
 * ignored.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvoto.app.R;
import com.zenvoto.app.Utils.LoadingDialog;
import com.zenvoto.app.mvp.presenter.SettingPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @desc 富文本显示页面
 */
@SuppressLint("Registered")
public class RichTextWebActivity extends BaseActivity<SettingPresenter> implements IView {

    @BindView(R.id.Text_Web)
    public WebView mWebView;

    /**
     * key becomes the "Key" extra, which the presenter uses to fetch content. title is shown in
     * the header text view.
     */
    public static void start(Context context,String key,String title){
        Intent intent = new Intent(context, RichTextWebActivity.class);
        intent.putExtra("Key",key);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Key is null if the screen was started without start.
        mPresenter.getCoetent(Message.obtain(this,getIntent().getStringExtra("Key")));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(Bundle data) {
        TextView textView = findViewById(R.id.Title_text);
        textView.setText(getIntent().getStringExtra("title"));
        // The HTML is loaded as a string with a null base URL, so relative links have no page
        // address to resolve against.
        mWebView.loadDataWithBaseURL(null,data.getString("Content"),"text/html","utf-8",null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Nullable
    @Override
    public SettingPresenter obtainPresenter() {
        return new SettingPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialog.NewLoadingDialog().LoadingShow(getSupportFragmentManager(),true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.NewLoadingDialog().LoadingDismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case 0:
                setWebView(message.getData());
                break;

            case 1:
                // Shows the title without loading any content into the WebView.
                TextView textView = findViewById(R.id.Title_text);
                textView.setText(getIntent().getStringExtra("title"));
                break;

            default:
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_textweb;
    }
}
