/*
 * Wraps one public, mutable string field, value, assigned from the constructor argument.
 */
package com.hm.iou.data;

public class TokenHolder {

    public TokenHolder(String token) {
        this.value = token;
    }

    public String value;
}
