/*
 * Mutable holder for one calendar cell, filled through its setters rather than parsed: the day
 * text, whether that day was signed, and whether the cell is enabled.
 */
package com.sylato.personal.http.api;

/**
 * One day cell of the sign-in calendar, built locally.
 */
public class SignedHistory {

    private String day;
    private boolean signed;
    private boolean enable;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
