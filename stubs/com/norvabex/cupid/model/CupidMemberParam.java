package com.norvabex.cupid.model;

public class CupidMemberParam {
}
