package com.norvabex.unionsdk.config;

public class UnionToken {
}
