package com.caldefen.android;

/** The steps of one check session: init, threat report with the scan's code, completion. */
interface InitCallback {
    void runInit();

    void startWithCode(int code);

    void completeSession();
}
