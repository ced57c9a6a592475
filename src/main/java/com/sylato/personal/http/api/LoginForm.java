/*
 * Groups five public string fields, with no accessors or checks.
 */
package com.sylato.personal.http.api;

public class LoginForm {
    public String usid;
    public String userName;
    public String head;
    public String type;
    public String unionid;
}
