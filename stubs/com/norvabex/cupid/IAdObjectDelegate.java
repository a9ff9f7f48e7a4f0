package com.norvabex.cupid;

public interface IAdObjectDelegate {
}
