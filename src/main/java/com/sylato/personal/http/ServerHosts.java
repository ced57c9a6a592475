package com.sylato.personal.http;

public class ServerHosts {

    public static final String apiBaseUrl = "http://api.app.example/";
    public static final String socketUrl = "http://socket.app.example:3001";
}
