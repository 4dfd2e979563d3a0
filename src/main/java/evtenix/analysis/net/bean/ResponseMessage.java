/*
 * Generic response envelope parsed from the server's JSON: a common Header, a
 * ResponseBusinessHeader whose rspcode PostDataServer checks against 0000, and a payload of type
 * T.
 */
package evtenix.analysis.net.bean;

public class ResponseMessage<T> {

    private Header head;
    private ResponseBusinessHeader msgHead;
    private T deal;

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

    public T getDeal() {
        return deal;
    }

    public void setDeal(T deal) {
        this.deal = deal;
    }
}
