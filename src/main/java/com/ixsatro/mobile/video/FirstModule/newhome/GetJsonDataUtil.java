/*
 * Loads a text file from the app's assets into one string by reading it line by line through the
 * context's AssetManager.
 */
package com.ixsatro.mobile.video.FirstModule.newhome;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {


    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped, so a two-line file holding "{" and "}" comes back as
                // "{}".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an open or read failure the text gathered so far is returned, which is empty if
            // the file could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
