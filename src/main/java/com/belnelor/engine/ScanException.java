package com.belnelor.engine;

/**
 * Failure of an engine step.
 */
public class ScanException extends Exception {
}
