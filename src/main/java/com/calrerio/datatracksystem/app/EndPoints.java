/*
 * Collects the service URLs as compile-time constants, each formed by appending a path to
 * BASE_URL, so changing BASE_URL moves every endpoint.
 */
package com.calrerio.datatracksystem.app;

public class EndPoints {

    public static final String BASE_URL = "https://api.backend.example/CustomerOL.svc";

    public static final String LOGIN = BASE_URL + "/user/login";

    /**
     * Keeps the literal token _ID_ in the path; nothing here substitutes it.
     */
    public static final String USER = BASE_URL + "/user/_ID_";

    public static final String CHAT_ROOM_MESSAGE = BASE_URL + "/SaveGroupUserChat";
    public static final String CHAT_THREAD = BASE_URL + "/GetGroupUserChats";

    public static final String SUGGESTION_ROOM_MESSAGE = BASE_URL + "/SaveGroupUserSuggestionComplaints";
    public static final String SUGGESTION_THREAD = BASE_URL + "/GetGroupUserSuggestionComplaints";
}
