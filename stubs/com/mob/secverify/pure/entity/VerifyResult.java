package com.mob.secverify.pure.entity;

/**
 * Stand-in for SecVerify's verify result (number, carrier token, login token), an outside SDK that
 * no registry serves.
 */
public class VerifyResult {
    private final String securityPhone;
    private final String opToken;
    private final String token;
    private final String operator;
    private final UiElement uiElement;

    public VerifyResult(String securityPhone, String opToken, String token, String operator, UiElement uiElement) {
        this.securityPhone = securityPhone;
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
        this.uiElement = uiElement;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }
}
