/*
 * Carries a position plus optional fields as a mutable value object: a generic payload, an int
 * classcode, a count, a tag and an obsvpointname/obsvpointcode pair.
 */
package com.garrelor.evtenix.ui.mxy.callback;

public class Event<T> {

    private int  position;


    private  int classcode;

    /**
     * Payload of the type parameter, written by setT and read by getT.
     */
    private T t;
    private  int cont;
    private   String  tag;

    private String   obsvpointname;
    private  String   obsvpointcode;

    public int getCont() {
        return cont;
    }

    public void setCont(int cont) {
        this.cont = cont;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public String getObsvpointname() {
        return obsvpointname;
    }

    public void setObsvpointname(String obsvpointname) {
        this.obsvpointname = obsvpointname;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public void setClasscode(int classcode) {
        this.classcode = classcode;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getClasscode() {
        return classcode;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The two three-argument constructors differ only in the type of the second argument: an int
     * goes to classcode, a String to obsvpointname. Fields a constructor does not set stay 0 or
     * null until a setter is called.
     */
    public Event(int position, int classcode, String tag) {
        this.position = position;
        this.classcode = classcode;
        this.tag = tag;
    }

    public Event(int position, String obsvpointname, String tag) {
        this.position = position;
        this.obsvpointname = obsvpointname;
        this.tag = tag;
    }

    public Event(int  position) {
        this.position = position;
    }

    /**
     * Leaves position at 0 and every other field at its default.
     */
    public Event() {
    }

    public int getPosition() {
        return position;
    }



}
