/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ixsatro.mobile.common.entity;

public class ByteEntity {
}
