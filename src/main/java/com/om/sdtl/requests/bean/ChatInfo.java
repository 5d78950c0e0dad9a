/*
 * Chat response model with id, int code, message, question, answer and a list of result strings.
 * Because data nests another ChatInfo, an outer object and its payload share one type.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class ChatInfo {
    /**
     * id
     */
    public String id;

    /**
     * code
     */
    public int code;

    /**
     * message
     */
    public String message;

    /**
     * question
     */
    public String question;

    /**
     * answer
     */
    public String answer;

    /**
     * results
     */
    public List<String> results;


    public ChatInfo data;
}
