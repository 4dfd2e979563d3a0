/*
 * Declares four callbacks that take no arguments: finished, success, cancelled and error.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

public interface DownloadFileCallback
{
    void onFinished();
    void onSuccess();
    void onCancelled();
    void onError();
}
