package com.sylato.personal.http.api;

/**
 * A user's home page: the same shape as UsersResult, a list whose first Author is the user.
 */
public class UserHomeResult extends UsersResult {
}
