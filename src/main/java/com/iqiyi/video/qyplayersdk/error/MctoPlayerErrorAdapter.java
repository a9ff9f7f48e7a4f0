/*
 * Maps a native player error, given as business and type numbers plus a details string, onto one
 * numeric code in a QYMctoPlayerErrorV1. transform branches first on business, then on type or on
 * the details text. For some pairs it also copies details into server_code, or parses an
 * HTTP-style number out of details into response_code through getResponseString. A pair that no
 * branch matches inside a known business leaves the new object's defaults untouched, while an
 * unknown business stores the whole triple as "business-type-details" in server_code.
 */
package com.iqiyi.video.qyplayersdk.error;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.norvabex.player.mctoplayer.MctoPlayerError;

import org.velreren.basecore.utils.ExceptionUtils;

public class MctoPlayerErrorAdapter {
	

	/**
	 * Reads business, type and details directly, so the argument must not be null; each business
	 * has its own code range, e.g. business 1 with type 3 gives 106 and keeps details in
	 * server_code.
	 */
	public static QYMctoPlayerErrorV1 transform(MctoPlayerError mctoPlayerError) {
		QYMctoPlayerErrorV1 error = new QYMctoPlayerErrorV1();
		
		if (mctoPlayerError.business == 1) {  // 在线
			switch (mctoPlayerError.type)
			{
			case 1:
				error.code = 101;
				// Example: business 1, type 1, details "1-404" gives code 101 and response_code
				// 404.
				error.response_code = getResponseString(mctoPlayerError.details); 
				break;
			case 2: 
				error.code = 103; 
				break;
			case 3: 
				error.code = 106; 
				error.server_code = mctoPlayerError.details;
				break;
			case 4: 
				error.code = 105; 
				break;
			case 5:
				error.code = 104; 
				error.server_code = mctoPlayerError.details;
			}
		} 
		else if (mctoPlayerError.business == 2) {  //本地
			switch (mctoPlayerError.type)
			{
			case 1: 
				error.code = 111; 
				error.response_code = getResponseString(mctoPlayerError.details);
				break; 
			case 2: 
				error.code = 113; 
				break; 
			case 3:
				error.code = 114; 
				error.server_code = mctoPlayerError.details;
				break;
			case 4: 
				error.code = 115; 
				break;
			}
		} 
		else if (mctoPlayerError.business == 3) { // 离线
			switch (mctoPlayerError.type)
			{
			case 1:
				error.code = 501;
				error.response_code = getResponseString(mctoPlayerError.details);
				break;
			case 2:
				error.code = 503;
				break;
			case 3:
				error.code = 504;
				error.server_code = mctoPlayerError.details;
				break;
			}
		}
		else if (mctoPlayerError.business == 4) {
			switch (mctoPlayerError.type)
			{
			case 1:
				error.code = 201;
				error.response_code = getResponseString(mctoPlayerError.details);
				break;
			case 2:
				error.code = 203;
				break;
			}
		}
		else if (mctoPlayerError.business == 10) {
			//get license fail 错误，在Business=10 表示modelDownLoad失败，此时错误码返回“Type-Details”,其中 Details=3时表示需要下载zip包失败 
			if("3".equals(mctoPlayerError.details)){
				// Here only details is compared, as a whole string, and type is ignored; any other
				// details, including null, gives 701.
				error.code = 5001;
			}else{
				error.code = 701;
			}
		} 
		else if (mctoPlayerError.business == 14) { // cicp
			switch (mctoPlayerError.type) {
			case 1: 
				error.code = 121; // 次类故障待清晰
				error.response_code = getResponseString(mctoPlayerError.details);
				break; 
			case 2: 
				error.code = 123; 
				break; 
			}
		} 
		else if (mctoPlayerError.business == 5) { // Fmp4
			switch (mctoPlayerError.type) {
			case 1: 
				error.code = 3201;  // fmp4 http状态码错误
				error.response_code = getResponseString(mctoPlayerError.details); 
				break; 
			case 2: 
				error.code = 3203;  // fmp4时长错误
				break; 
			case 3: 
				error.code = 3204;  // fmp4 数据格式错误 
				error.server_code = mctoPlayerError.details;
				break; 
			}
		}
		else if (mctoPlayerError.business == 6) { // clouddp
            switch (mctoPlayerError.type) {
            case 1: 
                error.code = 4011;  // 请求clouddp http状态码错误
                error.response_code = getResponseString(mctoPlayerError.details); 
                break; 
            case 2:
                error.code = 4016; // clouddp接口返回统一错误 
                break; 
            }
        }
		else if (mctoPlayerError.business == 7) { // ntserver
			error.code = 8100;
			error.server_code = mctoPlayerError.details; // 故障标签
		} 
		else if (mctoPlayerError.business == 8) { // WebView
			error.code = 655555; 
		} 
		else if (mctoPlayerError.business == 9) { // Dolby license  
			// Only type 0 is mapped, with details "1" to "4" picking the code; any other type or
			// details leaves the code unset.
			if (mctoPlayerError.type == 0) {
				if ("1".equals(mctoPlayerError.details)) {
					error.code = 655360; // 找不到解码器
				} else if ("2".equals(mctoPlayerError.details)) {
					error.code = 655361; // 解码库不支持
				} else if ("3".equals(mctoPlayerError.details)) {
					error.code = 655362; // 文件格式不支持
				} else if ("4".equals(mctoPlayerError.details)) {
					error.code = 655368; // dolby外挂license认证失败
				}
			} 
		}
		else if (mctoPlayerError.business == 11) { // 本地下载文件EnDecryptor错误
			if (mctoPlayerError.type == 0) {
				if ("1".equals(mctoPlayerError.details)) {
					error.code = 4017; // TYPE_FILE_OPEN_ERROR   
				} else if ("3".equals(mctoPlayerError.details)) { 
					error.code = 4016;  // validate file error
				} 
			} 
		}
		else if (mctoPlayerError.business == 12) { // 本地下载文件EnDecryptor错误
			error.code = 4018; // TYPE_FILE_OPEN_ERROR   
		}
		else if (mctoPlayerError.business == 13) { // 下载
			if (mctoPlayerError.type == 1) {  
				// "-1--1" is matched as literal text before any parsing; every other type 1
				// details is treated as an HTTP-style error and parsed.
				if ("-1--1".equals(mctoPlayerError.details)) {
					error.code = 4020;  // 无任何网络
				} else {
					error.code = 4021;  // 请求ts http错误
					error.response_code = getResponseString(mctoPlayerError.details);
				}
			} else if (mctoPlayerError.type == 2) {
				error.code = 4019;  // m3u8解析失败
			}
		}
		else if ((mctoPlayerError.business == 32) || (mctoPlayerError.business == 33) || (mctoPlayerError.business == 34)) {  
			// Businesses 32, 33 and 34 all give the same code 800, so the code alone no longer
			// tells which of the three occurred.
			error.code = 800;   // DRM 错误 		 
			error.response_code = getResponseString(mctoPlayerError.details);
		}
		else if ((mctoPlayerError.business == 15)) { // wo flow 错误
			error.code = 3401; 
		} 
		else {
			// Example: business 99, type 2, details "7" gives server_code "99-2-7", and code keeps
			// its default.
			error.server_code = mctoPlayerError.business + "-" + mctoPlayerError.type + "-" + mctoPlayerError.details;
		}
		
		return error;
	}

    /**
     * For "a-b" it returns b, so "1-404" gives 404. Otherwise the whole string is parsed as a
     * decimal int. Null, non-numeric or any
     * other failure returns 0.
     */
    private static int getResponseString(String response) {
        try {
            // Only index 1 is used, so "1-404-x" also gives 404 and "-404" splits into "" and
            // "404" and gives 404; "a-" splits into one part, falls through to parseInt("a-") and
            // returns 0.
            if (response.contains("-")) {
                String[] responses = response.split("-");
                if (responses != null && responses.length > 1) {
                    return Integer.parseInt(responses[1]);
                }
            }
            return Integer.parseInt(response);
        } catch (Exception e) {
            // The stack trace is printed only in debug mode; every failure still returns 0, so 0
            // can mean no number or a literal 0.
            if(PlayerSdkLog.isDebug())
                ExceptionUtils.printStackTrace(e);
            return 0;
        }
    }
}
