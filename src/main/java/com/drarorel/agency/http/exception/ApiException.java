/*
 * Checked exception that carries a server error code and message next to the usual exception
 * message.
 */
package com.drarorel.agency.http.exception;

/*******
 * 描述: 自定义异常  用来返回服务器异常信息
 *******/
public class ApiException extends Exception {
    private String code = "";
    private String ErrorMessage = "";

    public ApiException(String message) {
        super(message);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Only this constructor fills code and the error message; the one-argument form leaves both as
     * empty strings.
     */
    public ApiException(String message, String code) {
        super(message);
        this.code = code;
        this.ErrorMessage = message;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
