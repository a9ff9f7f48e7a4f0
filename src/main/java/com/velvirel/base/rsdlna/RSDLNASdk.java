package com.velvirel.base.rsdlna;

public class RSDLNASdk {
}
