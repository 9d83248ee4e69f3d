/*
 * Update description with fileName, beta, downloadAddr and updateMessage as a list of strings. It
 * does not extend BaseBean, so it has no status or msg, and updateMessage is null, not empty, when
 * absent.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.util.List;

public class UpdateBean {
    private String fileName;
    private String beta;
    private String downloadAddr;
    private List<String> updateMessage;

    public String getFileName() {
        return fileName;
    }

    public String getBeta() {
        return beta;
    }

    public String getDownloadAddr() {
        return downloadAddr;
    }

    public List<String> getUpdateMessage() {
        return updateMessage;
    }
}
