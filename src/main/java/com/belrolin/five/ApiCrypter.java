package com.belrolin.five;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: decrypts nothing. The novel's text was shipped encrypted and is not decoded here; the
 * assets under novel/ are plain placeholder lines written for this project, so each line is handed
 * back as its UTF-8 bytes.
 */
public class ApiCrypter {

    public byte[] decrypt(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
