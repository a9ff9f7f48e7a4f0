/*
 * Keeps one process-wide record of app and device details and a persistent device identifier. The
 * private constructor, reached through shared, ensures a text file exists in the public Documents
 * directory. setupUtil then fills the version and model fields and settles UUID by comparing the
 * value in that file with the one in SharedPreferences, rewriting whichever store disagrees.
 * getDeviceInfoJson packs the version fields and UUID into a JSON string, so it is only meaningful
 * after setupUtil has run with a Context.
 */
package com.ixsatro.mobile.video.DeviceModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ixsatro.mobile.video.RSEngine.RSEngine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONObject;

public class DeviceUtil {
    /**
     * volatile so the double-checked locking in shared hands other threads a fully constructed
     * instance.
     */
    private static volatile DeviceUtil singleton = null;


    /**
     * Empty until setupUtil runs; set to "undefined_uuid" if setupUtil throws.
     */
    public String UUID = "";
    public String SYS_VERSION  = "2.0";
    public String SYS_NAME = "Android";
    public String DEV_NAME = "";
    public String MANUFACTURER;
    public int SDK_INT;

    /**
     * Absolute path of the UUID file, set once in the constructor and used by both saveFileUUID
     * and loadFileUUID.
     */
    private String file_path = "";
    private static final String DEVICE_UUID_FENRENOR = "DEVICE_UUID_FENRENOR.txt";

    private DeviceUtil()
    {
        File fo;
        file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        file_path += ("/"+DEVICE_UUID_FENRENOR);

        try
        {
            // The directory is created first because createNewFile throws when the parent is
            // missing; failures are only printed, and later reads then return "".
            fo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());

            if(fo.exists()==false)
                fo.mkdir();

            fo = new File(file_path);

            if(fo.exists()==false)
                fo.createNewFile();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static DeviceUtil shared()
    {
        if (singleton == null) {
            synchronized (DeviceUtil.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances.
                if (singleton == null) {
                    singleton = new DeviceUtil();
                }
            }
        }
        return singleton;
    }


    public void setupUtil(Context context)
    {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            // SYS_NAME receives the app's versionName and SYS_VERSION the versionCode as text,
            // replacing the field defaults.
            SYS_NAME = packInfo.versionName;
            SYS_VERSION = RSEngine.getString(packInfo.versionCode);
            DEV_NAME = Build.MODEL;
            MANUFACTURER = Build.MANUFACTURER;
            SDK_INT = Build.VERSION.SDK_INT;

            String spv = getSharedPreferences(context);
            String fv = loadFileUUID();

            Log.i("--------","setupUtil: spv = "+spv+"   fv = "+fv  );

            // A stored value counts as valid only when it is exactly 32 characters; loadFileUUID
            // returns "" rather than null for a missing file, which fails this length test.
            boolean share_file_bool = (fv!= null);

            if(fv == null || fv.length()!= 32)
            {
                share_file_bool = false;
            }

            if(share_file_bool)
            {
                // The file takes priority: a valid file value becomes UUID and is copied into
                // preferences when they differ.
                UUID = fv;

                if(spv.equals(fv) == false)
                    saveSharedPreferences(context);
            }else
            {
                if(spv !=null && spv.length() ==32)
                {
                    // Otherwise a valid preferences value is used and written back to the file, so
                    // both stores end up holding the same value.
                    UUID = spv;

                    if(spv.equals(fv)==false)
                        saveFileUUID();
                }
                else
                {
                    // With neither store valid, a new id is hashed from a random number and the
                    // current time, e.g. "42-" followed by the millisecond count, then saved to
                    // both stores.
                    int r = RSEngine.getRandomInt(1,1000000) ;
                    long t = RSEngine.getTimeStameMill();
                    String str = String.valueOf(r)+"-"+String.valueOf(t);
                    UUID = RSEngine.md5(str);

                    saveFileUUID();
                    saveSharedPreferences(context);
                }
            }


        } catch (Exception e) {
            UUID = "undefined_uuid";
        }
    }

    public String getDeviceInfoJson()
    {
        String s= "";

        try {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("sys_name",SYS_NAME);
            map.put("sys_version",SYS_VERSION);
            // channel_id and app_version are fixed literals, not read from the package.
            map.put("channel_id","2000001");
            map.put("app_version","7.4.0");
            map.put("uuid",UUID);
            JSONObject json = new JSONObject(map);
            s = json.toString();

        }catch (Exception e)
        {

        }
        // An exception while building the JSON leaves "" as the result.
        return s;
    }


    //保存
    public void saveSharedPreferences(Context context)
    {
        if(context !=null)
        {
            try
            {
                SharedPreferences.Editor table = context.getSharedPreferences("iqyty_device",Context.MODE_PRIVATE).edit();
                table.putString("iqyty_uuid",UUID);
                // commit writes synchronously, so the value is stored before setupUtil continues.
                table.commit();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    //读取保存的 UUID
    public String getSharedPreferences(Context context)
    {
        String v ="";
        try
        {
            SharedPreferences table= context.getSharedPreferences("iqyty_device",Context.MODE_PRIVATE);
            // Returns "" when the key is absent or reading throws.
            v = table.getString("iqyty_uuid","");

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return v ;
    }


    public void saveFileUUID()
    {
        BufferedWriter bw = null;


        try
        {
            Log.i("-------","saveFileUUID: "+UUID);

            // append false truncates, so the file holds only the current UUID.
            FileWriter fw = new FileWriter(file_path, false);
            bw = new BufferedWriter(fw);
            bw.write(UUID);

        }catch(Exception e)
        {
            Log.i("-------","saveFileUUID: eeee");

            e.printStackTrace();
        }finally
        {
            try
            {
                if(bw!=null)
                    bw.close();
            }catch(Exception e)
            {
                Log.i("-------","saveFileUUID: eeee1");

                e.printStackTrace();
            }
        }

    }

    public String loadFileUUID()
    {

        BufferedReader br = null;
        StringBuffer sb = new StringBuffer("");
        try
        {
            // If opening or reading fails, the exception is swallowed and whatever was appended so
            // far, usually "", is returned.
            FileReader fr = new FileReader(file_path);
            br = new BufferedReader(fr);
            String s;

            // Lines are joined without separators, so a value split over several lines reads back
            // as one string.
            while((s=br.readLine())!=null)
            {
                sb.append(s);
            }


        }catch(Exception e)
        {

        }
        finally
        {
            try {

                if (br != null)
                    br.close();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return sb.toString();
    }



}
