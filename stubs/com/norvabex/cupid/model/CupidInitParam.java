package com.norvabex.cupid.model;

public class CupidInitParam {
}
