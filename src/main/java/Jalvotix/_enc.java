/*
 * Returns the MD5 digest of the held string's UTF-8 bytes as lowercase hexadecimal text, always 32
 * characters long.
 */
package Jalvotix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class _enc {
    private String input = "";

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public _enc(String input) {
        this.input = input;
    }
    public _enc(){}

    public String to_md5() throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] ToByt =  md.digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder output = new StringBuilder();
        for(byte b : ToByt ){
            // %02x pads bytes below 16 with a leading zero, so 0x0a becomes "0a", not "a".
            output.append(String.format("%02x", b));
        }
        return output.toString();
    }

}
