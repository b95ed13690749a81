package com.dtf.face.network.model;

/**
 * Stand-in for the face verification SDK's OCR result of an identity card (the SDK is not
 * served): the name and the card number read from it.
 */
public class OCRInfo {
    public String name;
    public String num;
}
