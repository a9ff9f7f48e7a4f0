package com.norvabex.ads;

public class BootScreenBundle {
}
