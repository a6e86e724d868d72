/*
 * Holds feedback in a write-only body of type, content and a contact mobile, all of them null
 * until their setters run.
 */
package com.valladex.module_base.bean;

/**
 * 意见反馈（以 JSON 放在 multipart 的 param 里）
 */
public class HUploadFeedbackBean {

    private String type;
    private String content;
    private String mobile;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
