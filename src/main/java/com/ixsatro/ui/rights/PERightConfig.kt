/*
 * Holds the event key strings and the enum values that describe login outcomes, payment outcomes
 * and payment channels for the rights code.
 */
package com.ixsatro.ui.rights

object PERightConfig {

    const val EVENT_LOGIN_RIGHT_CHANGED = "event_login_right_changed"
    const val EVENT_PAY_RIGHT_CHANGED = "event_pay_right_changed"
    const val EVENT_PAY_SUCCESS_DIALOG_DISMISS = "event_pay_success_dialog_dismiss"

    /**
     * description: 登录权益
     */
    enum class PELoginRights {
        LOGIN_SUCCESS, LOGIN_FAILED,LOGIN_CANCELED, LOGIN_OUT
    }

    /**
     * description: 购买权益
     */
    enum class PEPayRights {
        PAY_SUCCESS, PAY_FAILED, PAY_CANCELED,EXIT_SHOP,GPAD_SHOW_PAYMENT,PAY_FINISHED,SINGLE_PAY_FINISHED
    }

    enum class PEPayWays {
        WX_PAY, ALI_PAY,HW;
        /**
         * Lowercased enum name, so WX_PAY gives "wx_pay" and HW gives "hw".
         */
        val value: String
        get() = this.name.lowercase()
    }
}
