package com.dtf.face.config;

/**
 * Stand-in for the face verification SDK's verification protocol that the server hands out
 * (the SDK is not served); it is carried through the verify parameters as it came.
 */
public class ProtocolContent {
}
