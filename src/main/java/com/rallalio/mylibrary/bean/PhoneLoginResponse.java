package com.rallalio.mylibrary.bean;

/**
 * Phone login result: the session token and the signed-in client, as the QQ login answers them.
 */
public class PhoneLoginResponse extends LoginResponse {
}
