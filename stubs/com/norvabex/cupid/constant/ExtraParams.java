package com.norvabex.cupid.constant;

public class ExtraParams {
}
