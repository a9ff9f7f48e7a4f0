/*
 * Keeps fixed string values for the chat client in a companion object, read as
 * PELiveChatConfig.QIYI_ID and so on.
 */
package com.ixsatro.business.lib.chat.api

class PELiveChatConfig {

    companion object {

        /**
         * 爱奇艺分配的 key
         */
        val QIYI_ID = "YOUR_QIYI_ID"

        /**
         * 爱奇艺分配的 渠道
         */
        val AGENT_TYPE = "271"

        /**
         * 当前使用的包名
         */
        val PACKAGE_NAME = "com.fenrenor.XAPlugin"

        val SECRET_KEY = "YOUR_SECRET_KEY"// 第三方密钥
    }

}
