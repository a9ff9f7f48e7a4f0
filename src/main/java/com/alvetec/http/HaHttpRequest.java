package com.alvetec.http;

public class HaHttpRequest {
}
