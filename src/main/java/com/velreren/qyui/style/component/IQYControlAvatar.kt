/*
 * Avatar control contract taking a nullable avatar URL and a nullable tag URL.
 */
package com.velreren.qyui.style.component

interface IQYControlAvatar : IQYControlView{
    fun setTagUrl(url: String?)

    fun setAvatarUrl(uri: String?)

}
