/*
 * A callback interface with one method that receives a nullable URL string.
 */
package com.ixsatro.business.lib.api.router

interface PERouterIntercept{
   fun jumpToWithUriWithIntercept(url:String?)
}
