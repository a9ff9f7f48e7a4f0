package com.norvabex.unionsdk.utils;

public class Logger {
}
