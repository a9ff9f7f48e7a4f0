/*
 * Gson type token that lets the cached emotion JSON be parsed into List<EmotionBean>.
 */
package com.ixsatro.businessui.lib.pages.comment

import com.google.gson.reflect.TypeToken
import com.ixsatro.business.lib.comment.entity.EmotionBean

class EmotionBeanListTypeToken : TypeToken<List<EmotionBean>>()
