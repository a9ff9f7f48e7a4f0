/*
 * Downloads a tab-bar skin archive, unpacks it under the app's files directory, and reads its
 * contents back to configure the five bottom tabs keyed "4" to "8". parseMainTabData saves the tab
 * config to SSPreference. It then compares the stored download URL and the files on disk to decide
 * whether to reuse the existing skin or call singleSkinDownloadTask, whose completion callback
 * unzips the archive and records its base name and URL. getTabJsonFile, getTabLottieJsonFile and
 * getImgFromDirectory all resolve paths under getUnZipSkinFilePath, the first directory inside the
 * skin folder, so they find data only after an unzip has produced that directory.
 * parseMainTabAnimationData merges icon and animation fields from a second JSON document into a
 * MainTabData the caller supplies.
 */
package com.ixsatro.mobile.video.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.MainTabData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members, which share state on disk in the TAB_FILE_DIR_NAME folder and in the
 * SSPreference keys MAIN_TAB_DATA, MAIN_TAB_DATA_FILE_NAME and MAIN_TAB_DOWNLOAD_URL.
 */
public class MainTabMangerUtils {


    public static final String TAG = "MainTabMangerUtils";
    /**
     * Every method passes this folder name to SSFile.getDiskFilesDir, so downloads, unzipped skins
     * and lookups all use the same directory.
     */
    public static final String TAB_FILE_DIR_NAME = "tabSkinResource";


    /**
     * Starts an asynchronous okdownload of one skin archive into the skin folder and returns at
     * once; the unzip and the preference updates happen later, in the completion callback. Returns
     * without downloading when the skin folder cannot be obtained.
     */
    public static void singleSkinDownloadTask(final String tabSkinUrl) {
        final File fileCustomSkin = SSFile.getDiskFilesDir(SSApplication.getInstance().getApplicationContext(), MainTabMangerUtils.TAB_FILE_DIR_NAME);

        Logcat.d(TAG, "singleSkinDownloadTask start tabSkinUrl:" + tabSkinUrl);

        if (fileCustomSkin == null) {
            Logcat.d(TAG, "singleSkinDownloadTask start fileCustomSkin empty tabSkinUrl" + tabSkinUrl);
            return;
        }

        // A queue for a single task whose file goes into the skin folder, with progress callbacks
        // throttled to at most one every 150 ms.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(fileCustomSkin)
                .setMinIntervalMillisCallbackProcess(150)
                .commit();

        builder.bind(tabSkinUrl).setTag(tabSkinUrl);
        builder.setListener(new DownloadContextListener() {
            @Override
            public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
                Logcat.d(TAG, "singleSkinDownloadTask taskEnd cause:" + cause + ", tabSkinUrl:" + tabSkinUrl);
                // Only a completed download is unpacked; errors, cancellation and other end causes
                // are just logged and leave the stored file name and URL unchanged.
                if(cause == EndCause.COMPLETED) {
                    Logcat.d(TAG, "singleSkinDownloadTask 00 tabSkinUrl:" + tabSkinUrl);
                    try {
                        File file = task.getFile();
                        if (file != null) {

                            String filePath = file.getPath();
                            String fileName = file.getName();
                            String fileNameNoFix = SSFile.getFileNameNoFix(fileName);

                            Logcat.d(TAG, "singleSkinDownloadTask taskEnd filePath:" + filePath);
                            Logcat.d(TAG, "singleSkinDownloadTask taskEnd fileName:" + fileName);
                            Logcat.d(TAG, "singleSkinDownloadTask taskEnd fileNameNoFix:" + fileNameNoFix);
                            // Runs before unzipping and passes the skin folder and the downloaded
                            // file's name to ZipFileUtil.deleteDirectory; its result is ignored,
                            // so a failed cleanup does not stop the unzip.
                            ZipFileUtil.deleteDirectory(fileCustomSkin.getPath(), fileCustomSkin.getName(), fileName);
                            // Unzips into the path SSFile.getFileNameNoFix returns for the archive
                            // path. parseMainTabData rebuilds the archive path as that directory
                            // plus ".zip", so the two derivations must stay in step.
                            boolean b1 = ZipFileUtil.UnZipFolderStatus(filePath, SSFile.getFileNameNoFix(filePath));

                            if(b1) {
                                Logcat.d(TAG, "singleSkinDownloadTask taskEnd UnZipFolderStatus success fileNameNoFix: " + fileNameNoFix);
                                // The base name and URL are stored only after the unzip reports
                                // success, so parseMainTabData matches only the URL of a skin that
                                // was unpacked successfully.
                                SSPreference.getInstance().putString(SSPreference.PrefID.MAIN_TAB_DATA_FILE_NAME, fileNameNoFix);

                                SSPreference.getInstance().putString(SSPreference.PrefID.MAIN_TAB_DOWNLOAD_URL, tabSkinUrl);
                            }

                            Logcat.d(TAG, "singleSkinDownloadTask 111 tabSkinUrl:" + tabSkinUrl);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d(TAG, "singleSkinDownloadTask taskEnd Exception:" + e);
                    }
                }
            }
            @Override
            public void queueEnd(DownloadContext downloadContext) {
                downloadContext.stop();
                Logcat.d(TAG, "singleSkinDownloadTask queueEnd tabSkinUrl:" + tabSkinUrl);
            }
        });
        DownloadContext queue = builder.build();

        // Passing null gives no per-task download listener; results are seen only through the
        // context listener set above.
        queue.startOnParallel(null);

    }


