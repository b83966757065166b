/*
 * RegisterActivity encrypts its signature with key and sends tempId with the code request.
 */
package com.telsatix.weixuezhubao.login.modle;

import java.io.Serializable;

/**
 * Result of common/getpublickey: an RSA public key and the id of the key pair, which is sent back
 * with the signed request.
 */
public class PublicKeyBean implements Serializable {
    public String tempId;
    public String key;
}
