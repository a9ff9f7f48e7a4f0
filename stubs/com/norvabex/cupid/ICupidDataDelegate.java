package com.norvabex.cupid;

public interface ICupidDataDelegate {
}
