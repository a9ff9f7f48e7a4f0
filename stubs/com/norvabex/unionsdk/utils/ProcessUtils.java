package com.norvabex.unionsdk.utils;

public class ProcessUtils {
}
