package code.common.util.support;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数来源
 */
public final class RandomSource {
    private RandomSource() {
    }

    /**
     * 返回 [origin, bound) 之间的随机整数
     */
    public static int nextInt(int origin, int bound) {
        // bound 必须大于 origin，否则抛出 IllegalArgumentException；结果不包含 bound。
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }
}
