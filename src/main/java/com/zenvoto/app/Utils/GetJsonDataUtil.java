/*
 * Reads a text file from the app's assets as UTF-8 and returns its contents as one string.
 */
package com.zenvoto.app.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 目录下的 json 文件（如省市区数据 province.json）
 */
public class GetJsonDataUtil {

    /**
     * @return 文件的全部内容；文件不存在或读取失败时返回已读到的部分（可能为空字符串）
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine strips line breaks and they are not added back, so lines are joined end to
            // end.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // The error is only printed, so the caller cannot tell a missing file from an empty
            // one.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
