package com.norvabex.cupid;

public interface IAdJsonDelegate {
}
