package com.alvetec.http;

public class HaHttpResponse {
}
