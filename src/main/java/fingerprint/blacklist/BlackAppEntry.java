/*
 * Holds one blacklist record's signature, integer level and remark, as parsed from a
 * semicolon-separated line by the loader.
 */
package fingerprint.blacklist;

public class BlackAppEntry {
    public String signature;
    public int level;
    public String remark;

    // 包名由调用方作为名单的键保存，这里不存
    public BlackAppEntry(String pkgName, String signature, int level, String remark) {
        this.signature = signature;
        this.level = level;
        this.remark = remark;
    }
}
