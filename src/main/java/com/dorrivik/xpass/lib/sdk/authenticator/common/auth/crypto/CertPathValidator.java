/*
 * Interface for validating a chain of certificates given as encoded byte arrays, paired with their
 * algorithm names.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

/**
 * 인증서패스 경로 검증을 모듈화한 인터페이스
 */
public interface CertPathValidator {

    public boolean validate(String[] certAlgs, final byte[][] inCerts) throws AuthException;

}
