package com.dorrivik.xpass.lib.ux.util;

/**
 * 모듈에서 결과값을 피드백으로 주는 인터페이스
 */
public interface XPassCallback<T> {
	
    /**
     * 각 메소드별로 결과값을 피드백으로 주는 인터페이스<br>
     * 작업의 결과값을 받아 처리한다.<br>
     * 파라미터 해당 메소드별로 다른다.
     */
    void result(T t);

}
