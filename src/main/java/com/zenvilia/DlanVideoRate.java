/*
 * Empty type used as the element type of the list that rankM3u8Rate receives.
 */
package com.zenvilia;

public class DlanVideoRate {
}
