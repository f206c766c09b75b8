/*
 * Converts between bytes and Base64 text with '=' padding, using lookup tables filled once in the
 * static initializer. decode strips whitespace, needs a multiple of four remaining characters and
 * checks every symbol, returning null on any malformed input. encode turns each three bytes into
 * four characters and pads a final one or two bytes.
 */
package payment.alipay.codec;

public final class Base64 {
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; it has 128
     * entries, so callers must keep indexes below 128.
     */
    public static byte[] decodeTable;
    /**
     * Maps a 6-bit value 0..63 to its character: A-Z, a-z, 0-9, '+', '/'.
     */
    public static char[] encodeTable;

    static{
        decodeTable=new byte[128];
        encodeTable=new char[64];
        for (int i = 0; i < 128; i++) {
            // Everything starts at -1 so that only the alphabet entries set below are valid.
            Base64.decodeTable[i] = -1;
        }
        for (int i = 65; i <= 90 /* 'A' ~ 'Z' */; i++) {
            Base64.decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 97; i <= 122 /* 'a' ~ 'z' */; i++) {
            Base64.decodeTable[i] = (byte) (i - 97 + 26);
        }
        for (int i = 48; i <= 57 /* '0' ~ '9' */; i++) {
            Base64.decodeTable[i] = (byte) (i - 48 + 52);
        }
        Base64.decodeTable[43 /* '+' */] = 62;
        Base64.decodeTable[47 /* '/' */] = 63;
        for (int i = 0; i <= 25; i++) {
            Base64.encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            Base64.encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            Base64.encodeTable[i] = (char) ('0' + j);
        }
        Base64.encodeTable[62] = '+';
        Base64.encodeTable[63] = '/';
    }

