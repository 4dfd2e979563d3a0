/*
 * Generic request envelope that PostDataServer serializes to JSON: a common Header, a business
 * header and a deal payload of type T, which the upload fills with a list of RequestDeal.
 */
package evtenix.analysis.net.bean;

public class RequestMessage<T>{

    private Header head;
    private RequestBusinessHeader msgHead;
    private T deal;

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

    public T getDeal() {
        return deal;
    }

    public void setDeal(T deal) {
        this.deal = deal;
    }
}
