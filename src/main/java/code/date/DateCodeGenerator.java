/*
 * Turns a timestamp into a five-character hex code built from its day offset against BASE_DAY.
 * encode splits that offset into whole cycles of cycleDay days plus a remainder, folds the cycle
 * count into the remainder's leading digit, and reverses the digits. It then passes them to
 * getCurrentOrignal, which mixes in two random digits to make six. Those six digits are read as a
 * number, written in hex, and adjacent characters are swapped pairwise. Because of the random
 * digits, the same day can give different codes on different calls.
 */
package code.date;

import java.util.Date;

import lib.base.text.util.CodecUtil;
import code.common.util.support.RandomSource;

/**
 * @Description 日期编码
 */
public class DateCodeGenerator {

    /**
     * 基准天数
     */
    public static final Long BASE_DAY = 16546L;

    /**
     * 一个周期的天数
     */
    public static final Long cycleDay = 3650L;

    /**
     * 天数每千位
     */
    public static final Integer cycleDigit = Integer.valueOf(String.valueOf(cycleDay).substring(0, 1));

    /**
     * 将传入的时间戳转换成自定义编码格式
     */
    public static String encode(Long timeMillis) {
        // The day number comes from DayConverter; the Date round-trip hands back the same
        // millisecond value it was given.
        Long timeDay = DayConverter.toDayNumber(new Date(timeMillis).getTime());
        Long diffDay = timeDay - BASE_DAY;
        // 周期数
        int cycleNum = (int) (diffDay / cycleDay);
        // 基数部分天数
        Long baseDay = diffDay % cycleDay;
        // 头部每千位天数
        int cycleBit = cycleNum > 0 ? cycleNum * (cycleDigit + 1) : 0;
        // Worked example: a diffDay of 4000 gives cycleNum 1, baseDay 350 and cycleBit 1*(3+1)=4,
        // since cycleDigit is the leading 3 of 3650; base becomes "0350".
        String base = CodecUtil.leftPad(String.valueOf(baseDay), 4, '0');
        // The leading digit is added as an int to cycleBit before string concatenation, so the
        // example gives 0+4 followed by "350", i.e. "4350", which reverses to "0534".
        String orignal = Integer.valueOf(base.substring(0, 1)) + cycleBit + base.substring(1);
        // 逆序
        String orignalReverse = new StringBuilder(orignal).reverse().toString();
        // 编码
        char[] base6c = CodecUtil.leftPad(Integer.toHexString(Integer.parseInt(new String(getCurrentOrignal(orignalReverse)))),
            5, '0').toCharArray();
        // 字节顺序反转操作
        int length = base6c.length / 2;
        // A six-digit value is at most 999999, which is 0xF423F, so there are five hex chars;
        // length is 2, so pairs (0,1) and (2,3) swap while index 4 stays put.
        for (int i = 0; i < length; i++) {
            // 相差2位
            int a = 2 * i;
            int b = a + 1;
            // 判断是否数组越界，避免异常
            if (Math.max(a, b) < base6c.length) {
                // 交换顺序操作
                base6c[b] ^= base6c[a];
                // The three XORs exchange the two chars without a temporary.
                base6c[a] ^= base6c[b];
                base6c[b] ^= base6c[a];
            }
        }
        return new String(base6c);
    }

    /**
     * 插入有序数字，达到6位数
     */
    private static char[] getCurrentOrignal(String orignalReverse) {
        int origLen = 6;
        Character[] posArray = new Character[origLen];
        // 取出第一位
        int firstPos = Integer.parseInt(orignalReverse.substring(0, 1));
        // 第一位放在首位
        posArray[0] = (char)((int)'0' + firstPos);
        // 循环2次定位另2位
        for (int i = 0; i < 2; i++) {
            // 定位下一个空位，最多查找一圈
            int nextPos = -1;
            // The search starts at the last placed digit and wraps past slot 5 via the modulo;
            // with firstPos 0 and slot 0 filled, the first random digit lands in slot 1.
            for (int postNum = firstPos, count = 0; postNum >= 0 && count < origLen; postNum++, count++) {
                // 越界取模
                postNum %= origLen;
                if (posArray[postNum] == null) {
                    nextPos = postNum;
                    break;
                }
            }
            // 获取0-9之间的随机数
            int rn = RandomSource.nextInt(0, 9 + 1);
            // The chosen digit also decides where the next search starts.
            posArray[nextPos] = (char)((int)'0' + rn);
            firstPos = rn;
        }
        // 按照顺序填充数字
        int defaultPos = 0;
        // Each pass fills the lowest empty slot at or after defaultPos, so the three slots left
        // empty take reversed characters 1 to 3 in index order and later passes find none; a
        // reversed string shorter than needed contributes '0'.
        for (int i = 1; i < origLen; i++) {
            char currentChar = '0';
            if (i < orignalReverse.length()) {
                currentChar = orignalReverse.charAt(i);
            }
            // 有序定位顺序数字
            char value = currentChar;
            int pos = defaultPos;
            if (i != 0) {
              for (int n = pos; n < origLen; n++) {
                if (posArray[n] == null) {
                    posArray[n] = value;
                    defaultPos = n + 1;
                    break;
                }
              }
            }
        }
        // 赋值
        char[] fp = new char[posArray.length];
        for (int i = 0; i < posArray.length; i++) {
            fp[i] = posArray[i];
        }
        return fp;
    }
}
