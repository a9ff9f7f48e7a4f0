package com.alvetec.http;

public class HaHttpParams {
}
