package com.ixrorel.middleware.net.bean;

/**
 * 请求json对象的最外层类
 * 
 * @param <T>
 */
public class RequestMessage<T> {
    // "head":{ "serverversion":"4.1.0",
    // "clienttype":"android", "token":"" },
    private Header head;
    // "msgHead":{ "version":"3.0", "pageCode":"pageCode",
    // "sysCode":"fat", "busiCode":"busiCode", "imei":"imei",
    // "cityCode":"szsc", "servTrace":"servTrace"},
    private RequestBusinessHeader msgHead;
    // 泛型deal为自定义的key值, T此属性可赋任何值
    private T deal;

    /**
     * Plain bean; the field names head, msgHead and deal are the JSON keys, so renaming a field
     * changes the request format.
     */
    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    public RequestBusinessHeader getMsgHead() {
        return msgHead;
    }

    public void setMsgHead(RequestBusinessHeader msgHead) {
        this.msgHead = msgHead;
    }

    /**
     * deal carries the business payload and may be any type supplied as T.
     */
    public T getDeal() {
        return deal;
    }

    public void setDeal(T deal) {
        this.deal = deal;
    }

}
