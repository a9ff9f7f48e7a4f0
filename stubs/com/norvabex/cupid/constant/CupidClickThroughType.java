package com.norvabex.cupid.constant;

public class CupidClickThroughType {
}
