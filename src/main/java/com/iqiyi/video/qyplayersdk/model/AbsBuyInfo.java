/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;

public class AbsBuyInfo implements Serializable
{
}
