package com.norvabex.cupid;

public interface IAdObjectAppDelegate {
}