    public static boolean isValidChar(char c) {
        // The c < 128 check stops non-ASCII characters from indexing past the table. '=' maps to
        // -1, so padding is never a valid char.
        return c < 128 && decodeTable[c] != -1;
    }
    public static boolean isPadding(char c) {
        return c == '=';
    }


    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }
        char[] charArray = s.toCharArray();
        int dataLength = 0;
        if (charArray == null) {
            dataLength = 0;
        } else {
            int length = charArray.length;
            for (int j = 0; j < length; j++) {
                char c = charArray[j];
                // Spaces, carriage returns, line feeds and tabs are dropped.
                if (c != 32 && c != 13 && c != 10 && c != 9) {
                    // Compacts in place: non-whitespace characters shift left, so the first
                    // dataLength entries hold the cleaned text and the rest is ignored.
                    charArray[dataLength] = charArray[j];
                    dataLength++;
                }
            }
        }


        // Length is checked after whitespace removal, e.g. "QQ==\n" passes with four characters
        // while "QQ=" fails.
        if (dataLength % 4 != 0) {
            return null;
        }

        int len = dataLength / 4;
        if (len == 0) {
            return new byte[0];
        }

        // Sized for full groups; a padded last group replaces it with a shorter copy.
        byte[] decoded = new byte[len * 3];
        int rindex = 0, windex = 0;

        // Every group except the last must be four alphabet characters; padding is accepted only
        // in the final group.
        for (int i = 0; i < len - 1; i++) {
            char c0 = charArray[rindex++];
            if (!isValidChar(c0))
                return null;

            char c1 = charArray[rindex++];
            if (!isValidChar(c1))
                return null;

            char c2 = charArray[rindex++];
            if (!isValidChar(c2))
                return null;

            char c3 = charArray[rindex++];
            if (!isValidChar(c3))
                return null;

            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];

            // The byte casts drop the high bits. Example: "TWFu" gives values 19, 22, 5, 46, so
            // (19<<2)|(22>>4) = 77 'M', (352|1) = 353 → 97 'a', and (320|46) = 366 → 110 'n'.
            decoded[windex++] = (byte) ((b0 << 2) | (b1 >> 4));
            decoded[windex++] = (byte) ((b1 << 4) | (b2 >> 2));
            decoded[windex++] = (byte) ((b2 << 6) | (b3));
        }

        // last 4 chars, may have padding
        {
            char c0 = charArray[rindex++];
            if (!isValidChar(c0))
                return null;

            char c1 = charArray[rindex++];
            if (!isValidChar(c1))
                return null;

            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];

            char c2 = charArray[rindex++];
            char c3 = charArray[rindex];

            // Three cases are accepted: a full group, xx== and xxx=. Any other mix, such as '='
            // followed by a letter, fails.
            if (isValidChar(c2) && isValidChar(c3)) {
                byte b2 = decodeTable[c2];
                byte b3 = decodeTable[c3];

                decoded[windex++] = (byte) ((b0 << 2) | (b1 >> 4));
                decoded[windex++] = (byte) ((b1 << 4) | (b2 >> 2));
                decoded[windex++] = (byte) ((b2 << 6) | (b3));
            } else if (isPadding(c2) && isPadding(c3)) {
                // ends with xx==
                if ((b1 & 0xf) != 0)
                    return null; // last 4 bits should be zero
                // Reaching here means c1's low four bits were zero. Example: "QQ==" gives
                // (16<<2)|(16>>4) = 65, one byte 'A', while "QR==" (17 & 0xf = 1) was rejected
                // above. The result is the full groups plus this one byte.
                byte[] d = new byte[windex + 1];
                System.arraycopy(decoded, 0, d, 0, windex);
                d[windex++] = (byte) ((b0 << 2) | (b1 >> 4));
                decoded = d;
            } else if (isValidChar(c2) && isPadding(c3)) {
                // ends with xxx=
                byte b2 = decodeTable[c2];
                if ((b2 & 3) != 0)
                    return null; // last 2 bits should be zero
                // Two bytes result. Example: "QUI=" has values 16, 20, 8, with 8 & 3 = 0, giving
                // 65 'A' and (4<<4)|2 = 66 'B'.
                byte[] d = new byte[windex + 2];
                System.arraycopy(decoded, 0, d, 0, windex);
                d[windex++] = (byte) ((b0 << 2) | (b1 >> 4));
                d[windex++] = (byte) (((b1 & 0xf) << 4) | (b2 >> 2 & 0xf));
                decoded = d;
            } else {
                // c2 or c3 is invalid
                return null;
            }
        }

        return decoded;
    }

    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        }

        StringBuilder encoded = new StringBuilder();
        int bitString = 0;
        int total24=raw.length*8;  //因为全部使用24bit(3byte)计算,所以全部要8倍
        int rest = total24 % 24; // how many bits left, always 0, 8 or 16
        // Empty input returns an empty string, while null input returns null.
        if (total24 == 0) {
            return "";
        }
        int root = total24 / 24;
        int j=0;//index
        // Each pass takes three bytes, so root full groups are encoded here and the switch below
        // handles the 0, 1 or 2 trailing bytes.
        while (root-- > 0) {
            //取三个字节
            byte c1 = raw[j++];
            byte c2 = raw[j++];
            byte c3 = raw[j++];

            //常规编码
            byte a = (byte) (c1 & 0x03);  //低2位
            byte b = (byte) (c1 >> 2);  //高6位
            // Java's >> on a negative byte shifts in ones; the XOR clears them so b holds only the
            // top six bits. Example: c1 = 0x80 gives -128 >> 2 = 0xE0, and 0xE0 ^ 0xC0 = 0x20 =
            // 32. The same idea leaves c with c2's top four bits and d with c3's top two.
            if ((c1 & 0x80) != 0) { //负数
                b ^= 0xc0;
            }
            byte c = (byte) (c2 >> 4);
            if ((c2 & 0x80) != 0) {//负数
                c ^= 0xf0;
            }
            byte d = (byte) (c3 >> 6);
            if ((c3 & 0x80) != 0) {//负数
                d ^= 0xfc;
            }

            // (a << 4) | c joins c1's low two bits with c2's high four, the next index joins c2's
            // low four bits with c3's high two, and c3 & 63 is c3's low six bits. Example: "Man"
            // (77, 97, 110) gives 19, 22, 5, 46, i.e. "TWFu".
            encoded.append(Base64.encodeTable[b]);
            encoded.append(Base64.encodeTable[(a << 4) | c]);
            encoded.append(Base64.encodeTable[((c2 & 0x0f) << 2) | d]);
            encoded.append(Base64.encodeTable[c3 & 63]);
        }

        byte leftOver, leftOver2;
        /*
         * padding处理
         */
        switch (rest) {
            case 0: // nothing left
                break;
            case 8: // 8bit left
                //取一个字节
                bitString = raw[j];
                leftOver = (byte) (bitString & 0x03); // 2 bits
                byte b2 = (byte) (bitString >> 2); // 6 bits
                if ((bitString & 0x80) != 0) {
                    b2 ^= 0xc0;
                }
                encoded.append(Base64.encodeTable[b2]);
                encoded.append(Base64.encodeTable[leftOver << 4]); // 4 bits
                encoded.append("==");
                break;
            case 16: // 16 bits left
                //取2个字节
                bitString = raw[j++];
                int bitString2 = raw[j];
                leftOver2 = (byte) (bitString2 & 0x0f); // last 4bits of the second byte
                leftOver = (byte) (bitString & 0x03); // last 2bits
                // first 6bits
                byte b1 = (byte) (bitString >> 2);
                if ((bitString & 0x80) != 0) {
                    b1 ^= 0xc0;
                }
                // high 4bits of the second byte
                byte b3 = (byte) (bitString2 >> 4);
                if ((bitString2 & 0x80) != 0) {
                    b3 ^= 0xf0;
                }

                encoded.append(Base64.encodeTable[b1]);  //6 bits
                encoded.append(Base64.encodeTable[(leftOver << 4) | b3]); // 6 bits
                encoded.append(Base64.encodeTable[leftOver2 << 2]); // 6bit
                encoded.append("=");
                break;
            default:
                break;
        }
        return new String(encoded);
    }

}
