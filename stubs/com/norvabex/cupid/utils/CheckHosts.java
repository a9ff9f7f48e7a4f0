package com.norvabex.cupid.utils;

public class CheckHosts {
}
