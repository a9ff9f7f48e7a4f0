package com.norvabex.unionsdk.utils;

public class CreativeObjectUtil {
}
