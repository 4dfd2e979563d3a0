package com.garrelor.evtenix.net.bean.move.respone;

/**
 * One page of the book in the page-order list: its id, page number and picture.
 */
public class PageMoveRespone {

    private String id;
    private String no;
    private String pagepic;
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPagepic() {
        return pagepic;
    }

    public void setPagepic(String pagepic) {
        this.pagepic = pagepic;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