    /**
     * Decodes an image named relative to the unzipped skin directory. Returns null for an empty
     * name, a missing file, or a path that resolves outside that directory. It also returns null
     * when no skin directory exists, because a null skinPath fails isInSkinDirectory.
     */
    public static Bitmap getImgFromDirectory(String imgPath) {
        Logcat.d(TAG, "getImgFromDirectory  imgPath:" + imgPath);
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(imgPath)) {
            String skinPath = getUnZipSkinFilePath();
            String filepath = skinPath +  File.separator + imgPath;
            Logcat.d(TAG, "getImgFromDirectory  filepath:" + filepath);
            File file = new File(filepath);
            // The containment check rejects names that climb out through ".." or symbolic links;
            // for example, "../other.png" resolves beside the skin directory and fails the prefix
            // test.
            if(file.exists() && isInSkinDirectory(skinPath, file)) {
                bitmap = BitmapFactory.decodeFile(filepath);
            }

        }
        return bitmap;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test; a null argument or any IOException yields false.
     */
    private static boolean isInSkinDirectory(String baseDir, File file) {
        if (baseDir == null || file == null) {
            return false;
        }
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator means the file must lie strictly below baseDir: a sibling
            // such as /skinX does not match the base /skin, and baseDir itself does not pass.
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            Logcat.d(TAG, "isInSkinDirectory  IOException:" + e);
            return false;
        }
    }

    /**
     * Can be null when SSFile.getDiskFilesDir returns null, which getUnZipSkinFilePath checks for.
     */
    public static File getStorageSkinFile() {
        File fileSkinFile = SSFile.getDiskFilesDir(SSApplication.getInstance().getApplicationContext(), MainTabMangerUtils.TAB_FILE_DIR_NAME);
        return fileSkinFile;
    }

    /**
     * Same folder as getStorageSkinFile, returned as a path string, or null when the folder is
     * unavailable.
     */
    public static String getStorageSkinFilePath() {
        File fileSkinFile = SSFile.getDiskFilesDir(SSApplication.getInstance().getApplicationContext(), MainTabMangerUtils.TAB_FILE_DIR_NAME);
        if(fileSkinFile != null) {
            return fileSkinFile.getPath();
        }
        return null;
    }

    /**
     * Returns the first subdirectory of the skin folder in File.listFiles order, which is
     * unspecified, so the choice is well defined only when one subdirectory exists. Returns null
     * when the folder is missing, is not a directory, or holds no subdirectory.
     */
    public static String getUnZipSkinFilePath() {
        File fileSkinFile = getStorageSkinFile();
        if(fileSkinFile != null && fileSkinFile.isDirectory()) {
            File[] files = fileSkinFile.listFiles();
            if (files != null) {
                 for (File file : files) {
                     if (file != null) {
                         Logcat.d(TAG, "getUnZipSkinFilePath  filePath:" + file.getPath());
                         if(file.isDirectory()) {
                             Logcat.d(TAG, "getUnZipSkinFilePath 0000 filePath:" + file.getPath());
                             return file.getPath();
                         }
                     }
                 }
            }
        }
        return null;
    }

    /**
     * Reads tabbar.json from the unzipped skin directory as one string. readLine drops line
     * terminators, so the lines are joined without separators. Returns null on any IOException,
     * including a missing file.
     */
    public static String getTabJsonFile() {
        String filePath = getUnZipSkinFilePath() +  File.separator + "tabbar.json";

        Logcat.d(TAG, "getTabJsonFile  filePath:" + filePath);

        FileInputStream fin = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            fin = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fin, "UTF-8");
            reader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            fin.close();
            reader.close();
            inputStreamReader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            Logcat.d(TAG, "getTabJsonFile  IOException:" + e);
            return null;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logcat.d(TAG, "getTabJsonFile finally IOException:" + e);
            }
        }
    }

    /**
     * Reads a file the caller names relative to the unzipped skin directory. Unlike
     * getTabJsonFile, the name comes from the caller, so containment is checked before the file is
     * opened.
     */
    public static String getTabLottieJsonFile(String jsonFilePath) {
        String skinPath = getUnZipSkinFilePath();
        String filePath = skinPath +  File.separator + jsonFilePath;

        Logcat.d(TAG, "getTabLottieJsonFile  jsonFilePath:" + jsonFilePath);
        Logcat.d(TAG, "getTabLottieJsonFile  filePath:" + filePath);

        // Rejects a name like "../../x.json" before any stream is opened; a null skinPath also
        // fails here.
        if (!isInSkinDirectory(skinPath, new File(filePath))) {
            Logcat.d(TAG, "getTabLottieJsonFile  filePath outside skin directory:" + filePath);
            return null;
        }

        FileInputStream fin = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            fin = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fin, "UTF-8");
            reader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            fin.close();
            reader.close();
            inputStreamReader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "getTabLottieJsonFile  IOException:" + e);
            return null;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Logcat.d(TAG, "getTabLottieJsonFile finally IOException:" + e);
            }
        }
    }

    /**
     * Parses and stores the tab config exactly like the first part of parseMainTabData, but skips
     * the bottomNavZip check and download and returns nothing; failures are only logged.
     */
    public static void parseMainTabDataNoZip(String tabJsonData) {
        Logcat.d(TAG, "parseMainTabData  tabJsonData:" + tabJsonData);
        if(TextUtils.isEmpty(tabJsonData)) {
            return;
        }

        Map<String, MainTabData> showTabConfig = new HashMap<String, MainTabData>();
        MainTabData mainTabData = new MainTabData();
        //创建gson对象，用来解析复杂的json对象
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(tabJsonData);

            // JSONObject.getString throws when a key is missing, so all five tab keys "4" to "8"
            // must be present or nothing is stored.
            MainTabData tempHomeMainTabData = gson.fromJson(jsonObject.getString("4"), MainTabData.class);
            MainTabData tempVideoMainTabData = gson.fromJson(jsonObject.getString("5"), MainTabData.class);
            MainTabData tempGameMainTabData = gson.fromJson(jsonObject.getString("6"), MainTabData.class);
            MainTabData tempDataMainTabData = gson.fromJson(jsonObject.getString("7"), MainTabData.class);
            MainTabData tempMineMainTabData = gson.fromJson(jsonObject.getString("8"), MainTabData.class);

            showTabConfig.put("4", tempHomeMainTabData);
            showTabConfig.put("5", tempVideoMainTabData);
            showTabConfig.put("6", tempGameMainTabData);
            showTabConfig.put("7", tempDataMainTabData);
            showTabConfig.put("8", tempMineMainTabData);

            // The stored value is a MainTabData wrapper whose showTabConfig maps each tab key to
            // its parsed entry.
            mainTabData.setShowTabConfig(showTabConfig);
            String tabConfigJson = gson.toJson(mainTabData);

            Logcat.d(TAG, "parseMainTabData  tabConfigJson:" + tabConfigJson);
            SSPreference.getInstance().putString(SSPreference.PrefID.MAIN_TAB_DATA, tabConfigJson);

        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG,"parseMainTabData---解析异常--e-->" + e);
        }
    }

    /**
     * Stores the tab config, then makes sure the skin archive named by bottomNavZip is on disk. If
     * the URL matches the stored one, it reuses the existing unzip or archive; otherwise it starts
     * singleSkinDownloadTask. Returns false for empty input, a parse failure, or a missing skin
     * folder on the reuse path. Returns true once the config is saved, even while a download is
     * still running.
     */
    public static boolean parseMainTabData(String tabJsonData) {
        Logcat.d(TAG, "parseMainTabData  tabJsonData:" + tabJsonData);
        if(TextUtils.isEmpty(tabJsonData)) {
            return false;
        }

        Map<String, MainTabData> showTabConfig = new HashMap<String, MainTabData>();
        MainTabData mainTabData = new MainTabData();
        //创建gson对象，用来解析复杂的json对象
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(tabJsonData);

            MainTabData tempHomeMainTabData = gson.fromJson(jsonObject.getString("4"), MainTabData.class);
            MainTabData tempVideoMainTabData = gson.fromJson(jsonObject.getString("5"), MainTabData.class);
            MainTabData tempGameMainTabData = gson.fromJson(jsonObject.getString("6"), MainTabData.class);
            MainTabData tempDataMainTabData = gson.fromJson(jsonObject.getString("7"), MainTabData.class);
            MainTabData tempMineMainTabData = gson.fromJson(jsonObject.getString("8"), MainTabData.class);

            showTabConfig.put("4", tempHomeMainTabData);
            showTabConfig.put("5", tempVideoMainTabData);
            showTabConfig.put("6", tempGameMainTabData);
            showTabConfig.put("7", tempDataMainTabData);
            showTabConfig.put("8", tempMineMainTabData);

            mainTabData.setShowTabConfig(showTabConfig);
            String tabConfigJson = gson.toJson(mainTabData);

            Logcat.d(TAG, "parseMainTabData  tabConfigJson:" + tabConfigJson);
            SSPreference.getInstance().putString(SSPreference.PrefID.MAIN_TAB_DATA, tabConfigJson);

            // Read after MAIN_TAB_DATA is saved, so a missing key returns false although the tab
            // config is already stored. An empty value skips all skin handling, and the method
            // returns true.
            String bottomNavZip = jsonObject.getString("bottomNavZip");
            Logcat.d(TAG, "parseMainTabData  bottomNavZip:" + bottomNavZip);
            if(!TextUtils.isEmpty(bottomNavZip)) {
                // Set before any file checks, so the static field reflects the current URL whether
                // or not a download follows.
                SSApplication.bottomNavZipMd5 = MD5Util.toMd5(bottomNavZip);
                Logcat.d(TAG, "parseMainTabData  bottomNavZip isNotEmpty");
                String jsonFilePath = MainTabMangerUtils.getUnZipSkinFilePath() +  File.separator + "tabbar.json";
                String filePath = null;
                // isNeedDownload stays false whenever tabbar.json already exists, so an unzipped
                // skin counts as present whichever URL produced it; the URL comparison below then
                // decides alone.
                boolean isNeedDownload = false;
                boolean jsonFileIsExists = ZipFileUtil.fileIsExists(jsonFilePath);
                boolean fileIsExists  = false;

                Logcat.d(TAG, "parseMainTabData  bottomNavZip jsonFilePath: " + jsonFilePath);
                Logcat.d(TAG, "parseMainTabData  bottomNavZip jsonFileIsExists: " + jsonFileIsExists);

                if (!jsonFileIsExists) {
                    // Looks for the archive beside the unzipped directory, at that directory's
                    // path plus ".zip", matching how singleSkinDownloadTask derives the unzip
                    // target from the archive path.
                    filePath = MainTabMangerUtils.getUnZipSkinFilePath() +  ".zip";
                    Logcat.d(TAG, "parseMainTabData  bottomNavZip filePath: " + filePath);
                    fileIsExists = ZipFileUtil.fileIsExists(filePath);
                    Logcat.d(TAG, "parseMainTabData  bottomNavZip fileIsExists: " + fileIsExists);
                    if (fileIsExists) {
                        isNeedDownload = false;
                    } else {  // 任何文件都不存在，重新下载
                        isNeedDownload = true;
                    }
                }
                Logcat.d(TAG, "parseMainTabData  bottomNavZip isNeedDownload: " + isNeedDownload);


                // Worked cases: if the stored URL equals bottomNavZip and tabbar.json exists, the
                // reuse branch runs without unzipping. With the same URL and only the .zip
                // present, the archive is extracted again. With the same URL and neither file, or
                // with any different URL, a fresh download starts.
                if (bottomNavZip.equals(SSPreference.getInstance().getString(SSPreference.PrefID.MAIN_TAB_DOWNLOAD_URL)) && !isNeedDownload) {

                    File fileCustomSkin = SSFile.getDiskFilesDir(SSApplication.getInstance().getApplicationContext(), MainTabMangerUtils.TAB_FILE_DIR_NAME);

                    Logcat.d(TAG, "parseMainTabData  ---地址相同----- ");

                    // Returns false here even though the tab config has already been saved.
                    if (fileCustomSkin == null) {
                        Logcat.d(TAG, "parseMainTabData  ---地址相同---fileCustomSkin---Empty ");
                        return false;
                    }

                    String fileName = SSPreference.getInstance().getString(SSPreference.PrefID.MAIN_TAB_DATA_FILE_NAME);
                    Logcat.d(TAG, "parseMainTabData  ---地址相同---222--fileName--" + fileName);

                    // Passes the base name recorded by the last successful unzip; the result is
                    // only logged.
                    boolean b2 = ZipFileUtil.deleteDirectory(fileCustomSkin.getPath(), fileCustomSkin.getName(), fileName);
                    Logcat.d(TAG, "parseMainTabData  ---地址相同---333--" + "fileName--"+ fileName + "<-----deleteDirectory---b-->" + b2);

                    // fileIsExists is true only when tabbar.json was missing but the archive was
                    // found, so this extracts again into the directory name singleSkinDownloadTask
                    // would use.
                    if (fileIsExists) {
                        boolean b1 = ZipFileUtil.UnZipFolderStatus(filePath, SSFile.getFileNameNoFix(filePath));
                        Logcat.d(TAG, "parseMainTabData  ---地址相同---44--" + "filePath--" + filePath + "<-----UnZipFolderStatus---b1-->"+ b1 );
                    }

                } else {
                    Logcat.d(TAG, "parseMainTabData  bottomNavZip startDownloadTask: " + bottomNavZip);
                    // Asynchronous: this method returns true before the archive is downloaded or
                    // unzipped, and the stored file name and URL change only if that download
                    // finishes and unzips successfully.
                    singleSkinDownloadTask(bottomNavZip);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG,"parseMainTabData---解析异常--e-->" + e);
            return false;
        }
        return true;
    }

    /**
     * Updates mainTabData in place and returns the same instance. It is returned unchanged for
     * empty JSON, null is returned when mainTabData is null, and it may come back partly updated
     * if parsing fails midway, because the catch block still returns it.
     */
    public static MainTabData parseMainTabAnimationData(String tabJsonData, MainTabData mainTabData) {
        Logcat.d(TAG, "parseMainTabAnimationData  tabJsonData: " + tabJsonData);
        Logcat.d(TAG, "parseMainTabAnimationData  mainTabData: " + mainTabData);

        if (TextUtils.isEmpty(tabJsonData)) {
            return mainTabData;
        }

        if(mainTabData == null) {
            return null;
        }

        // The map is taken by reference, so edits to its entries below change mainTabData
        // directly, and setShowTabConfig later stores the same map back.
        Map<String, MainTabData> showTabConfig = mainTabData.getShowTabConfig();;

        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject(tabJsonData);
            // tab_bottom_pic is optional; when it is absent, the field is set to an empty string
            // rather than left as it was.
            String tab_bottom_pic = "";
            if(jsonObject.has("tab_bottom_pic")) {
                tab_bottom_pic = jsonObject.getString("tab_bottom_pic");
            }
            mainTabData.setTab_bottom_pic(tab_bottom_pic);

            // All five keys are required; a missing one throws before any tab entry is touched,
            // leaving only tab_bottom_pic changed.
            MainTabData homeAnimationData = gson.fromJson(jsonObject.getString("4"), MainTabData.class);
            MainTabData videoAnimationData = gson.fromJson(jsonObject.getString("5"), MainTabData.class);
            MainTabData gameAnimationData = gson.fromJson(jsonObject.getString("6"), MainTabData.class);
            MainTabData dataAnimationData = gson.fromJson(jsonObject.getString("7"), MainTabData.class);
            MainTabData mineAnimationData = gson.fromJson(jsonObject.getString("8"), MainTabData.class);

            // copy animation, icon and menu id fields from the parsed entries onto the current tab config
            if(showTabConfig != null) {
                // Only entries already in the config receive the copied fields; a tab the config
                // lacks is not created from the animation data.
                MainTabData tempHomeMainTabData = showTabConfig.get("4");
                if(tempHomeMainTabData != null) {
                    tempHomeMainTabData.setMenu_cartoon(homeAnimationData.getMenu_cartoon());
                    tempHomeMainTabData.setMenu_select_cartoon(homeAnimationData.getMenu_select_cartoon());
                    tempHomeMainTabData.setImg_normal(homeAnimationData.getImg_normal());
                    tempHomeMainTabData.setImg_selected(homeAnimationData.getImg_selected());
                    tempHomeMainTabData.setImg_dark_normal(homeAnimationData.getImg_dark_normal());
                    tempHomeMainTabData.setImg_dark_selected(homeAnimationData.getImg_dark_selected());
                    tempHomeMainTabData.setMenuId(homeAnimationData.getMenuId());
                    Logcat.d(TAG, "parseMainTabAnimationData  tempHomeMainTabData: " + tempHomeMainTabData);
                }
                MainTabData tempVideoMainTabData = showTabConfig.get("5");
                if(tempVideoMainTabData != null) {
                    tempVideoMainTabData.setMenu_cartoon(videoAnimationData.getMenu_cartoon());
                    tempVideoMainTabData.setMenu_select_cartoon(videoAnimationData.getMenu_select_cartoon());
                    tempVideoMainTabData.setImg_normal(videoAnimationData.getImg_normal());
                    tempVideoMainTabData.setImg_selected(videoAnimationData.getImg_selected());
                    tempVideoMainTabData.setImg_dark_normal(videoAnimationData.getImg_dark_normal());
                    tempVideoMainTabData.setImg_dark_selected(videoAnimationData.getImg_dark_selected());
                    tempVideoMainTabData.setMenuId(videoAnimationData.getMenuId());
                    Logcat.d(TAG, "parseMainTabAnimationData  tempVideoMainTabData: " + tempVideoMainTabData);
                }
                MainTabData tempGameMainTabData = showTabConfig.get("6");
                if(tempGameMainTabData != null) {
                    tempGameMainTabData.setMenu_cartoon(gameAnimationData.getMenu_cartoon());
                    tempGameMainTabData.setMenu_select_cartoon(gameAnimationData.getMenu_select_cartoon());
                    tempGameMainTabData.setImg_normal(gameAnimationData.getImg_normal());
                    tempGameMainTabData.setImg_selected(gameAnimationData.getImg_selected());
                    tempGameMainTabData.setImg_dark_normal(gameAnimationData.getImg_dark_normal());
                    tempGameMainTabData.setImg_dark_selected(gameAnimationData.getImg_dark_selected());
                    tempGameMainTabData.setMenuId(gameAnimationData.getMenuId());
                    Logcat.d(TAG, "parseMainTabAnimationData  tempGameMainTabData: " + tempGameMainTabData);
                }
                MainTabData tempDataMainTabData = showTabConfig.get("7");
                if(tempDataMainTabData != null) {
                    tempDataMainTabData.setMenu_cartoon(dataAnimationData.getMenu_cartoon());
                    tempDataMainTabData.setMenu_select_cartoon(dataAnimationData.getMenu_select_cartoon());
                    tempDataMainTabData.setImg_normal(dataAnimationData.getImg_normal());
                    tempDataMainTabData.setImg_selected(dataAnimationData.getImg_selected());
                    tempDataMainTabData.setImg_dark_normal(dataAnimationData.getImg_dark_normal());
                    tempDataMainTabData.setImg_dark_selected(dataAnimationData.getImg_dark_selected());
                    tempDataMainTabData.setMenuId(dataAnimationData.getMenuId());
                    Logcat.d(TAG, "parseMainTabAnimationData  tempDataMainTabData: " + tempDataMainTabData);
                }
                MainTabData tempMineMainTabData = showTabConfig.get("8");
                if(tempMineMainTabData != null) {
                    tempMineMainTabData.setMenu_cartoon(mineAnimationData.getMenu_cartoon());
                    tempMineMainTabData.setMenu_select_cartoon(mineAnimationData.getMenu_select_cartoon());
                    tempMineMainTabData.setImg_normal(mineAnimationData.getImg_normal());
                    tempMineMainTabData.setImg_selected(mineAnimationData.getImg_selected());
                    tempMineMainTabData.setImg_dark_normal(mineAnimationData.getImg_dark_normal());
                    tempMineMainTabData.setImg_dark_selected(mineAnimationData.getImg_dark_selected());
                    tempMineMainTabData.setMenuId(mineAnimationData.getMenuId());
                    Logcat.d(TAG, "parseMainTabAnimationData  tempMineMainTabData: " + tempMineMainTabData);
                }

                // Puts back each value looked up above; a key that had no entry is put back with a
                // null value.
                showTabConfig.put("4", tempHomeMainTabData);
                showTabConfig.put("5", tempVideoMainTabData);
                showTabConfig.put("6", tempGameMainTabData);
                showTabConfig.put("7", tempDataMainTabData);
                showTabConfig.put("8", tempMineMainTabData);
            }

            mainTabData.setShowTabConfig(showTabConfig);

            Logcat.d(TAG, "parseMainTabAnimationData parseSuccess mainTabData: " + mainTabData);
            return mainTabData;
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG,"parseMainTabAnimationData JSONException  " + e);
        }

        Logcat.d(TAG, "parseMainTabAnimationData parseEnd mainTabData: " + mainTabData);
        return mainTabData;
    }
}
