/*
 * Holds one mutable String, set by the constructor or the setter and read by the getter.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

public class EventUtilZuoti
{
    private String correct;

    public EventUtilZuoti(String correct)
    {
        this.correct = correct;
    }

    public String getCorrect()
    {
        return correct;
    }

    public void setCorrect(String correct)
    {
        this.correct = correct;
    }
}
