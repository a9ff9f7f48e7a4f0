/*
 * Maps a page type string to one of two web page display types.
 */
package com.ixsatro.business.lib.api.router

enum class PEWebPageType(val type:String) {
    //半圆弧
    HALF("half"),
    //中心
    Middle("middle");

    companion object{
      fun create(type:String) : PEWebPageType{
          for(item in values()){
              if(item.type == type){
                  return item
              }
          }
          // Any unmatched string, such as "full", falls back to HALF.
          return HALF
      }
    }
}
