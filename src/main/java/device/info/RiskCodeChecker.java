/*
 * Gathers risk codes for the running app from three independent checks: a local-socket bind, a
 * count of installed cloner packages, and the files-directory path. It joins the codes with commas
 * in that order. Once the socket binds, it is kept in a field so the name stays claimed for this
 * process.
 */
package device.info;

import android.content.Context;
import android.net.LocalServerSocket;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fingerprint.sdk.core.CodecUtil;

public class RiskCodeChecker {
    public static volatile RiskCodeChecker INSTANCE;
    /**
     * Once set, later calls skip the bind, so code "1" can only come from calls made before a bind
     * succeeds.
     */
    public volatile LocalServerSocket serverSocket;

    public List<String> cmcList = Arrays.asList(new String[]{"do.multiple.cloner", "com.vphonegaga.faqweb", "com.vphonegaga.appmarket"});

    public String getRiskCodes(Context context) {
        List<String> riskList = new ArrayList();
        if (context == null) {
            return "";
        }
        boolean containsMultiInstance = false;
        String packageName = context.getPackageName();
        // "1": another instance of the app already holds the local socket
        if (this.serverSocket == null) {
            try {
                this.serverSocket = new LocalServerSocket("dfp" + packageName);
            } catch (IOException e) {
                // Only the exact message "Address already in use" counts as another instance, and
                // any other IOException leaves the flag false. A failed bind keeps serverSocket
                // null, so the next call tries again.
                if (e.getMessage() == null || !e.getMessage().equals("Address already in use")) {
                    containsMultiInstance = false;
                } else {
                    containsMultiInstance = true;
                }
            }
        }
        if (containsMultiInstance) {
            riskList.add("1");
        }
        // "3": at least two of the listed cloner packages are installed
        int i = 0;
        try {
            for (String pckName : this.cmcList) {
                if (BlacklistManager.isPackageInstalled(context, pckName)) {
                    i += 1;
                }
            }
        } catch (Throwable th) {
            FpDebugLog.log(th.getMessage());
        }
        // A single match is tolerated, and if an exception interrupts the loop, the count reached
        // so far is used.
        if (i >= 2) {
            riskList.add("3");
        }
        // "4": the files directory is not at one of the standard locations
        String filesDirPath = context.getFilesDir().getAbsolutePath();
        packageName = context.getPackageName();
        String filesDirPath2 = "/data/data/" + packageName + "/files";
        String filesDirPath3 = "/data/user/0/" + packageName + "/files";
        // Only the two exact paths are accepted, so any other location, such as
        // /data/user/10/<pkg>/files, adds "4".
        boolean hookRisk = (filesDirPath2.equals(filesDirPath) || filesDirPath3.equals(filesDirPath)) ? false : true;
        if (hookRisk) {
            riskList.add("4");
        }
        return CodecUtil.join(",", riskList);
    }
}
