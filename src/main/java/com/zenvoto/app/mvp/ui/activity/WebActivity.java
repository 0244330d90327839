/*
 * Shows one web page in an AgentWeb view inside mLlWebContent, with the text of Title_text set to
 * a page title. startAction places the url and title in the intent, and initData reads them back.
 * There is no presenter.
 */
package com.zenvoto.app.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoto.app.R;
import com.just.agentweb.AgentWeb;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

public class WebActivity extends BaseActivity {


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only a null intent is rejected. A missing "url" extra is still passed on to go().
        if (null==getIntent()){
            throw new RuntimeException("请传入网页地址");
        }
        // Fills mLlWebContent at match_parent in both directions and loads the "url" extra.
        AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.mLlWebContent),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
        ((TextView)findViewById(R.id.Title_text)).setText(getIntent().getStringExtra("title"));
    }

    /**
     * TextUtils.isEmpty is true for both null and "". So a null or empty url becomes "", and a
     * null or empty title becomes the default "网页".
     */
    public static void startAction(Context mContext,String url,String title) {
        Intent intent = new Intent(mContext,WebActivity.class);
        if (TextUtils.isEmpty(url)){
            url="";
        }
        if (TextUtils.isEmpty(title)){
            title="网页";
        }
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

}
