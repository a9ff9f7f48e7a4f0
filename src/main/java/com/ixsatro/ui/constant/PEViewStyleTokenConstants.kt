package com.ixsatro.ui.constant

/**
 * 通用的TokenConstants
 */

      val PE_STYLE_BUTTON: Int = 0    //极小按钮

      /**
       * Button size levels rise from 0 (extra small) to 3 (extra large).
       */
      val PE_STYLE_BUTTON_MIDDLE: Int = 1  //中按钮

       val PE_STYLE_BUTTON_LARGE: Int = 2   //大按钮

       val PE_STYLE_BUTTON_EXTRALARGE: Int = 3 //超大按钮
