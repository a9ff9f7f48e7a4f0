package com.norvabex.cupid.constant;

public class AdEvent {
}
