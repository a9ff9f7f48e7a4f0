/*
 * Declares an API URI configuration class that has no members.
 */
package com.braravex.commonlib.api;

public class ApiUriConfig {
}
