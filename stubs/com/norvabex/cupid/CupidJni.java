package com.norvabex.cupid;

public class CupidJni {
}
