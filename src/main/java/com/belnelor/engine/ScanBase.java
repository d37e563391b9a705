/*
 * Empty abstract base type that MasterKeyScanner extends.
 */
package com.belnelor.engine;

public abstract class ScanBase {
}
