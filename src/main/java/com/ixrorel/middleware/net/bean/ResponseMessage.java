package com.ixrorel.middleware.net.bean;

/**
 * 响应json对象的最外层类.
 * 
 * @param <T>
 */
public class ResponseMessage<T> {
    // "head":{ "serverversion":"4.1.0",
    // "clienttype":"android", "token":"" },
    private Header head;
    // "msgHead":{ "version":"3.0", "pageCode":"pageCode",
    // "sysCode":"fat", "busiCode":"busiCode", "imei":"imei",
    // "cityCode":"szsc", "servTrace":"servTrace"},
    private ResponseBusinessHeader msgHead;
    //泛型deal为自定义的key值, T此属性可赋任何值
    private T deal;

    /**
     * Mirrors RequestMessage, but msgHead is the response-side header type; field names are the
     * JSON keys.
     */
    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    public ResponseBusinessHeader getMsgHead() {
        return msgHead;
    }

    public void setMsgHead(ResponseBusinessHeader msgHead) {
        this.msgHead = msgHead;
    }

    /**
     * deal holds the parsed business payload of type T.
     */
    public T getDeal() {
        return deal;
    }

    public void setDeal(T deal) {
        this.deal = deal;
    }

}
