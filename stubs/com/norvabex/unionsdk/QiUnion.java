package com.norvabex.unionsdk;

public class QiUnion {
}
