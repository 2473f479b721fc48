/*
 * Loading indicator contract used by CommonWebView: start, stop, or stop immediately.
 */
package com.norvira.vdf.web;

public interface ILoading
{
    void start();
    void stop();
    void stopImmediately();
}
