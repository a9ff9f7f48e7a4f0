package com.velreren.hcdndownloader;

/**
 * Receiver that CheckQSV registers with the native downloader for the outcome of a file check.
 */
public interface ICubeCheckQSVCallBack {
}
